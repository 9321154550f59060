/*
 * Carries a cash register's dashboard data as a bean: balance, discount and print settings, limit
 * date and number, login, and nested organization and unit objects. Each field has a plain getter
 * and setter, and isValid adds a dkp check on top of the inherited ADTO validation.
 */
package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.enumerates.EDiscountType;
import sk.pelrira.crp.client.model.enumerates.EPrintFormat;
import sk.pelrira.crp.client.utils.CDkpRegexValidator;

public class CCashRegisterDashboardDto extends ADTO {
    /**
     * BigDecimal keeps the balance as an exact decimal, so amounts are not rounded the way a
     * double would round them.
     */
    private BigDecimal balance;
    private EDiscountType discountType;
    private String dkp;
    /**
     * Boxed Boolean, so null is a third state next to true and false, and code that unboxes it
     * must handle null.
     */
    private Boolean foreignCurrency;
    private DateTime limitDate;
    /**
     * Boxed Long, so it may be null; unboxing a null value throws NullPointerException.
     */
    private Long limitNumber;
    private String login;
    private COrganizationDetailDTO organization;
    private EPrintFormat printFormat;
    private CMerchantUnitDto unit;

    public BigDecimal getBalance() {
        return balance;
    }

    public EDiscountType getDiscountType() {
        return discountType;
    }

    public String getDkp() {
        return dkp;
    }

    public Boolean getForeignCurrency() {
        return foreignCurrency;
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

    public EPrintFormat getPrintFormat() {
        return printFormat;
    }

    public CMerchantUnitDto getUnit() {
        return unit;
    }

    /**
     * Passes dkp to CDkpRegexValidator.match first, then returns the result of the inherited ADTO
     * check.
     */
    @Override
    public boolean isValid() {
        CDkpRegexValidator.match(dkp);
        return super.isValid();
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public void setDiscountType(EDiscountType discountType) {
        this.discountType = discountType;
    }

    public void setDkp(String dkp) {
        this.dkp = dkp;
    }

    public void setForeignCurrency(Boolean foreignCurrency) {
        this.foreignCurrency = foreignCurrency;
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

    public void setPrintFormat(EPrintFormat printFormat) {
        this.printFormat = printFormat;
    }

    public void setUnit(CMerchantUnitDto unit) {
        this.unit = unit;
    }
}
