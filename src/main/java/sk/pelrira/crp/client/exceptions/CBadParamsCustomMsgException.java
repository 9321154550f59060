package sk.pelrira.crp.client.exceptions;

/**
 * Chybné vstupné parametre: nesie kľúč správy (ako {@link #getMessage()}) a jej argumenty.
 */
public class CBadParamsCustomMsgException extends RuntimeException {

    private final String[] args;

    public CBadParamsCustomMsgException(final String msgKey, final String... args) {
        super(msgKey);
        this.args = args;
    }
}
