package br.com.pelrerel.taxi.taximachine.obj.json;

import java.io.Serializable;

/**
 * The server's "available rides" answer, read from JSON.
 */
public class CorridasDisponiveisObj {

    public static class CorridaJson implements Serializable {
        private static final long serialVersionUID = 1L;
        private String id;

        public String getId() {
            return id;
        }
    }
}
