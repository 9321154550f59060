package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;

public class CPaymentDto extends ADTO {

    private BigDecimal amount;

    private String currency;

    private BigDecimal exchangeRate;

    private BigDecimal sum;

    private String type;

    public BigDecimal getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public BigDecimal getExchangeRate() {
        return exchangeRate;
    }

    public BigDecimal getSum() {
        return sum;
    }

    public String getType() {
        return type;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExchangeRate(BigDecimal exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setSum(BigDecimal sum) {
        this.sum = sum;
    }

    public void setType(String type) {
        this.type = type;
    }
}
