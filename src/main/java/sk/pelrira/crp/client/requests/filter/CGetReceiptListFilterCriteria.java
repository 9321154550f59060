/*
 * Holds filter values for listing receipts: create-date, issue-date and price ranges, a chit flag,
 * an id, a number and a type name. isValid requires both create dates, keeps each range in order
 * and keeps the create range within the month it starts in. Every rejection is a
 * CBadParamsCustomMsgException; any input that gets past them yields true.
 */
package sk.pelrira.crp.client.requests.filter;

import java.math.BigDecimal;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;

public class CGetReceiptListFilterCriteria extends AFilterCriteria {

	private DateTime createDateFrom;

	private DateTime createDateTo;

	private Boolean isChit;

	private DateTime issueDateFrom;

	private DateTime issueDateTo;

	private BigDecimal priceVatFrom;

	private BigDecimal priceVatTo;

	private String receiptId;

	private Long receiptNumber;

	private String receiptTypeName;

	public CGetReceiptListFilterCriteria() {
		super();
	}
	
	/**
	 * Both create dates are required. The issue-date and price ranges are checked only when both
	 * of their bounds are set, and equal bounds pass. Prices use compareTo, which ignores scale,
	 * so 10.0 and 10.00 count as equal.
	 */
	private void checkNullability() {
		if (getCreateDateTo()==null || getCreateDateFrom()==null) {
			throw new CBadParamsCustomMsgException("CGetReceiptListRequest.dates.duration");
		} 
		if (getCreateDateTo().isBefore(getCreateDateFrom())) {
			throw new CBadParamsCustomMsgException("dateFrom.before.dateTo");
		}
		if (getIssueDateTo()!=null && getIssueDateFrom()!=null) {
			if (getIssueDateTo().isBefore(getIssueDateFrom())) {
				throw new CBadParamsCustomMsgException("dateFrom.before.dateTo");			
			}
		}
		if (getPriceVatTo()!=null && getPriceVatFrom()!=null) {
			if (getPriceVatTo().compareTo(getPriceVatFrom()) < 0) {
				throw new CBadParamsCustomMsgException("CGetReceiptListRequest.priceTo.lessThan.priceFrom");
			}
		}		
	}

	public DateTime getCreateDateFrom() {
		return createDateFrom;
	}

	public DateTime getCreateDateTo() {
		return createDateTo;
	}

	public Boolean getIsChit() {
		return isChit;
	}

	public DateTime getIssueDateFrom() {
		return issueDateFrom;
	}

	public DateTime getIssueDateTo() {
		return issueDateTo;
	}

	

	public BigDecimal getPriceVatFrom() {
		return priceVatFrom;
	}

	public BigDecimal getPriceVatTo() {
		return priceVatTo;
	}

	public String getReceiptId() {
		return receiptId;
	}

	public Long getReceiptNumber() {
		return receiptNumber;
	}

	public String getReceiptTypeName() {
		return receiptTypeName;
	}

	@Override
	public boolean isValid() {
		// Must run first, because the lines below dereference createDateFrom and createDateTo
		// without null checks.
		checkNullability();

		
		// Last millisecond of from's month: from 10 Feb 2024 gives 1 Feb 00:00, then 1 Mar 00:00,
		// minus 1 ms, which is 29 Feb 23:59:59.999. Any later to throws.
		DateTime last = new DateTime(getCreateDateFrom().getYear(), getCreateDateFrom().getMonthOfYear(),1,0,0).plusMonths(1).minusMillis(1);
		if (getCreateDateTo().isAfter(last)) {
			throw new CBadParamsCustomMsgException("CGetReceiptListRequest.createDateTo.limit");
		}
		
		// start is from's day at 00:00, built in the default time zone, and endOfDay is that day's
		// last millisecond.
		DateTime start = new DateTime(getCreateDateFrom().getYear(), getCreateDateFrom().getMonthOfYear(),getCreateDateFrom().getDayOfMonth(),0,0);
		DateTime endOfDay = start.plusDays(1).minusMillis(1);
		
		// getStandardMinutes truncates, so a to within a minute of endOfDay counts as zero. For
		// example, from 5 Mar 00:00 and to 5 Mar 23:59:30 give 29.999 s, which is 0 minutes, and
		// the method returns true.
		if (getCreateDateFrom().isEqual(start)) {
			if (0L==new Duration(getCreateDateTo(),endOfDay).getStandardMinutes()) {
				return true;
			}
		}

		DateTime first = new DateTime(getCreateDateFrom().getYear(), getCreateDateFrom().getMonthOfYear(),1,0,0);
		DateTime endOfMonth = first.plusMonths(1).minusMillis(1);
		
		if (getCreateDateFrom().isEqual(first)) {
			if (0L==new Duration(getCreateDateTo(),endOfMonth).getStandardMinutes()) {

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

	public void setIsChit(Boolean isChit) {
		this.isChit = isChit;
	}

	public void setIssueDateFrom(DateTime issueDateFrom) {
		this.issueDateFrom = issueDateFrom;
	}

	public void setIssueDateTo(DateTime issueDateTo) {
		this.issueDateTo = issueDateTo;
	}

	public void setPriceVatFrom(BigDecimal priceVatFrom) {
		this.priceVatFrom = priceVatFrom;
	}

	public void setPriceVatTo(BigDecimal priceVatTo) {
		this.priceVatTo = priceVatTo;
	}

	public void setReceiptId(String receiptId) {
		this.receiptId = receiptId;
	}

	public void setReceiptNumber(Long receiptNumber) {
		this.receiptNumber = receiptNumber;
	}

	public void setReceiptTypeName(String receiptTypeName) {
		this.receiptTypeName = receiptTypeName;
	}

}
