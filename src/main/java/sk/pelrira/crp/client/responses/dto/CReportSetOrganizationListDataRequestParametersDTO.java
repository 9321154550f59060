/*
 * Holds the parameters of an organization list data report: an end timestamp and a from/to pair of
 * boxed Long bounds. isValid checks only that the bounds are in order, then defers to ADTO.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;

public class CReportSetOrganizationListDataRequestParametersDTO extends ADTO {

  private DateTime dateTo;
  private Long     from;
  private Long     to;

  public DateTime getDateTo () {
    return dateTo;
  }

  public Long getFrom () {
    return from;
  }

  public Long getTo () {
    return to;
  }

  @Override
  public boolean isValid () {
    // Both bounds must be non-null before they are unboxed for comparison; equal bounds pass,
    // while from 10 and to 5 throws.
    if ((from != null) && (to != null) && (to < from))
      throw new CBadParamsCustomMsgException("CReportSetOrganizationListDataRequestParametersDTO.from.before.to");
    return super.isValid();
  }

  public void setDateTo (final DateTime dateTo) {
    this.dateTo = dateTo;
  }

  public void setFrom (final Long from) {
    this.from = from;
  }

  public void setTo (final Long to) {
    this.to = to;
  }

}
