/*
 * Carries one row of a closure report's breakdown, as collected in CClosureReportDataDto's
 * subReportBeanList: three BigDecimal amounts and an Integer sadzba, all null until set.
 */
package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;

public class CClosureVatSubReportDataDto extends ADTO {

  /**
   * No relation between bezDph, dph and celkom is computed or checked here; each is stored exactly
   * as set.
   */
  private BigDecimal bezDph;
  private BigDecimal celkom;
  private BigDecimal dph;
  private Integer sadzba;

  public BigDecimal getBezDph() {
    return bezDph;
  }

  public BigDecimal getCelkom() {
    return celkom;
  }

  public BigDecimal getDph() {
    return dph;
  }

  public Integer getSadzba() {
    return sadzba;
  }

  public void setBezDph(BigDecimal bezDph) {
    this.bezDph = bezDph;
  }

  public void setCelkom(BigDecimal celkom) {
    this.celkom = celkom;
  }

  public void setDph(BigDecimal dph) {
    this.dph = dph;
  }

  public void setSadzba(Integer sadzba) {
    this.sadzba = sadzba;
  }
}
