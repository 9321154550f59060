/*
 * Describes a service correction: codes, EAN, VAT id, name, note, price with VAT, special
 * regulation and a validity window from dateFrom to an optional dateTo. isValid overrides the base
 * check and rejects an end before the start by throwing CBadParamsCustomMsgException rather than
 * returning false, then defers to ADTO. The setters do no checking, so callers must invoke isValid
 * after filling the fields.
 */
package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.math.BigDecimal;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;
import sk.pelrira.crp.client.model.domain.enumerates.ESpecialRegulation;

public class CAddServiceCorrectionDTO extends ADTO {

    private String code;

    private String codeCustom;

    /**
     * Unlike dateTo, no NON_NULL annotation is set on this field.
     */
    private DateTime dateFrom;

    /**
     * Omitted from JSON when null; a null end leaves the window open and skips the ordering check.
     */
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private DateTime dateTo;

    private String ean;

    /**
     * Named idVat, whereas CAddServiceDTO and ASetServiceDto use vatId, so the JSON keys differ
     * between these classes.
     */
    private Long idVat;

    private String name;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String note;

    private BigDecimal priceWithVat;

    private ESpecialRegulation specialRegulation;

    public String getCode() {
        return this.code;
    }

    public String getCodeCustom() {
        return this.codeCustom;
    }

    public DateTime getDateFrom() {
        return this.dateFrom;
    }

    public DateTime getDateTo() {
        return this.dateTo;
    }

    public String getEan() {
        return this.ean;
    }

    public Long getIdVat() {
        return this.idVat;
    }

    public String getName() {
        return this.name;
    }

    public String getNote() {
        return this.note;
    }

    public BigDecimal getPriceWithVat() {
        return this.priceWithVat;
    }

    public ESpecialRegulation getSpecialRegulation() {
        return this.specialRegulation;
    }

    @Override
    public boolean isValid() {
        // Reads both ends into locals before comparing them.
        DateTime from = this.dateFrom;
        DateTime to = this.dateTo;

        // Checks only when both ends are set: from at 10:00 and to at 09:00 the same day throws,
        // equal instants pass because isBefore is strict, and a null on either side skips the
        // check.
        if (from != null && (to != null && to.isBefore(from)))
            throw new CBadParamsCustomMsgException("dateFrom.before.dateTo");
        // Reached only for an acceptable window; returns the base result, true.
        return super.isValid();
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeCustom(String codeCustom) {
        this.codeCustom = codeCustom;
    }

    public void setDateFrom(DateTime dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDateTo(DateTime dateTo) {
        this.dateTo = dateTo;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public void setIdVat(Long idVat) {
        this.idVat = idVat;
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

}
