/*
 * Abstract receipt item holding name, price with VAT, VAT rate, service code, item type and a
 * reference receipt id, several of them exposed through IAReceiptItemCommonData. Subclasses add
 * quantity and discount fields on top. The deprecated refundReceiptId and vatId are still stored
 * and settable, so old callers keep working through the same object.
 */
package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;

import sk.pelrira.crp.client.model.enumerates.EReceiptItemTypeDto;

public abstract class AReceiptItemDto extends ADTO implements IAReceiptItemCommonData  {

    protected BigDecimal priceWithVat;

    protected String receiptItemName;

    /**
     * A String, separate from the deprecated Long refundReceiptId beside it; setting one does not
     * set the other.
     */
    protected String referenceReceiptId;

    @Deprecated
    protected Long refundReceiptId;

    protected String serviceCode;

    protected EReceiptItemTypeDto type;

    /**
     * Deprecated, yet getVatId overrides a member of the implemented interface, so the field
     * cannot be dropped without changing that contract.
     */
    @Deprecated
    protected Long vatId;

    /**
     * Stored next to vatId; nothing in this class keeps the rate and the id consistent with each
     * other.
     */
    protected BigDecimal vatRate;

    @Override
    public BigDecimal getPriceWithVat() {
        return priceWithVat;
    }

    @Override
    public String getReceiptItemName() {
        return receiptItemName;
    }

    public String getReferenceReceiptId() {
        return referenceReceiptId;
    }

    @Deprecated
    public Long getRefundReceiptId() {
        return refundReceiptId;
    }

    @Override
    public String getServiceCode() {
        return serviceCode;
    }

    @Override
    public EReceiptItemTypeDto getType() {
        return type;
    }

    @Override
    @Deprecated
    public Long getVatId() {
        return vatId;
    }

    @Override
    public BigDecimal getVatRate() {
        return vatRate;
    }

    public void setPriceWithVat(BigDecimal priceWithVat) {
        this.priceWithVat = priceWithVat;
    }

    public void setReceiptItemName(String receiptItemName) {
        this.receiptItemName = receiptItemName;
    }

    public void setReferenceReceiptId(String referenceReceiptId) {
        this.referenceReceiptId = referenceReceiptId;
    }

    @Deprecated
    public void setRefundReceiptId(Long refundReceiptId) {
        this.refundReceiptId = refundReceiptId;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setType(EReceiptItemTypeDto type) {
        this.type = type;
    }

    @Deprecated
    public void setVatId(Long vatId) {
        this.vatId = vatId;
    }

    public void setVatRate(BigDecimal vatRate) {
        this.vatRate = vatRate;
    }
}
