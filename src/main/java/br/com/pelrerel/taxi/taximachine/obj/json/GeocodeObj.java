package br.com.pelrerel.taxi.taximachine.obj.json;

import br.com.pelrerel.taxi.taximachine.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A geocoding JSON answer: its status and the address fields of its results.
 */
public class GeocodeObj {
    private String status;
    private String street_number;
    private String route;
    private String neighborhood;
    private String sublocality;
    private String sublocality_level_5;
    private String locality;
    private String administrative_area_level_1_ShortName;
    private String administrative_area_level_1_LongName;
    private String administrative_area_level_2;
    private String administrative_area_level_3;
    private String postal_code;
    private String establishment;
    private String formatted_address;
    private Geometry geometry;

    /**
     * Reads at most maxResultados results. Each field is filled by the first result that has it.
     */
    public void getAddress(JSONObject jsonObject, int maxResultados) {
        status = jsonObject.optString("status", null);
        JSONArray results = jsonObject.optJSONArray("results");
        for (int i = 0; results != null && i < results.length() && i < maxResultados; i++) {
            JSONObject result = results.optJSONObject(i);
            JSONArray components = result.optJSONArray("address_components");
            for (int j = 0; components != null && j < components.length(); j++) {
                JSONObject component = components.optJSONObject(j);
                String nome = component.optString("long_name", null);
                JSONArray types = component.optJSONArray("types");
                for (int k = 0; types != null && k < types.length(); k++) {
                    switch (types.optString(k)) {
                        case "street_number": street_number = primeiro(street_number, nome); break;
                        case "route": route = primeiro(route, nome); break;
                        case "neighborhood": neighborhood = primeiro(neighborhood, nome); break;
                        case "sublocality": sublocality = primeiro(sublocality, nome); break;
                        case "sublocality_level_5": sublocality_level_5 = primeiro(sublocality_level_5, nome); break;
                        case "locality": locality = primeiro(locality, nome); break;
                        case "administrative_area_level_1":
                            administrative_area_level_1_ShortName = primeiro(administrative_area_level_1_ShortName,
                                    component.optString("short_name", null));
                            administrative_area_level_1_LongName = primeiro(administrative_area_level_1_LongName, nome);
                            break;
                        case "administrative_area_level_2":
                            administrative_area_level_2 = primeiro(administrative_area_level_2, nome); break;
                        case "administrative_area_level_3":
                            administrative_area_level_3 = primeiro(administrative_area_level_3, nome); break;
                        case "postal_code": postal_code = primeiro(postal_code, nome); break;
                        case "establishment": establishment = primeiro(establishment, nome); break;
                    }
                }
            }
            formatted_address = primeiro(formatted_address, result.optString("formatted_address", null));
            JSONObject geometria = result.optJSONObject("geometry");
            JSONObject location = geometria == null ? null : geometria.optJSONObject("location");
            if (geometry == null && location != null)
                geometry = new Geometry(new Location(location.optDouble("lat"), location.optDouble("lng")));
        }
    }

    private static String primeiro(String atual, String novo) {
        return Util.ehVazio(atual) ? novo : atual;
    }

    public String getStatus() { return status; }
    public String getStreet_number() { return street_number; }
    public String getRoute() { return route; }
    public String getNeighborhood() { return neighborhood; }
    public String getSublocality() { return sublocality; }
    public String getSublocality_level_5() { return sublocality_level_5; }
    public String getLocality() { return locality; }
    public String getAdministrative_area_level_1_ShortName() { return administrative_area_level_1_ShortName; }
    public String getAdministrative_area_level_1_LongName() { return administrative_area_level_1_LongName; }
    public String getAdministrative_area_level_2() { return administrative_area_level_2; }
    public String getAdministrative_area_level_3() { return administrative_area_level_3; }
    public String getPostal_code() { return postal_code; }
    public String getEstablishment() { return establishment; }
    public String getFormatted_address() { return formatted_address; }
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
