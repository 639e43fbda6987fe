package br.com.pelrerel.taxi.taximachine.util;

public class Util {

    public static boolean ehVazio(String texto) {
        return texto == null || texto.trim().isEmpty();
    }

    /**
     * Keeps only letters and digits. Example: "01310-100" gives "01310100"; null stays null.
     */
    public static String apenasAlfanumericos(String texto) {
        return texto == null ? null : texto.replaceAll("[^\\p{L}\\p{N}]", "");
    }
}
