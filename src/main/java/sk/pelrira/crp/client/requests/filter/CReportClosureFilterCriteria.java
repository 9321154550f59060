/*
 * Holds filter values for closure reports: a creation-date range, a processed date, a dateTo, dkp,
 * id, status and type. isValid checks dkp through CDkpRegexValidator.match, allows dateCreateTo no
 * later than the end of today, and keeps the range in order. Each failure is a
 * CBadParamsCustomMsgException; the other fields are not checked.
 */
package sk.pelrira.crp.client.requests.filter;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;
import sk.pelrira.crp.client.model.domain.enumerates.EReportStatus;
import sk.pelrira.crp.client.model.domain.enumerates.EReportType;
import sk.pelrira.crp.client.utils.CDkpRegexValidator;

public class CReportClosureFilterCriteria extends AFilterCriteria {

	private DateTime dateCreateFrom;

	private DateTime dateCreateTo;

	private DateTime dateProcessed;

	private DateTime dateTo;

	private String dkp;

	private Long id;

	private EReportStatus state;

	private EReportType type;

	public DateTime getDateCreateFrom() {
		return dateCreateFrom;
	}

	public DateTime getDateCreateTo() {
		return dateCreateTo;
	}

	public DateTime getDateProcessed() {
		return dateProcessed;
	}

	public DateTime getDateTo() {
		return dateTo;
	}

	public String getDkp() {
		return dkp;
	}

	public Long getId() {
		return id;
	}

	public EReportStatus getState() {
		return state;
	}

	public EReportType getType() {
		return type;
	}

	@Override
	public boolean isValid() {
		CDkpRegexValidator.match(dkp);
		if (dateCreateTo != null) {
			// The bound is tomorrow at midnight, so today still passes. With now at 10 May 15:00,
			// the bound is 11 May 00:00: 10 May 23:59 is accepted and 11 May 00:00 throws.
			if (!dateCreateTo.isBefore(new DateTime().withTimeAtStartOfDay().plusDays(1))) {
				throw new CBadParamsCustomMsgException("CReportClosureFilterCriteria.dateCreateTo.past");
			}
		}
		// Ordering is checked only when both dates are set, and equal dates pass. A lone
		// dateCreateFrom is never checked, not even against the current time.
		if (dateCreateFrom != null) {
			if (dateCreateTo != null) {
				if (dateCreateTo.isBefore(dateCreateFrom)) {
					throw new CBadParamsCustomMsgException("dateFrom.before.dateTo");
				}
			}
		}
		return super.isValid();
	}

	public void setDateCreateFrom(DateTime dateCreateFrom) {
		this.dateCreateFrom = dateCreateFrom;
	}

	public void setDateCreateTo(DateTime dateCreateTo) {
		this.dateCreateTo = dateCreateTo;
	}

	public void setDateProcessed(DateTime dateProcessed) {
		this.dateProcessed = dateProcessed;
	}

	public void setDateTo(DateTime dateTo) {
		this.dateTo = dateTo;
	}

	public void setDkp(String dkp) {
		this.dkp = dkp;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setState(EReportStatus state) {
		this.state = state;
	}

	public void setType(EReportType type) {
		this.type = type;
	}

}
