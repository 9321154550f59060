/*
 * Extends the V2 receipt item with seller id, seller id type, seller info, special regulation and
 * voucher number, the same set AReceiptItemOutDto carries. Unlike that class, none of these fields
 * has a NON_NULL annotation. All are plain getter and setter pairs, so any mix of them may be
 * null.
 */
package sk.pelrira.crp.client.responses.dto;

import sk.pelrira.crp.client.model.domain.enumerates.ESellerIdType;
import sk.pelrira.crp.client.model.domain.enumerates.ESpecialRegulation;

public abstract class AReceiptItemWithQuantityAndDiscountDtoV4 extends AReceiptItemWithQuantityAndDiscountDtoV2 {

    /**
     * Independent of sellerIdType and sellerInfo; no check ensures they are set together or that
     * the id matches its type.
     */
    protected String sellerId;

    protected ESellerIdType sellerIdType;

    protected String sellerInfo;

    protected ESpecialRegulation specialRegulation;

    protected String voucherNumber;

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

    public String getVoucherNumber() {
        return voucherNumber;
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

    public void setVoucherNumber(String voucherNumber) {
        this.voucherNumber = voucherNumber;
    }
}
