package br.com.pelrerel.taxi.taximachine.stubs;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's geocoding backend, a server that can't be had here: a Robolectric
 * shadow of Geocoder whose two listener calls answer with the addresses the caller set, at most
 * the number asked. Named in @Config(shadows = GeocoderStub.class).
 */
@Implements(Geocoder.class)
public class GeocoderStub {
    public static final List<Address> enderecos = new ArrayList<>();

    @Implementation
    protected void getFromLocationName(String locationName, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(new ArrayList<>(enderecos.subList(0, Math.min(maxResults, enderecos.size()))));
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        getFromLocationName(null, maxResults, listener);
    }
}
