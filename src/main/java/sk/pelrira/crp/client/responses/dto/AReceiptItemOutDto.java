/*
 * Abstract output form of a receipt item, outside the AReceiptItemDto hierarchy: quantity, unit
 * and total prices with VAT, and item type, plus seller, special regulation and voucher details.
 * Fields marked NON_NULL are dropped from JSON when unset, so optional seller and voucher data
 * appears only when present. No value is derived here: callers set each price and quantity
 * themselves.
 */
package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.math.BigDecimal;

import sk.pelrira.crp.client.model.domain.enumerates.ESellerIdType;
import sk.pelrira.crp.client.model.domain.enumerates.ESpecialRegulation;
import sk.pelrira.crp.client.model.enumerates.EReceiptItemTypeDto;

public abstract class AReceiptItemOutDto extends ADTO {

    /**
     * Carries no NON_NULL annotation, unlike the seller, regulation, type and voucher fields
     * below.
     */
    protected BigDecimal quantity;

    /**
     * Each seller field is omitted on its own when null, so output can carry a seller id without
     * its id type or info.
     */
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    protected String sellerId;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    protected ESellerIdType sellerIdType;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    protected String sellerInfo;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    protected ESpecialRegulation specialRegulation;

    /**
     * Not computed from unitPriceWithVat and quantity: with quantity 2 and unit price 1.50 the
     * total stays null until a caller sets 3.00 or another value.
     */
    protected BigDecimal totalPriceWithVat;

    /**
     * Same enum as the type in AReceiptItemDto, but here it is left out of JSON when null.
     */
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    protected EReceiptItemTypeDto type;

    protected BigDecimal unitPriceWithVat;

    /**
     * Omitted from JSON when null, like the seller fields.
     */
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    protected String voucherNumber;

    public BigDecimal getQuantity() {
        return quantity;
    }

    public String getSellerId() {
        return sellerId;
    }

    public ESellerIdType getSellerIdType() {
        return sellerIdType;
    }

    public String getSellerInfo() {
        return sellerInfo;
    }

    public ESpecialRegulation getSpecialRegulation() {
        return specialRegulation;
    }

    public BigDecimal getTotalPriceWithVat() {
        return totalPriceWithVat;
    }

    public EReceiptItemTypeDto getType() {
        return type;
    }

    public BigDecimal getUnitPriceWithVat() {
        return unitPriceWithVat;
    }

    public String getVoucherNumber() {
        return voucherNumber;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerIdType(ESellerIdType sellerIdType) {
        this.sellerIdType = sellerIdType;
    }

    public void setSellerInfo(String sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    public void setSpecialRegulation(ESpecialRegulation specialRegulation) {
        this.specialRegulation = specialRegulation;
    }

    public void setTotalPriceWithVat(BigDecimal totalPriceWithVat) {
        this.totalPriceWithVat = totalPriceWithVat;
    }

    public void setType(EReceiptItemTypeDto type) {
        this.type = type;
    }

    public void setUnitPriceWithVat(BigDecimal unitPriceWithVat) {
        this.unitPriceWithVat = unitPriceWithVat;
    }

    public void setVoucherNumber(String voucherNumber) {
        this.voucherNumber = voucherNumber;
    }
}
