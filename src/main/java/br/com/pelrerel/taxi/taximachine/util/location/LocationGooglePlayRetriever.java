package br.com.pelrerel.taxi.taximachine.util.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import br.com.pelrerel.taxi.taximachine.mapa.ICallbackAddress;
import br.com.pelrerel.taxi.taximachine.obj.telas.EnderecoObj;

import java.util.List;

/**
 * Gives the address of the device's last GPS fix. Play services' location client needs the Play
 * services app on the device; the platform's LocationManager and Geocoder do the same work.
 */
public class LocationGooglePlayRetriever {
    private static LocationGooglePlayRetriever instance;

    public static synchronized LocationGooglePlayRetriever getInstance(Context context) {
        if (instance == null) {
            instance = new LocationGooglePlayRetriever();
        }
        return instance;
    }

    /**
     * The callback gets null when there is no fix or no address for it.
     */
    @SuppressLint("MissingPermission")
    public void getEndereco(Context context, final ICallbackAddress callback) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            callback.callback(null);
            return;
        }

        new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1,
                new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        callback.callback(addresses.isEmpty() ? null : new EnderecoObj(addresses.get(0)));
                    }

                    @Override
                    public void onError(String errorMessage) {
                        callback.callback(null);
                    }
                });
    }
}
