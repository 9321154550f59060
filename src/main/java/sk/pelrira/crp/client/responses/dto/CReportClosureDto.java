/*
 * Describes one closure report: creation and processing timestamps, a date range, dkp, a status
 * and a report type. isValid runs three checks in order: dkp through CDkpRegexValidator, the order
 * of the range, and that the range does not end after today. A failing range check throws
 * CBadParamsCustomMsgException with a message key; otherwise the AEntityDTO result is returned.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;
import sk.pelrira.crp.client.model.domain.enumerates.EReportStatus;
import sk.pelrira.crp.client.model.domain.enumerates.EReportType;
import sk.pelrira.crp.client.utils.CDkpRegexValidator;

public class CReportClosureDto extends AEntityDTO {

  private DateTime      dateCreate;
  private DateTime      dateFrom;
  private DateTime      dateProcessed;
  private DateTime      dateTo;
  private String        dkp;
  private EReportStatus state;
  private EReportType   type;

  public DateTime getDateCreate () {
    return dateCreate;
  }

  public DateTime getDateFrom () {
    return dateFrom;
  }

  public DateTime getDateProcessed () {
    return dateProcessed;
  }

  public DateTime getDateTo () {
    return dateTo;
  }

  public String getDkp () {
    return dkp;
  }

  public EReportStatus getState () {
    return state;
  }

  public EReportType getType () {
    return type;
  }

  @Override
  public boolean isValid () {
    CDkpRegexValidator.match(dkp);
    // Only checked when both ends are present; isBefore is strict, so equal dateFrom and dateTo
    // pass, e.g. from the 10th 12:00 to the 9th throws.
    if ((dateFrom != null) && (dateTo != null) && dateTo.isBefore(dateFrom))
      throw new CBadParamsCustomMsgException("dateFrom.before.dateTo");
    // Compares calendar days, not instants: dateTo's local date is set against today's date in the
    // default zone, so any time today passes and any time tomorrow throws.
    if ((dateTo != null) && (dateTo.toLocalDate().isAfter(new LocalDate())))
      throw new CBadParamsCustomMsgException("CReportClosureDto.dateTo.before.today");
    return super.isValid();
  }

  public void setDateCreate (final DateTime dateCreate) {
    this.dateCreate = dateCreate;
  }

  public void setDateFrom (final DateTime dateFrom) {
    this.dateFrom = dateFrom;
  }

  public void setDateProcessed (final DateTime dateProcessed) {
    this.dateProcessed = dateProcessed;
  }

  public void setDateTo (final DateTime dateTo) {
    this.dateTo = dateTo;
  }

  public void setDkp (final String dkp) {
    this.dkp = dkp;
  }

  public void setState (final EReportStatus state) {
    this.state = state;
  }

  public void setType (final EReportType type) {
    this.type = type;
  }

}
