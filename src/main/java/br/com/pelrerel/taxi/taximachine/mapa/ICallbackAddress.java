/*
 * Receives one EnderecoObj, or null when a lookup finds no address.
 */
package br.com.pelrerel.taxi.taximachine.mapa;

import br.com.pelrerel.taxi.taximachine.obj.telas.EnderecoObj;

public interface ICallbackAddress {
    void callback(EnderecoObj endereco);
}
