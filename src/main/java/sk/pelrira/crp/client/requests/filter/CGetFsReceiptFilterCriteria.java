/*
 * Holds filter values for looking up receipts, and checks that the create-date range has one of
 * two shapes: a single whole day or a whole calendar month, neither past the current month. Unlike
 * most criteria here, it reports an invalid range by returning false. A bad dkp can still surface
 * through CDkpRegexValidator.match.
 */
package sk.pelrira.crp.client.requests.filter;

import java.math.BigDecimal;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.utils.CDkpRegexValidator;

public class CGetFsReceiptFilterCriteria extends AFilterCriteria {

	private DateTime createDateFrom;

	private DateTime createDateTo;

	private String dkp;

	private DateTime issueDate;

	private BigDecimal priceWithVat;

	private String receiptId;

	private Long receiptNumber;

	private String type;

	public DateTime getCreateDateFrom() {
		return createDateFrom;
	}

	public DateTime getCreateDateTo() {
		return createDateTo;
	}

	public String getDkp() {
		return dkp;
	}

	public DateTime getIssueDate() {
		return issueDate;
	}

	public BigDecimal getPriceWithVat() {
		return priceWithVat;
	}

	public String getReceiptId() {
		return receiptId;
	}

	public Long getReceiptNumber() {
		return receiptNumber;
	}

	public String getType() {
		return type;
	}

	@Override
	public boolean isValid() {
		CDkpRegexValidator.match(dkp);
		// Both create dates must be set before isValid is called, or this line throws
		// NullPointerException.
		if (createDateTo.isBefore(createDateFrom)) {
			return false;
		}
		DateTime now = DateTime.now();

		// Despite its name, this is the last millisecond of the current month: now 15 March 10:00
		// gives 1 March, then 1 April 00:00, minus 1 ms, which is 31 March 23:59:59.999.
		DateTime firstDayOfNextMonth = now.withDayOfMonth(1).plusMonths(1).withTimeAtStartOfDay().minusMillis(1);
		if (createDateTo.isAfter(firstDayOfNextMonth)) {
			return false;
		}

		// the range must stay within a single calendar month
		if (createDateTo.getMonthOfYear() != createDateFrom.getMonthOfYear()) {
			return false;
		}
		if (createDateTo.getYear() != createDateFrom.getYear()) {
			return false;
		}
		// Single-day shape: from must be midnight and not in the future, and to must be that day's
		// last millisecond. For example, 2 Mar 00:00 to 2 Mar 23:59:59.999 passes, while the same
		// start with an end of 2 Mar 23:00 fails.
		if (createDateTo.getDayOfMonth() == createDateFrom.getDayOfMonth()) {
			if (createDateFrom.isAfter(now)) {
				return false;
			}
			if (createDateFrom.isAfter(createDateFrom.withTimeAtStartOfDay())) {
				return false;
			}
			if (createDateTo.isBefore(createDateTo.withTimeAtStartOfDay().plusDays(1).minusMillis(1))) {
				return false;
			}
		} else {
			// Whole-month shape: from must be the 1st at midnight and to the month's last
			// millisecond, for example 1 Mar 00:00 to 31 Mar 23:59:59.999.
			if (createDateFrom.isAfter(createDateFrom.withDayOfMonth(1).withTimeAtStartOfDay())) {
				return false;
			}
			if (createDateTo.isBefore(createDateTo.withDayOfMonth(1).plusMonths(1).withTimeAtStartOfDay().minusMillis(1))) {
				return false;
			}
		}
		return true;
	}

	public void setCreateDateFrom(DateTime createDateFrom) {
		this.createDateFrom = createDateFrom;
	}

	public void setCreateDateTo(DateTime createDateTo) {
		this.createDateTo = createDateTo;
	}

	public void setDkp(String dkp) {
		this.dkp = dkp;
	}

	public void setIssueDate(DateTime issueDate) {
		this.issueDate = issueDate;
	}

	public void setPriceWithVat(BigDecimal priceWithVat) {
		this.priceWithVat = priceWithVat;
	}

	public void setReceiptId(String receiptId) {
		this.receiptId = receiptId;
	}

	public void setReceiptNumber(Long receiptNumber) {
		this.receiptNumber = receiptNumber;
	}

	public void setType(String type) {
		this.type = type;
	}

}
