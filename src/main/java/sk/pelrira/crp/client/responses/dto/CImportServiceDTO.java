/*
 * Describes one service for import: a custom code, an EAN, a name, a note, a price with VAT and a
 * Long vatId. No field is validated.
 */
package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;

public class CImportServiceDTO extends ADTO {

    private String codeCustom;
    /**
     * Kept as a String, so leading zeros in the code survive.
     */
    private String ean;
    private String name;
    private String note;
    /**
     * BigDecimal keeps the price's decimal digits exact.
     */
    private BigDecimal priceWithVat;
    private Long vatId;

    public String getCodeCustom() {
        return codeCustom;
    }

    public String getEan() {
        return ean;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public BigDecimal getPriceWithVat() {
        return priceWithVat;
    }

    public Long getVatId() {
        return vatId;
    }

    public void setCodeCustom(String codeCustom) {
        this.codeCustom = codeCustom;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPriceWithVat(BigDecimal priceWithVat) {
        this.priceWithVat = priceWithVat;
    }

    public void setVatId(Long vatId) {
        this.vatId = vatId;
    }
}
