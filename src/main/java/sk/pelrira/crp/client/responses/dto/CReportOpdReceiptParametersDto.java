/*
 * Holds the search filter for a receipt report: a date range, dic and dkp strings and an
 * EReceiptSearchStatus. The fields are plain properties with unchecked setters.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.enumerates.EReceiptSearchStatus;

public class CReportOpdReceiptParametersDto extends ADTO {

  private DateTime             dateFrom;
  private DateTime             dateTo;
  private String               dic;
  private String               dkp;
  private EReceiptSearchStatus status;

  public DateTime getDateFrom () {
    return dateFrom;
  }

  public DateTime getDateTo () {
    return dateTo;
  }

  public String getDic () {
    return dic;
  }

  public String getDkp () {
    return dkp;
  }

  public EReceiptSearchStatus getStatus () {
    return status;
  }

  /**
   * Adds no rules of its own: unlike the closure request types, dkp is not passed to
   * CDkpRegexValidator and the range order is not checked, so the result is exactly ADTO's.
   */
  @Override
  public boolean isValid () {
    return super.isValid();
  }

  public void setDateFrom (final DateTime dateFrom) {
    this.dateFrom = dateFrom;
  }

  public void setDateTo (final DateTime dateTo) {
    this.dateTo = dateTo;
  }

  public void setDic (final String dic) {
    this.dic = dic;
  }

  public void setDkp (final String dkp) {
    this.dkp = dkp;
  }

  public void setStatus (final EReceiptSearchStatus status) {
    this.status = status;
  }

}
