/*
 * Describes one service entry with codes, name, category, prices, VAT, special regulation and a
 * validity window. Only category, note, specialRegulation and validTo are dropped from JSON when
 * null; every other field is written even when null. No validation is added, and no value is
 * derived from another.
 */
package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.math.BigDecimal;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.ESpecialRegulation;

public class CServiceDTO extends ADTO {

    /**
     * Omitted from the JSON when null, so a service with no category has no category key at all.
     */
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private CCategoryDto category;

    private String code;

    private String codeCustom;

    private String ean;

    /**
     * A wrapper Boolean, so it can be null as well as true or false.
     */
    private Boolean favourite;

    private String name;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String note;

    /**
     * price and priceWithVat are stored independently; nothing in this class computes one from the
     * other or from vat, so the caller must keep them consistent.
     */
    private BigDecimal price;

    private BigDecimal priceWithVat;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private ESpecialRegulation specialRegulation;

    /**
     * validFrom is always serialized, while validTo below is omitted when null, which leaves the
     * window open-ended.
     */
    private DateTime validFrom;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private DateTime validTo;

    /**
     * Uses the VAT type that also carries an entity identity, unlike the plain rate-only VAT type.
     */
    private CVatWithIdDto vat;

    public CCategoryDto getCategory() {
        return category;
    }

    public String getCode() {
        return code;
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

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getPriceWithVat() {
        return priceWithVat;
    }

    public ESpecialRegulation getSpecialRegulation() {
        return specialRegulation;
    }

    public DateTime getValidFrom() {
        return validFrom;
    }

    public DateTime getValidTo() {
        return validTo;
    }

    public CVatWithIdDto getVat() {
        return vat;
    }

    public void setCategory(CCategoryDto category) {
        this.category = category;
    }

    public void setCode(String code) {
        this.code = code;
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

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setPriceWithVat(BigDecimal priceWithVat) {
        this.priceWithVat = priceWithVat;
    }

    public void setSpecialRegulation(ESpecialRegulation specialRegulation) {
        this.specialRegulation = specialRegulation;
    }

    public void setValidFrom(DateTime validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(DateTime validTo) {
        this.validTo = validTo;
    }

    public void setVat(CVatWithIdDto vat) {
        this.vat = vat;
    }
}
