/*
 * Collects the data for cancelling a cash register through plain setters: the dkp, the cancel and
 * signing dates, a reason, two record numbers and a tax office code. isValid runs two extra checks
 * before it defers to ASecuredRequest. It first hands dkp to CDkpRegexValidator, and it then
 * rejects a cancel date that lies before today. Every other field passes through unchecked.
 */
package sk.pelrira.crp.client.requests;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;
import sk.pelrira.crp.client.model.domain.enumerates.ERegisterCancelReason;
import sk.pelrira.crp.client.utils.CDkpRegexValidator;

public class CSetCashRegisterCancelationRequest extends ASecuredRequest {

    /**
     * May be null, and the date check in isValid is then skipped.
     */
    private DateTime cancelDate;
    private String dkp;
    private String envRecordNumber;
    private ERegisterCancelReason reason;
    private String recordNumber;
    private DateTime signedDate;
    private String taxOfficeCode;

    public DateTime getCancelDate() {
        return cancelDate;
    }

    public String getDkp() {
        return dkp;
    }

    public String getEnvRecordNumber() {
        return envRecordNumber;
    }

    public ERegisterCancelReason getReason() {
        return reason;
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
        // Runs before the date check, so an exception from the validator preempts it.
        CDkpRegexValidator.match(dkp);
        // The cutoff is midnight today minus 1 ms, the last instant of yesterday, in the default
        // time zone. Today 00:00 passes, while yesterday 23:59 is before the cutoff and throws.
        // Future dates always pass.
        if (cancelDate != null
                && cancelDate.isBefore(DateTime.now().withTimeAtStartOfDay().minusMillis(1))) {
            // Throws rather than returning false, so this case never reaches the base check.
            throw new CBadParamsCustomMsgException("CSetCashRegisterCancelationRequest.cancelDate");
        }

        // Reached only when neither check threw, and the outcome is whatever the base class
        // decides.
        return super.isValid();
    }

    public void setCancelDate(DateTime cancelDate) {
        this.cancelDate = cancelDate;
    }

    public void setDkp(String dkp) {
        this.dkp = dkp;
    }

    public void setEnvRecordNumber(String envRecordNumber) {
        this.envRecordNumber = envRecordNumber;
    }

    public void setReason(ERegisterCancelReason reason) {
        this.reason = reason;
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
