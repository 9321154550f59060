/*
 * Carries one foreign currency's code, display name, a Long order value and its nested
 * CExchangeRateDto as a mutable bean. It can be built empty and then filled through setters, or
 * filled in one step through the four-argument constructor. Neither path checks the values.
 */
package sk.pelrira.crp.client.responses.dto;

import java.io.Serializable;

public class CForeignCurrencyExchangeRateDto extends ADTO implements Serializable {

    private String currencyCode;

    private String currencyName;

    /**
     * Boxed, so an unset order stays null instead of defaulting to 0.
     */
    private Long order;

    /**
     * Held by reference: the constructor and the setter store the given object, so later changes
     * to that object show through this DTO.
     */
    private CExchangeRateDto exchangeRate;

    public CForeignCurrencyExchangeRateDto() {
        super();
    }

    public CForeignCurrencyExchangeRateDto(String currencyCode, String currencyName, Long order, CExchangeRateDto exchangeRate) {
        this.currencyCode = currencyCode;
        this.currencyName = currencyName;
        this.order = order;
        this.exchangeRate = exchangeRate;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public CExchangeRateDto getExchangeRate() {
        return exchangeRate;
    }

    public Long getOrder() {
        return order;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setExchangeRate(CExchangeRateDto exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setOrder(Long order) {
        this.order = order;
    }

}
