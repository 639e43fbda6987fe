package br.com.pelrerel.taxi.taximachine.obj.enumerator;

/**
 * A challenge's status, as the server sends it in the challenge's "status" field.
 */
public enum StatusDesafioEnum {
    DISPONIVEL("disponivel"),
    ATIVO("ativo"),
    PAUSADO("pausado"),
    FINALIZADO("finalizado"),
    INATIVO("inativo"),
    CANCELADO("cancelado"),
    PROGRAMADO("programado");

    private final String status;

    StatusDesafioEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
