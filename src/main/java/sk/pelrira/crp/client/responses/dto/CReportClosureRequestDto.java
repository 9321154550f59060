/*
 * Holds the parameters of a closure report request: a date range, dkp and a report type. isValid
 * first hands dkp to CDkpRegexValidator, then checks the range order, then, for types in
 * EReportType.INTERVAL_CLOSURES_ALL only, rejects an end that lies after the start of today, and
 * finally returns ADTO's result.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;
import sk.pelrira.crp.client.model.domain.enumerates.EReportType;
import sk.pelrira.crp.client.utils.CDkpRegexValidator;

public class CReportClosureRequestDto extends ADTO {

  private DateTime    dateFrom;
  private DateTime    dateTo;
  private String      dkp;
  private EReportType type;

  public DateTime getDateFrom () {
    return dateFrom;
  }

  public DateTime getDateTo () {
    return dateTo;
  }

  public String getDkp () {
    return dkp;
  }

  public EReportType getType () {
    return type;
  }

  @Override
  public boolean isValid () {
    CDkpRegexValidator.match(dkp);
    if ((dateTo != null) && (dateFrom != null) && dateTo.isBefore(dateFrom))
      throw new CBadParamsCustomMsgException("dateFrom.before.dateTo");
    // Other report types may end today or later; the cut-off below applies only to types in this
    // set.
    if ((dateTo != null) && (EReportType.INTERVAL_CLOSURES_ALL.contains(type))) {
      // Midnight at the start of today in the default zone; with today the 10th, a dateTo of the
      // 9th 23:59 or of the 10th 00:00 passes, while the 10th 08:00 throws.
      final BaseDateTime today = new DateTime().withTime(0, 0, 0, 0);
      if (dateTo.isAfter(today.getMillis()))
        throw new CBadParamsCustomMsgException("CReportClosureRequestDto.dateTo.in.past");
    }
    return super.isValid();
  }

  public void setDateFrom (final DateTime dateFrom) {
    this.dateFrom = dateFrom;
  }

  public void setDateTo (final DateTime dateTo) {
    this.dateTo = dateTo;
  }

  public void setDkp (final String dkp) {
    this.dkp = dkp;
  }

  public void setType (final EReportType type) {
    this.type = type;
  }

}
