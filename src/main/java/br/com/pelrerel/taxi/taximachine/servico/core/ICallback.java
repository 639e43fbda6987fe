/*
 * Receives a message or a result object; either may be null.
 */
package br.com.pelrerel.taxi.taximachine.servico.core;

import java.io.Serializable;

public interface ICallback {
    void callback(String mensagem, Serializable objeto);
}
