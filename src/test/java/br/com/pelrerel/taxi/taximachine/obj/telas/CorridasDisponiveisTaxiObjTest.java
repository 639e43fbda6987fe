/*
 * JUnit tests of the shared CorridasDisponiveisTaxiObj: pending and scheduled rides tracked by
 * hash, alerts for pending rides, detection of newly available rides, the capped list of viewed
 * rides and the Java serialization of the current rides.
 */
package br.com.pelrerel.taxi.taximachine.obj.telas;

import static org.junit.Assert.*;

import br.com.pelrerel.taxi.taximachine.obj.json.CorridasDisponiveisObj.CorridaJson;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.junit.Test;

// The shared instance outlives each test, so every test sets the state it reads.
public class CorridasDisponiveisTaxiObjTest {
    private final CorridasDisponiveisTaxiObj obj = CorridasDisponiveisTaxiObj.getInstance();

    private static CorridaJson[] corridas(String json) {
        return new Gson().fromJson(json, CorridaJson[].class);
    }

    @Test
    public void novaPendenteEProgramadaPeloHash() {
        obj.addCorridaPendente(null);
        assertTrue(obj.addCorridaPendente("p1"));
        // The same hash twice is not new, and the flag read next reflects that last call.
        assertFalse(obj.addCorridaPendente("p1"));
        assertFalse(obj.getNovaCorridaPendente());
        // null after p1 is a change, so it returns true.
        assertTrue(obj.addCorridaPendente(null));
        obj.addCorridaProgramada("");
        // After an empty hash, null is no change: blank hashes compare as equal.
        assertFalse(obj.addCorridaProgramada(null));
        assertTrue(obj.addCorridaProgramada("g1"));
        assertTrue(obj.getNovaCorridaProgramada());
    }

    @Test
    public void alertaSoPendentesForaDoConjunto() {
        obj.trocaPendentes(new int[]{1, 2});
        obj.trocaPendentes(null);
        // alertaPendente is true only for an id outside the last set given; after a null set, id 1
        // gives no alert.
        assertFalse(obj.alertaPendente(1));
        obj.trocaPendentes(new int[]{3});
        assertTrue(obj.alertaPendente(1));
        assertFalse(obj.alertaPendente(3));
    }

    @Test
    public void disponiveisNovasEmOrdemELista() {
        // null clears the known ids, so the next list is all new; the end of this test shows it.
        obj.addCorridaDisponivel(null);
        assertEquals(Arrays.asList("a", "b"), obj.addCorridaDisponivel(corridas("[{id:a},{id:b}]")));
        // Only ids not known before come back, in list order.
        assertEquals(Arrays.asList("c"), obj.addCorridaDisponivel(corridas("[{id:b},{id:c}]")));
        assertTrue(obj.getNovaCorridaDisponivel());
        // "a" was pruned, so it counts as new again
        assertEquals(Arrays.asList("a"), obj.addCorridaDisponivel(corridas("[{id:c},{id:a}]")));
        // A list with nothing new returns empty and clears the new-ride flag.
        assertTrue(obj.addCorridaDisponivel(corridas("[{id:c}]")).isEmpty());
        assertFalse(obj.getNovaCorridaDisponivel());
        obj.addCorridaDisponivel(null);
        assertEquals(Arrays.asList("c"), obj.addCorridaDisponivel(corridas("[{id:c}]")));
    }

    @Test
    public void visualizadasRecentesPrimeiroAte50() {
        // 51 ids, v0 to v50, one more than the list keeps, so v0 falls out while v1 stays.
        for (int i = 0; i <= 50; i++) {
            obj.addCorridaDisponivelVisualizada("v" + i);
        }
        assertEquals("v50", obj.getCorridaDisponivelVisualizada());
        assertFalse(obj.isCorridaDisponivelVisualizada("v0"));
        assertTrue(obj.isCorridaDisponivelVisualizada("v1"));
        obj.removeCorridaDisponivelVisualizada("v50");
        assertEquals("v49", obj.getCorridaDisponivelVisualizada());
    }

    @Test
    public void corridasAtuaisSobrevivemASerializacao() throws Exception {
        obj.setCorridasJson(corridas("[{id:7}]"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writes the object with Java serialization and reads back a separate copy whose ride
        // array keeps id 7.
        new ObjectOutputStream(bytes).writeObject(obj);
        CorridasDisponiveisTaxiObj lido = (CorridasDisponiveisTaxiObj) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("7", lido.getCorridasJson()[0].getId());
        // apagar empties the rides of the shared object, so later tests start without them.
        obj.apagar();
        assertNull(obj.getCorridasJson());
    }
}
