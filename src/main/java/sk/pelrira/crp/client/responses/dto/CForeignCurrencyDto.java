/*
 * Pairs a currency code string with a BigDecimal exchange rate. Both start null and neither is
 * checked, so a zero or negative rate is stored as given.
 */
package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;

public class CForeignCurrencyDto extends ADTO {

  private String code;
  private BigDecimal exchangeRate;

  public String getCode() {
    return code;
  }

  public BigDecimal getExchangeRate() {
    return exchangeRate;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setExchangeRate(BigDecimal exchangeRate) {
    this.exchangeRate = exchangeRate;
  }
}
