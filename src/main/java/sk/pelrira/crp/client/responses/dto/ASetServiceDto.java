/*
 * Concrete carrier of settings for a service despite its A prefix: category, code, favourite flag,
 * invalid flag, note, price with VAT, special regulation and VAT id.
 */
package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;

import sk.pelrira.crp.client.model.domain.enumerates.ESpecialRegulation;

public class ASetServiceDto extends ADTO {

    private Long categoryId;

    private String code;

    /**
     * Boxed, so it can stay null when not given, unlike invalid below, which defaults to false.
     */
    private Boolean favourite;

    /**
     * Primitive: if absent from input it stays false, and with the getter named isInvalid Jackson
     * maps it to the JSON property invalid.
     */
    private boolean invalid;

    private String note;

    private BigDecimal priceWithVat;

    private ESpecialRegulation specialRegulation;

    /**
     * Refers to a VAT entry by id; CAddServiceDTO uses the same name, while
     * CAddServiceCorrectionDTO calls it idVat.
     */
    private Long vatId;

    public Long getCategoryId() {
        return categoryId;
    }

    public String getCode() {
        return code;
    }

    public Boolean getFavourite() {
        return favourite;
    }

    public String getNote() {
        return note;
    }

    public BigDecimal getPriceWithVat() {
        return priceWithVat;
    }

    public ESpecialRegulation getSpecialRegulation() {
        return specialRegulation;
    }

    public Long getVatId() {
        return vatId;
    }

    public boolean isInvalid() {
        return this.invalid;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFavourite(Boolean favourite) {
        this.favourite = favourite;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPriceWithVat(BigDecimal priceWithVat) {
        this.priceWithVat = priceWithVat;
    }

    public void setSpecialRegulation(ESpecialRegulation specialRegulation) {
        this.specialRegulation = specialRegulation;
    }

    public void setVatId(Long vatId) {
        this.vatId = vatId;
    }
}
