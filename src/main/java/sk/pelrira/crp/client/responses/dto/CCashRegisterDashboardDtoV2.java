/*
 * Carries the newer dashboard payload for a cash register. It drops balance and adds a default
 * payment, text flags and a text value, a seller flag, a payment types flag and a version
 * timestamp. Fields are set and read through plain accessors, and isValid runs the dkp check
 * before the inherited ADTO validation, the same way as CCashRegisterDashboardDto.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.enumerates.EDiscountType;
import sk.pelrira.crp.client.model.enumerates.EPrintFormat;
import sk.pelrira.crp.client.utils.CDkpRegexValidator;

public class CCashRegisterDashboardDtoV2 extends ADTO {
    /**
     * defaultPayment is a free String rather than an enum, so nothing in this class limits which
     * values it holds.
     */
    private String defaultPayment;
    private EDiscountType discountType;
    private String dkp;
    /**
     * Each Boolean flag in this class is boxed, so it may be null as well as true or false; code
     * that unboxes these flags must guard against null.
     */
    private Boolean dynamicText;
    private Boolean foreignCurrency;
    private Boolean inNameOfAnotherSeller;
    /**
     * limitDate and limitNumber are independent fields, and either may be null on its own.
     */
    private DateTime limitDate;
    private Long limitNumber;
    private String login;
    private COrganizationDetailDTO organization;
    /**
     * paymentTypes is a single Boolean, not a list of types.
     */
    private Boolean paymentTypes;
    private EPrintFormat printFormat;
    private Boolean staticText;
    /**
     * Kept apart from staticText; nothing in this class ties the text value to that flag, so
     * either may be set without the other.
     */
    private String staticTextValue;
    private CMerchantUnitDto unit;
    /**
     * The version is stored as a Joda DateTime rather than as a counter.
     */
    private DateTime version;

    public String getDefaultPayment() {
        return defaultPayment;
    }

    public EDiscountType getDiscountType() {
        return discountType;
    }

    public String getDkp() {
        return dkp;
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

    public DateTime getLimitDate() {
        return limitDate;
    }

    public Long getLimitNumber() {
        return limitNumber;
    }

    public String getLogin() {
        return login;
    }

    public COrganizationDetailDTO getOrganization() {
        return organization;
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

    public CMerchantUnitDto getUnit() {
        return unit;
    }

    public DateTime getVersion() {
        return version;
    }

    /**
     * Calls CDkpRegexValidator.match on dkp first, then returns whatever ADTO.isValid yields.
     */
    @Override
    public boolean isValid() {
        CDkpRegexValidator.match(dkp);
        return super.isValid();
    }

    public void setDefaultPayment(String defaultPayment) {
        this.defaultPayment = defaultPayment;
    }

    public void setDiscountType(EDiscountType discountType) {
        this.discountType = discountType;
    }

    public void setDkp(String dkp) {
        this.dkp = dkp;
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

    public void setLimitDate(DateTime limitDate) {
        this.limitDate = limitDate;
    }

    public void setLimitNumber(Long limitNumber) {
        this.limitNumber = limitNumber;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setOrganization(COrganizationDetailDTO organization) {
        this.organization = organization;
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

    public void setUnit(CMerchantUnitDto unit) {
        this.unit = unit;
    }

    public void setVersion(DateTime version) {
        this.version = version;
    }
}
