/*
 * Carries the dkp, record number, signing date and tax office code for revoking a register
 * cancellation. isValid passes dkp to CDkpRegexValidator.match and then returns the result of
 * ASecuredRequest.
 */
package sk.pelrira.crp.client.requests;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.utils.CDkpRegexValidator;

public class CSetCashRegisterRevokeCancelationRequest extends ASecuredRequest {

    private String dkp;
    private String recordNumber;
    private DateTime signedDate;
    private String taxOfficeCode;

    public String getDkp() {
        return dkp;
    }

    public String getRecordNumber() {
        return recordNumber;
    }

    public DateTime getSignedDate() {
        return signedDate;
    }

    public String getTaxOfficeCode() {
        return taxOfficeCode;
    }

    @Override
    public boolean isValid() {
        // Unlike the cancellation request, this request has no date check, and the other three
        // fields go unchecked.
        CDkpRegexValidator.match(dkp);

        return super.isValid();
    }

    public void setDkp(String dkp) {
        this.dkp = dkp;
    }

    public void setRecordNumber(String recordNumber) {
        this.recordNumber = recordNumber;
    }

    public void setSignedDate(DateTime signedDate) {
        this.signedDate = signedDate;
    }

    public void setTaxOfficeCode(String taxOfficeCode) {
        this.taxOfficeCode = taxOfficeCode;
    }

}
