/*
 * Represents a cash register entity on top of AEntityDTO, with its balance, cumulative turnover,
 * receipt counter, limit date, state, cancel reason, and the dates of cancelation and termination.
 * isValid adds a dkp check to the inherited validation. The two end-of-life dates are left out of
 * JSON output when they are null.
 */
package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.math.BigDecimal;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.ECashRegisterState;
import sk.pelrira.crp.client.model.domain.enumerates.ERegisterCancelReason;
import sk.pelrira.crp.client.utils.CDkpRegexValidator;

public class CCashRegisterDto extends AEntityDTO {
    /**
     * balance and cumulativeTurnover are BigDecimal, so monetary sums stay exact.
     */
    private BigDecimal balance;

    /**
     * With NON_NULL, a null cancelationDate produces no key at all in the JSON. Fields without
     * this annotation follow the mapper's default inclusion.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private DateTime cancelationDate;
    private BigDecimal cumulativeTurnover;
    private String dkp;
    private DateTime limitDate;
    /**
     * reason is the ERegisterCancelReason enum here, while CCashRegisterListDto keeps it as a
     * String.
     */
    private ERegisterCancelReason reason;
    private Long receiptCounter;
    private ECashRegisterState state;

    /**
     * Same NON_NULL rule as cancelationDate: a null terminationDate is dropped from the serialized
     * output.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private DateTime terminationDate;

    public BigDecimal getBalance() {
        return balance;
    }

    public DateTime getCancelationDate() {
        return cancelationDate;
    }

    public BigDecimal getCumulativeTurnover() {
        return cumulativeTurnover;
    }

    public String getDkp() {
        return dkp;
    }

    public DateTime getLimitDate() {
        return limitDate;
    }

    public ERegisterCancelReason getReason() {
        return reason;
    }

    public Long getReceiptCounter() {
        return receiptCounter;
    }

    public ECashRegisterState getState() {
        return state;
    }

    public DateTime getTerminationDate() {
        return terminationDate;
    }

    @Override
    public boolean isValid() {
        CDkpRegexValidator.match(dkp);
        return super.isValid();
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public void setCancelationDate(DateTime cancelationDate) {
        this.cancelationDate = cancelationDate;
    }

    public void setCumulativeTurnover(BigDecimal cumulativeTurnover) {
        this.cumulativeTurnover = cumulativeTurnover;
    }

    public void setDkp(String dkp) {
        this.dkp = dkp;
    }

    public void setLimitDate(DateTime limitDate) {
        this.limitDate = limitDate;
    }

    public void setReason(ERegisterCancelReason reason) {
        this.reason = reason;
    }

    public void setReceiptCounter(Long receiptCounter) {
        this.receiptCounter = receiptCounter;
    }

    public void setState(ECashRegisterState state) {
        this.state = state;
    }

    public void setTerminationDate(DateTime terminationDate) {
        this.terminationDate = terminationDate;
    }
}
