/*
 * Summarises one receipt: the cash register and organization it belongs to, its create and issue
 * times, its total price with VAT and its receipt type. It is a plain bean with no validation of
 * its own, and it takes its entity fields from AEntityDTO.
 */
package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.math.BigDecimal;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.enumerates.EReceiptTypeNameDto;

public class CFsReceiptDto extends AEntityDTO {

    private CDkpDto cashRegister;

    private DateTime createDate;

    private DateTime issueDate;

    private CDicDto organization;

    /**
     * BigDecimal keeps the amount's decimal digits exact, and its equals also compares scale, so
     * 1.0 and 1.00 are not equal.
     */
    private BigDecimal priceWithVat;

    /**
     * Only receiptId and receiptNumber carry field-level NON_NULL, so Jackson leaves them out of
     * the JSON when they are null. The other fields follow the mapper's default inclusion.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String receiptId;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Long receiptNumber;

    private EReceiptTypeNameDto receiptType;

    public CFsReceiptDto() {
        super();
    }

    public CDkpDto getCashRegister() {
        return cashRegister;
    }

    public DateTime getCreateDate() {
        return createDate;
    }

    public DateTime getIssueDate() {
        return issueDate;
    }

    public CDicDto getOrganization() {
        return organization;
    }

    public BigDecimal getPriceWithVat() {
        return priceWithVat;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public Long getReceiptNumber() {
        return receiptNumber;
    }

    public EReceiptTypeNameDto getReceiptType() {
        return receiptType;
    }

    public void setCashRegister(CDkpDto cashRegister) {
        this.cashRegister = cashRegister;
    }

    public void setCreateDate(DateTime createDate) {
        this.createDate = createDate;
    }

    public void setIssueDate(DateTime issueDate) {
        this.issueDate = issueDate;
    }

    public void setOrganization(CDicDto organization) {
        this.organization = organization;
    }

    public void setPriceWithVat(BigDecimal priceWithVat) {
        this.priceWithVat = priceWithVat;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public void setReceiptNumber(Long receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public void setReceiptType(EReceiptTypeNameDto receiptType) {
        this.receiptType = receiptType;
    }
}
