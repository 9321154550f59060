/*
 * Pairs an exchange rate with the DateTime at which it was announced, and declares Serializable.
 * Joda DateTime and BigDecimal, the two field types, are both serializable.
 */
package sk.pelrira.crp.client.responses.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import org.joda.time.DateTime;

public class CExchangeRateDto extends ADTO implements Serializable {

  private DateTime announceRate;
  private BigDecimal exchangeRate;


  public CExchangeRateDto() {}

  /**
   * Stores both arguments without checks, null included. The no-argument constructor leaves both
   * fields null for the setters.
   */
  public CExchangeRateDto(DateTime announceRate, BigDecimal exchangeRate) {
    this.announceRate = announceRate;
    this.exchangeRate = exchangeRate;
  }

  public DateTime getAnnounceRate() {
    return announceRate;
  }

  public BigDecimal getExchangeRate() {
    return exchangeRate;
  }

  public void setAnnounceRate(DateTime announceRate) {
    this.announceRate = announceRate;
  }

  public void setExchangeRate(BigDecimal exchangeRate) {
    this.exchangeRate = exchangeRate;
  }
}
