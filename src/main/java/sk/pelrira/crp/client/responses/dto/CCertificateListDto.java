/*
 * Extends CCertificateDto with the details a certificate list shows: serial number, certificate
 * state, and the start and end of validity.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.ECrpSignatureCertificateState;

public class CCertificateListDto extends CCertificateDto {
    /**
     * The serial number is kept as text, so it is stored without any parsing or length limit in
     * this class.
     */
    private String serialNumber;
    private ECrpSignatureCertificateState state;
    /**
     * validFrom and validTo are two independent DateTime values that bound the validity period.
     */
    private DateTime validFrom;
    private DateTime validTo;

    public String getSerialNumber() {
        return serialNumber;
    }

    public ECrpSignatureCertificateState getState() {
        return state;
    }

    public DateTime getValidFrom() {
        return validFrom;
    }

    public DateTime getValidTo() {
        return validTo;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setState(ECrpSignatureCertificateState state) {
        this.state = state;
    }

    public void setValidFrom(DateTime validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(DateTime validTo) {
        this.validTo = validTo;
    }
}
