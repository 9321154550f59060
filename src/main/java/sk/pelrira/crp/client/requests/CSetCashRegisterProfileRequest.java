/*
 * Carries a cash register's profile settings for a secured update: payment and discount choices,
 * print format, text options and flags such as VAT payer status. The flags are Boolean wrappers,
 * so each can be true, false or null. isValid is not overridden, so none of these values is
 * checked or cross-checked here.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.model.enumerates.EDiscountType;
import sk.pelrira.crp.client.model.enumerates.EPrintFormat;

public class CSetCashRegisterProfileRequest extends ASecuredRequest {

    /**
     * Held as free text, unlike discountType and printFormat, which are enums.
     */
    private String defaultPaymentType;
    private EDiscountType discountType;
    private Boolean dynamicText;
    private Boolean foreignCurrency;
    private Boolean inNameOfAnotherSeller;
    /**
     * A single on/off flag, not a list of payment types.
     */
    private Boolean paymentTypes;
    private EPrintFormat printFormat;
    /**
     * Nothing here ties this flag to staticTextValue, so either can be set without the other.
     */
    private Boolean staticText;
    /**
     * May hold text even when staticText is false or null; nothing enforces consistency.
     */
    private String staticTextValue;
    private Boolean vatPayer;

    public String getDefaultPaymentType() {
        return defaultPaymentType;
    }

    public EDiscountType getDiscountType() {
        return discountType;
    }

    public Boolean getDynamicText() {
        return dynamicText;
    }

    public Boolean getForeignCurrency() {
        return foreignCurrency;
    }

    public Boolean getInNameOfAnotherSeller() {
        return inNameOfAnotherSeller;
    }

    public Boolean getPaymentTypes() {
        return paymentTypes;
    }

    public EPrintFormat getPrintFormat() {
        return printFormat;
    }

    public Boolean getStaticText() {
        return staticText;
    }

    public String getStaticTextValue() {
        return staticTextValue;
    }

    public Boolean getVatPayer() {
        return vatPayer;
    }

    public void setDefaultPaymentType(String defaultPaymentType) {
        this.defaultPaymentType = defaultPaymentType;
    }

    public void setDiscountType(EDiscountType discountType) {
        this.discountType = discountType;
    }

    public void setDynamicText(Boolean dynamicText) {
        this.dynamicText = dynamicText;
    }

    public void setForeignCurrency(Boolean foreignCurrency) {
        this.foreignCurrency = foreignCurrency;
    }

    public void setInNameOfAnotherSeller(Boolean inNameOfAnotherSeller) {
        this.inNameOfAnotherSeller = inNameOfAnotherSeller;
    }

    public void setPaymentTypes(Boolean paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public void setPrintFormat(EPrintFormat printFormat) {
        this.printFormat = printFormat;
    }

    public void setStaticText(Boolean staticText) {
        this.staticText = staticText;
    }

    public void setStaticTextValue(String staticTextValue) {
        this.staticTextValue = staticTextValue;
    }

    public void setVatPayer(Boolean vatPayer) {
        this.vatPayer = vatPayer;
    }

}
