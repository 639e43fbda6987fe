/*
 * Holds one immutable latitude and longitude pair; being Serializable, it can travel as the object
 * argument of ICallback, which is how EnderecoUtil returns geocoded coordinates.
 */
package br.com.pelrerel.taxi.taximachine.gps;

import java.io.Serializable;

public class GPSDataObj implements Serializable {
    private static final long serialVersionUID = 1L;
    private final double latitude;
    private final double longitude;

    public GPSDataObj(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
