package sk.pelrira.crp.client.model.enumerates;

public enum EReceiptTypeNameDto {

    VALID("VALID"),
    INVOICE("INVOICE"),
    ADVANCE_PAYMENT("ADVANCE_PAYMENT"),
    INVALID("INVALID"),
    DEPOSIT("DEPOSIT"),
    WITHDRAW("WITHDRAW");

    private final String discriminator;

    EReceiptTypeNameDto(final String discriminator) {
        this.discriminator = discriminator;
    }

    /**
     * Hodnota typu dokladu, ktorá sa posiela vo filtri zoznamu dokladov ({@code receiptTypeName}).
     */
    public String getDiscriminator() {
        return discriminator;
    }
}
