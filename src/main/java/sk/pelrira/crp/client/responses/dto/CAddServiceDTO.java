/*
 * Carries data to add a service: category, custom code, EAN, favourite flag, name, note, price
 * with VAT, special regulation and VAT id. Unlike CAddServiceCorrectionDTO it has no date window
 * and keeps ADTO's isValid, which returns true. Unlike ASetServiceDto it takes a custom code, an
 * EAN and a name, and has no invalid flag.
 */
package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;

import sk.pelrira.crp.client.model.domain.enumerates.ESpecialRegulation;

public class CAddServiceDTO extends ADTO {

    private Long categoryId;

    private String codeCustom;

    private String ean;

    /**
     * Boxed Boolean, so null is a third state distinct from false.
     */
    private Boolean favourite;

    private String name;

    private String note;

    /**
     * BigDecimal keeps the scale it was given, so 2.5 and 2.50 are not equal under equals, though
     * compareTo gives 0.
     */
    private BigDecimal priceWithVat;

    private ESpecialRegulation specialRegulation;

    /**
     * An id, not a rate; the rate itself is not held here.
     */
    private Long vatId;

    public Long getCategoryId() {
        return categoryId;
    }

    public String getCodeCustom() {
        return codeCustom;
    }

    public String getEan() {
        return ean;
    }

    public Boolean getFavourite() {
        return favourite;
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

    public ESpecialRegulation getSpecialRegulation() {
        return specialRegulation;
    }

    public Long getVatId() {
        return vatId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCodeCustom(String codeCustom) {
        this.codeCustom = codeCustom;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public void setFavourite(Boolean favourite) {
        this.favourite = favourite;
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

    public void setSpecialRegulation(ESpecialRegulation specialRegulation) {
        this.specialRegulation = specialRegulation;
    }

    public void setVatId(Long vatId) {
        this.vatId = vatId;
    }
}
