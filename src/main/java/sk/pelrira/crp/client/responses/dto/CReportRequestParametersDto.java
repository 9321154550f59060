/*
 * Holds one named report parameter whose value may be a timestamp, a decimal number or a string.
 * isValid accepts it as soon as any one value is present.
 */
package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;

import org.joda.time.DateTime;

public class CReportRequestParametersDto extends ADTO {

  private String        name;
  private DateTime      valueDate;
  private BigDecimal    valueNumber;
  private String        valueString;

  public String getName () {
    return name;
  }

  public DateTime getValueDate () {
    return valueDate;
  }

  public BigDecimal getValueNumber () {
    return valueNumber;
  }

  public String getValueString () {
    return valueString;
  }

  @Override
  public boolean isValid () {
    // ADTO's check is not called and name is never checked; e.g. a null name with valueNumber 0
    // passes, while all three values null fails. Setting more than one value is also accepted.
    return (valueDate != null) || (valueNumber != null) || (valueString != null);
  }

  public void setName (final String name) {
    this.name = name;
  }

  public void setValueDate (final DateTime valueDate) {
    this.valueDate = valueDate;
  }

  public void setValueNumber (final BigDecimal valueNumber) {
    this.valueNumber = valueNumber;
  }

  public void setValueString (final String valueString) {
    this.valueString = valueString;
  }

}
