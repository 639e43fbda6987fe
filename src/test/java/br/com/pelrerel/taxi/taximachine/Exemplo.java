/*
 * Prints each result instead of asserting it, so a run shows what the ride, challenge and address
 * code produce. Order matters near the end: GeocoderStub's list gets the Paulista address before
 * the text lookup, and the GPS fix is set before carregarFromGPS, because both lookups answer from
 * that state at the moment they are called.
 */
package br.com.pelrerel.taxi.taximachine;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import br.com.pelrerel.taxi.taximachine.obj.json.CorridasDisponiveisObj.CorridaJson;
import br.com.pelrerel.taxi.taximachine.obj.telas.CorridasDisponiveisTaxiObj;
import br.com.pelrerel.taxi.taximachine.obj.telas.DesafioObj;
import br.com.pelrerel.taxi.taximachine.obj.telas.EnderecoObj;
import br.com.pelrerel.taxi.taximachine.obj.telas.EnderecoObjTest;
import br.com.pelrerel.taxi.taximachine.stubs.GeocoderStub;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The example: plays the host's part (context, GPS fix, geocoder answers, server JSON) and calls
 * each job once. Run with: mvn -q test -Dtest=Exemplo
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderStub.class)
public class Exemplo {

    @Test
    public void exemplo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();

        CorridasDisponiveisTaxiObj corridas = CorridasDisponiveisTaxiObj.getInstance();
        System.out.println("Nova corrida pendente (hash abc): " + corridas.addCorridaPendente("abc"));
        // Gson accepts the unquoted keys and single quotes of this lenient JSON; only the ids are
        // read.
        System.out.println("Corridas disponíveis novas: " + corridas.addCorridaDisponivel(
                gson.fromJson("[{id:'101'},{id:'102'}]", CorridaJson[].class)));
        corridas.addCorridaDisponivelVisualizada("101");
        System.out.println("Última corrida visualizada: " + corridas.getCorridaDisponivelVisualizada());

        // Both times fall on today, so the period prints as today's end time, as DesafioObjTest
        // checks for an active challenge.
        String hoje = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        DesafioObj desafio = gson.fromJson("{id:1,nome:'20 corridas',status:'ativo',qtd_solicitacoes_objetivo:20,"
                + "qtd_solicitacoes_realizadas:12,data_hora_inicio:'" + hoje + " 06:00:00',data_hora_fim:'"
                + hoje + " 22:00:00'}", DesafioObj.class);
        // Goal 20 and 12 done print as "12/20".
        System.out.println("Desafio: " + desafio.getProgresso(context) + ", " + desafio.getPeriodo(context));

        Address address = EnderecoObjTest.paulista();
        System.out.println("Endereço do Address: " + new EnderecoObj(address).getEndereco());

        // With a formatted address present, it becomes the printed text, and the location gives
        // the LatLng.
        EnderecoObj geocode = new EnderecoObj(new JSONObject("{status:'OK',results:[{address_components:["
                + "{long_name:'Distrito Federal',short_name:'DF',types:['administrative_area_level_1']}],"
                + "formatted_address:'Esplanada dos Ministérios, Brasília - DF, Brasil',"
                + "geometry:{location:{lat:-15.7998,lng:-47.8645}}}]}"));
        System.out.println("Endereço do geocode: " + geocode.getEndereco() + " " + geocode.getLatLng());

        // Must come before the lookup: GeocoderStub answers from this list when called.
        GeocoderStub.enderecos.add(address);
        EnderecoObj texto = new EnderecoObj();
        texto.setEndereco("Avenida Paulista, 1578");
        // GeocoderStub answers before carregarCoordenadasFromEndereco returns, so the print runs
        // inside this call; ok tells whether coordinates were found.
        texto.carregarCoordenadasFromEndereco(context, (mensagem, ok) ->
                System.out.println("Coordenadas do texto: " + ok + " " + texto.getLat() + ", " + texto.getLng()));

        // GeocoderStub ignores these coordinates and answers with the first address in its list.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-23.56);
        location.setLongitude(-46.65);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // Without the fix set above, the callback would get null, as EnderecoObjTest shows.
        texto.carregarFromGPS(context, endereco -> System.out.println("Endereço do GPS: " + endereco.getEndereco()));
    }
}
