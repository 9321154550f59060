package sk.pelrira.crp.client.utils;

public enum EErrorCode {

    BAD_PARAMS(-1, "error.bad.params"),
    DEVICE_PAIRING_NOT_FOUND(-20, "error.device.pairing.not.found"),
    PIN_MASTERTOKEN_EXPIRED(-21, "error.pin.mastertoken.expired");

    private final int returnValue;
    private final String messageKey;

    EErrorCode(final int returnValue, final String messageKey) {
        this.returnValue = returnValue;
        this.messageKey = messageKey;
    }

    /**
     * Kód chyby, ako ho posiela server v {@code CErrorResponse.errorCode}.
     */
    public String getCode() {
        return String.valueOf(returnValue);
    }

    public String getMessageKey() {
        return messageKey;
    }

    public Integer getReturnValue() {
        return returnValue;
    }
}
