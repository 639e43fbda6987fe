/*
 * Flattens a geocoding JSON answer into a map of address fields keyed by component type, plus its
 * status and one location. getAddress walks the results, then each result's address components,
 * then each component's types. It sends every type, with the component's long name, through
 * preencher, which keeps the first non-blank value per key, so earlier results win. The getters
 * only read that map, so getAddress has to run first; calling it again fills just the keys still
 * blank.
 */
package br.com.pelrerel.taxi.taximachine.obj.json;

import br.com.pelrerel.taxi.taximachine.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A geocoding JSON answer: its status and the address fields of its results.
 */
public class GeocodeObj {
    private String status;
    // Address component long names by type, plus "short_name" of the state and the formatted address.
    private final Map<String, String> campos = new HashMap<>();
    /**
     * Set by the first result that has geometry.location and never replaced afterwards; null when
     * no result has one.
     */
    private Geometry geometry;

    /**
     * Reads at most maxResultados results. Each field is filled by the first result that has it.
     */
    public void getAddress(JSONObject jsonObject, int maxResultados) {
        status = jsonObject.optString("status", null);
        JSONArray results = jsonObject.optJSONArray("results");
        // A missing "results" array reads as no results, and a maxResultados of zero or less reads
        // none.
        for (int i = 0; results != null && i < results.length() && i < maxResultados; i++) {
            JSONObject result = results.optJSONObject(i);
            JSONArray components = result.optJSONArray("address_components");
            for (int j = 0; components != null && j < components.length(); j++) {
                JSONObject component = components.optJSONObject(j);
                JSONArray types = component.optJSONArray("types");
                for (int k = 0; types != null && k < types.length(); k++) {
                    // Each type of a component gets the same long name, so a component typed both
                    // "locality" and "political" fills both keys.
                    preencher(types.optString(k), component.optString("long_name", null));
                    // The state also stores its abbreviation under "short_name", the one key not
                    // named after a component type; example: "Distrito Federal" gives "DF".
                    if ("administrative_area_level_1".equals(types.optString(k)))
                        preencher("short_name", component.optString("short_name", null));
                }
            }
            preencher("formatted_address", result.optString("formatted_address", null));
            JSONObject geometria = result.optJSONObject("geometry");
            JSONObject location = geometria == null ? null : geometria.optJSONObject("location");
            // optDouble gives NaN for a missing lat or lng, so such a location still sets
            // geometry, with NaN inside.
            if (geometry == null && location != null)
                geometry = new Geometry(new Location(location.optDouble("lat"), location.optDouble("lng")));
        }
    }

    /**
     * Writes only when the key is absent or blank by Util.ehVazio, so a blank value from an
     * earlier result can still be replaced by a later one; a null valor is stored as null.
     */
    private void preencher(String campo, String valor) {
        if (Util.ehVazio(campos.get(campo)))
            campos.put(campo, valor);
    }

    public String getStatus() { return status; }
    public String getStreet_number() { return campos.get("street_number"); }
    public String getRoute() { return campos.get("route"); }
    public String getNeighborhood() { return campos.get("neighborhood"); }
    public String getSublocality() { return campos.get("sublocality"); }
    public String getSublocality_level_5() { return campos.get("sublocality_level_5"); }
    public String getLocality() { return campos.get("locality"); }
    public String getAdministrative_area_level_1_ShortName() { return campos.get("short_name"); }
    public String getAdministrative_area_level_1_LongName() { return campos.get("administrative_area_level_1"); }
    public String getAdministrative_area_level_2() { return campos.get("administrative_area_level_2"); }
    public String getAdministrative_area_level_3() { return campos.get("administrative_area_level_3"); }
    public String getPostal_code() { return campos.get("postal_code"); }
    public String getEstablishment() { return campos.get("establishment"); }
    public String getFormatted_address() { return campos.get("formatted_address"); }
    public Geometry getGeometry() { return geometry; }

    public static class Geometry {
        private final Location location;

        Geometry(Location location) { this.location = location; }

        public Location getLocation() { return location; }
    }

    public static class Location {
        private final Double lat;
        private final Double lng;

        Location(Double lat, Double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        public Double getLat() { return lat; }
        public Double getLng() { return lng; }
    }
}
