/*
 * Lists receipts created in a window that must cover one whole day or one whole calendar month
 * starting at createDateFrom. Broken rules throw CBadParamsCustomMsgException with a key per case;
 * false comes only from the parent check.
 */
package sk.pelrira.crp.client.requests;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;

public class CGetReceiptListRequest extends ASecuredRequest {

	private DateTime createDateFrom;
	private DateTime createDateTo;

	public DateTime getCreateDateFrom() {
		return createDateFrom;
	}

	public DateTime getCreateDateTo() {
		return createDateTo;
	}

	@Override
	public boolean isValid() {
		// The parent runs first, so both dates need to be set only once it passes.
		if (super.isValid()) {
			if (createDateTo.isBefore(createDateFrom)) {
				throw new CBadParamsCustomMsgException("dateFrom.before.dateTo");
			}
			// Last millisecond of createDateFrom's month, in the default time zone; a later
			// createDateTo throws.
			DateTime endOfMonth =
				new DateTime(createDateFrom.getYear(), createDateFrom.getMonthOfYear(), 1, 0, 0).plusMonths(1)
					.minusMillis(1);

			if (createDateTo.isAfter(endOfMonth)) {
				throw new CBadParamsCustomMsgException("CGetReceiptListRequest.createDateTo.limit");
			} else {
				DateTime dateFromStartOfDay =
					new DateTime(
						createDateFrom.getYear(),
						createDateFrom.getMonthOfYear(),
						createDateFrom.getDayOfMonth(),
						0,
						0);
				DateTime dateFromEndOfDay = dateFromStartOfDay.plusDays(1).minusMillis(1);
				// From must be exact midnight, and the end must lie within a minute of the day's
				// last millisecond, because minutes truncate. For example, 23:59:00.000 gives
				// 59.999 s, which is 0 minutes, and passes, while 23:58:59.999 gives 1 minute and
				// fails.
				if (createDateFrom.isEqual(dateFromStartOfDay)) {
					if (0 == new Duration(createDateTo, dateFromEndOfDay).getStandardMinutes()) {
						return true;
					}
				}
				DateTime dateFromStartOfMonth =
					new DateTime(createDateFrom.getYear(), createDateFrom.getMonthOfYear(), 1, 0, 0);
				DateTime dateFromEndOfMonth = dateFromStartOfMonth.plusMonths(1).minusMillis(1);
				// Month window: from at midnight on day 1, with to less than a minute before the
				// month's last millisecond.
				if (createDateFrom.isEqual(dateFromStartOfMonth)) {
					if (0 == new Duration(createDateTo, dateFromEndOfMonth).getStandardMinutes()) {
						return true;
					}
				}
			}
			throw new CBadParamsCustomMsgException("CGetReceiptListRequest.dates.duration");
		}
		return false;

	}

	public void setCreateDateFrom(final DateTime aCreateDateFrom) {
		createDateFrom = aCreateDateFrom;
	}

	public void setCreateDateTo(final DateTime aCreateDateTo) {
		createDateTo = aCreateDateTo;
	}
}
