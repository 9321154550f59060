package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;

public class CReceiptPaymentDto extends ADTO {

    private BigDecimal amount;

    private String currency;

    private BigDecimal exchangeRate;

    private CPaymentTypeDto paymentType;

    private BigDecimal sum;

    public BigDecimal getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public BigDecimal getExchangeRate() {
        return exchangeRate;
    }

    public CPaymentTypeDto getPaymentType() {
        return paymentType;
    }

    public BigDecimal getSum() {
        return sum;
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

    public void setPaymentType(CPaymentTypeDto paymentType) {
        this.paymentType = paymentType;
    }

    public void setSum(BigDecimal sum) {
        this.sum = sum;
    }
}
