/*
 * Brazilian state and geocoding helpers that share no mutable state. getUFByCEP turns a postal
 * code's first five digits into a number and scans three parallel range tables;
 * getUFFromAdministrativeArea scans a table of state names; buscarCoordenadasFromEndereco joins
 * address parts into one query and passes the platform Geocoder's answer on to an ICallback.
 */
package br.com.pelrerel.taxi.taximachine.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import br.com.pelrerel.taxi.taximachine.gps.GPSDataObj;
import br.com.pelrerel.taxi.taximachine.servico.core.ICallback;

import java.util.List;

public class EnderecoUtil {

    // Postal code ranges of the states, by the first five digits.
    private static final int[] CEP_INICIO = {1000, 20000, 29000, 30000, 40000, 49000, 50000, 57000, 58000,
            59000, 60000, 64000, 65000, 66000, 68900, 69000, 69300, 69400, 69900, 70000, 72800, 73000, 73700,
            76800, 77000, 78000, 79000, 80000, 88000, 90000};
    /**
     * CEP_INICIO, CEP_FIM and CEP_UF are read by the same index, so they must keep the same length
     * and order; a state split over several ranges, as AM, DF and GO are, appears once per range,
     * and prefixes between ranges, such as 78950, match none.
     */
    private static final int[] CEP_FIM = {19999, 28999, 29999, 39999, 48999, 49999, 56999, 57999, 58999,
            59999, 63999, 64999, 65999, 68899, 68999, 69299, 69399, 69899, 69999, 72799, 72999, 73699, 76799,
            76999, 77999, 78899, 79999, 87999, 89999, 99999};
    private static final String[] CEP_UF = {"SP", "RJ", "ES", "MG", "BA", "SE", "PE", "AL", "PB",
            "RN", "CE", "PI", "MA", "PA", "AP", "AM", "RR", "AM", "AC", "DF", "GO", "DF", "GO",
            "RO", "TO", "MT", "MS", "PR", "SC", "RS"};

    /**
     * Compared ignoring case only, so accents must match: "Sao Paulo" without its accent finds
     * nothing.
     */
    private static final String[][] ESTADOS = {{"Acre", "AC"}, {"Alagoas", "AL"}, {"Amapá", "AP"},
            {"Amazonas", "AM"}, {"Bahia", "BA"}, {"Ceará", "CE"}, {"Distrito Federal", "DF"},
            {"Espírito Santo", "ES"}, {"Goiás", "GO"}, {"Maranhão", "MA"}, {"Mato Grosso", "MT"},
            {"Mato Grosso do Sul", "MS"}, {"Minas Gerais", "MG"}, {"Pará", "PA"}, {"Paraíba", "PB"},
            {"Paraná", "PR"}, {"Pernambuco", "PE"}, {"Piauí", "PI"}, {"Rio de Janeiro", "RJ"},
            {"Rio Grande do Norte", "RN"}, {"Rio Grande do Sul", "RS"}, {"Rondônia", "RO"},
            {"Roraima", "RR"}, {"Santa Catarina", "SC"}, {"São Paulo", "SP"}, {"Sergipe", "SE"},
            {"Tocantins", "TO"}};

    /**
     * The state of a postal code, with or without its dash; null when it is in no range.
     */
    public static String getUFByCEP(String cep) {
        if (Util.ehVazio(cep))
            return null;
        String digitos = cep.replaceAll("\\D", "");
        // Fewer than five digits can't form a prefix, and returning here keeps substring from
        // throwing.
        if (digitos.length() < 5)
            return null;
        // parseInt drops leading zeros: "01310" becomes 1310, inside the first range 1000 to
        // 19999, giving SP.
        int prefixo = Integer.parseInt(digitos.substring(0, 5));
        // The first range holding the prefix wins; example: 69300 lies in 69300 to 69399, giving
        // RR.
        for (int i = 0; i < CEP_UF.length; i++) {
            if (prefixo >= CEP_INICIO[i] && prefixo <= CEP_FIM[i])
                return CEP_UF[i];
        }
        return null;
    }

    /**
     * The state of its full name, ignoring case. Example: "São Paulo" gives "SP".
     */
    public static String getUFFromAdministrativeArea(String nome) {
        // A null nome equals no name, so it falls through to null.
        for (String[] estado : ESTADOS) {
            if (estado[0].equalsIgnoreCase(nome))
                return estado[1];
        }
        return null;
    }

    /**
     * Asks the Geocoder for "endereco, bairro, cidade - uf" (empty parts left out). The callback
     * gets the first address's coordinates as a GPSDataObj, null when none is found, or the
     * geocoder's error message.
     */
    public static void buscarCoordenadasFromEndereco(Context context, String endereco, String bairro,
            String cidade, String uf, final ICallback callback) {
        // Each blank part is left out with its separator; when the leading parts are blank,
        // replaceFirst drops the separator left at the start. Example: only bairro "Centro" and uf
        // "SP" give ", Centro - SP", then "Centro - SP".
        String texto = ((Util.ehVazio(endereco) ? "" : endereco) +
                (Util.ehVazio(bairro) ? "" : ", " + bairro) +
                (Util.ehVazio(cidade) ? "" : ", " + cidade) +
                (Util.ehVazio(uf) ? "" : " - " + uf)).replaceFirst("^(, | - )", "");

        // Asks for one result; this listener overload answers through onGeocode or onError instead
        // of returning a list.
        new Geocoder(context).getFromLocationName(texto, 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                // No match is not an error: the callback gets neither message nor object.
                if (addresses.isEmpty()) {
                    callback.callback(null, null);
                } else {
                    Address address = addresses.get(0);
                    callback.callback(null, new GPSDataObj(address.getLatitude(), address.getLongitude()));
                }
            }

            @Override
            public void onError(String errorMessage) {
                callback.callback(errorMessage, null);
            }
        });
    }
}
