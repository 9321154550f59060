/*
 * Holds the end date for a service history report, and isValid rejects an end date later than the
 * current day.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;

public class CReportServiceHistoryListDto extends ADTO {

  private DateTime dateTo;

  public DateTime getDateTo () {
    return dateTo;
  }

  @Override
  public boolean isValid () {
    if (dateTo != null) {
      // Last millisecond of today in the default zone, so any dateTo during today passes and
      // tomorrow 00:00 throws.
      final BaseDateTime today = new DateTime().withTimeAtStartOfDay().plusDays(1).minusMillis(1);
      if (dateTo.isAfter(today.getMillis()))
        throw new CBadParamsCustomMsgException("CReportServiceHistoryListDto.in.past");
    }
    return super.isValid();
  }

  public void setDateTo (final DateTime dateTo) {
    this.dateTo = dateTo;
  }
}
