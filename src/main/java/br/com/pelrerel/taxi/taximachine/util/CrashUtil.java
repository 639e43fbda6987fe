package br.com.pelrerel.taxi.taximachine.util;

import android.util.Log;

/**
 * Logs caught exceptions; no crash-reporting service is rebuilt here.
 */
public class CrashUtil {

    public static void logException(Exception ex) {
        Log.e("CrashUtil", String.valueOf(ex.getMessage()), ex);
    }
}
