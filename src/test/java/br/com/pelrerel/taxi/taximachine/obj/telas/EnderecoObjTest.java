/*
 * Robolectric tests of EnderecoObj and its helpers, with GeocoderStub shadowing Geocoder so every
 * lookup answers at once from the static GeocoderStub.enderecos list. That list is shared by every
 * test, so limpar empties it before each one and each test adds only what it needs.
 */
package br.com.pelrerel.taxi.taximachine.obj.telas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import br.com.pelrerel.taxi.taximachine.stubs.GeocoderStub;
import br.com.pelrerel.taxi.taximachine.util.EnderecoUtil;
import br.com.pelrerel.taxi.taximachine.util.Util;

import java.io.Serializable;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderStub.class)
public class EnderecoObjTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Arrays let the lambdas store what a callback received.
     */
    private final Serializable[] resposta = new Serializable[2];
    /**
     * Starts non-null, so the first assertNull in enderecoDoGps proves the callback ran and
     * delivered null.
     */
    private final EnderecoObj[] doGps = {new EnderecoObj()};

    /**
     * Shared with Exemplo: a full address with coordinates -23.56, -46.65, the state given only by
     * full name, and a postal code.
     */
    public static Address paulista() {
        Address address = new Address(Locale.getDefault());
        address.setThoroughfare("Avenida Paulista");
        address.setSubThoroughfare("1578");
        address.setSubLocality("Bela Vista");
        address.setAdminArea("São Paulo");
        address.setPostalCode("01310-100");
        address.setCountryName("Brasil");
        address.setLatitude(-23.56);
        address.setLongitude(-46.65);
        return address;
    }

    private static EnderecoObj geocode(String resultados) throws Exception {
        return new EnderecoObj(new JSONObject("{status:'OK',results:[" + resultados + "]}"));
    }

    private static String componente(String nome, String curto, String tipo) {
        return "{long_name:'" + nome + "',short_name:'" + curto + "',types:['" + tipo + "']}";
    }

    @Before
    public void limpar() {
        GeocoderStub.enderecos.clear();
    }

    @Test
    public void enderecoDoAddress() {
        EnderecoObj endereco = new EnderecoObj(paulista());
        // SP appears though the Address holds only the full state name and a postal code, so
        // EnderecoObj derives the abbreviation.
        assertEquals("Avenida Paulista, 1578, Bela Vista, São Paulo - SP, Brasil", endereco.getEndereco());
        Address semRua = new Address(Locale.getDefault());
        semRua.setAddressLine(0, "Rua Augusta, 10 - Centro");
        semRua.setSubAdminArea("Centro");
        semRua.setLatitude(0);
        semRua.setLongitude(0);
        endereco = new EnderecoObj(semRua);
        assertEquals("Rua Augusta", endereco.getLogradouro());
        assertEquals("Rua Augusta, 10 - Centro", endereco.getEndereco());
        assertEquals("Centro", endereco.getBairro());
    }

    @Test
    public void enderecoDoGeocode() throws Exception {
        // Two results: the first has route, state and coordinates, the second a postal code and
        // another state. The first non-blank value per key wins, so the state stays SP while the
        // postal code comes from the second result.
        EnderecoObj endereco = geocode("{address_components:[" + componente("Avenida Paulista", "", "route")
                + "," + componente("São Paulo", "SP", "administrative_area_level_1")
                + "],formatted_address:'Avenida Paulista, 1578, Brasil',geometry:{location:{lat:-23.5,lng:-46.6}}},"
                + "{address_components:[" + componente("01310-100", "", "postal_code")
                + "," + componente("Rio de Janeiro", "RJ", "administrative_area_level_1") + "]}");
        // The text is the first result's formatted address, not one built from components.
        assertEquals("Avenida Paulista, 1578", endereco.getEndereco());
        assertTrue(endereco.isEnderecoCompleto());
        assertEquals("SP", endereco.getUf());
        assertEquals("01310100", endereco.getCep());
        assertEquals(-46.6, endereco.getLng(), 0);

        // The state component's short name is blank, so DF has to come from the full name; with no
        // formatted address, the text is built as sublocality_level_5 - route, number.
        endereco = geocode("{address_components:[" + componente("Distrito Federal", "", "administrative_area_level_1")
                + "," + componente("Quadra 1", "", "sublocality_level_5") + "," + componente("Eixo", "", "route")
                + "," + componente("5", "", "street_number") + "]}");
        assertEquals("DF", endereco.getUf());
        assertEquals("Quadra 1 - Eixo, 5", endereco.getEndereco());
        assertFalse(endereco.isEnderecoCompleto());

        // No state component: BA matches postal prefix 40000, and the establishment is the whole
        // text.
        endereco = geocode("{address_components:[" + componente("Shopping", "", "establishment")
                + "," + componente("40000-000", "", "postal_code") + "]}");
        assertEquals("BA", endereco.getUf());
        assertEquals("Shopping", endereco.getEndereco());

        endereco = geocode("{formatted_address:'Brasil',geometry:{location:{lat:-15.8,lng:-47.9}}}");
        assertEquals("Brasil", endereco.getEndereco());
        assertEquals(-15.8, endereco.getLat(), 0);

        // With status ZERO_RESULTS the present result is ignored, leaving text and coordinates
        // null.
        endereco = new EnderecoObj(new JSONObject("{status:'ZERO_RESULTS',results:[{formatted_address:'X'}]}"));
        assertNull(endereco.getEndereco());
        assertNull(endereco.getLat());
    }

    @Test
    public void textoEValoresDoEndereco() {
        EnderecoObj endereco = new EnderecoObj();
        endereco.setLogradouro("Rua A");
        endereco.setCidade("Cidade");
        endereco.setCep("01310-100");
        // Text from setters skips unset parts and leaves out the postal code.
        endereco.montarEnderecoCompleto();
        assertEquals("Rua A, Cidade", endereco.getEndereco());
        assertEquals("Rua A", endereco.getLogradouroNumero());
        endereco.setNumero("10");
        assertEquals("Rua A, 10", endereco.getLogradouroNumero());
        assertEquals("01310100", endereco.getCep());
        endereco.setLat(-23.5);
        endereco.setLng(-46.6);
        assertEquals(-46.6, endereco.getLatLng().longitude, 0);
        // apagar resets the text to empty and the latitude to 0, not to null.
        endereco.apagar();
        assertEquals("", endereco.getEndereco());
        assertEquals(0d, endereco.getLat(), 0);
    }

    @Test
    public void ufPorCepENome() {
        // Bounds: 01000 opens the first range, 99999 closes the last, 00999 lies below all, and
        // 78950 lies in the gap between the MT and MS ranges.
        assertEquals("SP", EnderecoUtil.getUFByCEP("01000-000"));
        assertEquals("RR", EnderecoUtil.getUFByCEP("69300000"));
        assertEquals("DF", EnderecoUtil.getUFByCEP("73000-000"));
        assertEquals("RS", EnderecoUtil.getUFByCEP("99999-999"));
        assertNull(EnderecoUtil.getUFByCEP("00999-999"));
        assertNull(EnderecoUtil.getUFByCEP("78950-000"));
        assertNull(EnderecoUtil.getUFByCEP(""));
        assertEquals("SP", EnderecoUtil.getUFFromAdministrativeArea("são paulo"));
        assertNull(EnderecoUtil.getUFFromAdministrativeArea("Lisboa"));
        assertTrue(Util.ehVazio(" "));
        assertNull(Util.apenasAlfanumericos(null));
    }

    @Test
    public void coordenadasDoTexto() {
        EnderecoObj endereco = new EnderecoObj();
        endereco.setEndereco("Avenida Paulista, 1578");
        // Set first to show that a failed lookup keeps the old latitude.
        endereco.setLat(1d);
        // GeocoderStub's list is empty, so no address is found and the callback gets false.
        endereco.carregarCoordenadasFromEndereco(context, (mensagem, objeto) -> resposta[0] = objeto);
        assertEquals(false, resposta[0]);
        assertEquals(1d, endereco.getLat(), 0);
        // Now GeocoderStub answers the Paulista address, whose latitude replaces the old one.
        GeocoderStub.enderecos.add(paulista());
        endereco.carregarCoordenadasFromEndereco(context, (mensagem, objeto) -> resposta[0] = objeto);
        assertEquals(true, resposta[0]);
        assertEquals(-23.56, endereco.getLat(), 0);
    }

    @Test
    public void enderecoDoGps() {
        // An address is ready but there is no GPS fix yet, so the callback gets null.
        GeocoderStub.enderecos.add(paulista());
        new EnderecoObj().carregarFromGPS(context, endereco -> doGps[0] = endereco);
        assertNull(doGps[0]);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-23.56);
        location.setLongitude(-46.65);
        // Gives Robolectric's LocationManager a last GPS fix; GeocoderStub ignores its coordinates
        // and answers the Paulista address.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        new EnderecoObj().carregarFromGPS(context, endereco -> doGps[0] = endereco);
        assertEquals("Avenida Paulista", doGps[0].getLogradouro());
        assertEquals("1578", doGps[0].getNumero());
        assertEquals("SP", doGps[0].getUf());
        assertEquals("Avenida Paulista, 1578, Bela Vista, São Paulo - SP, Brasil", doGps[0].getEndereco());
    }
}
