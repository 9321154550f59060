/*
 * Holds optional filter values for report lists: a creation date, a processed date, dic, id,
 * status and type. There is no isValid override, so the base method returns true.
 */
package sk.pelrira.crp.client.requests.filter;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.EReportStatus;
import sk.pelrira.crp.client.model.domain.enumerates.EReportType;

public class CReportListFilterCriteria extends AFilterCriteria {

	/**
	 * A single date rather than a from/to pair, stored as given with no validation.
	 */
	private DateTime dateCreate;

	private DateTime dateProcessed;

	private String dic;

	private Long id;

	private EReportStatus state;

	private EReportType type;

	public DateTime getDateCreate() {
		return dateCreate;
	}

	public DateTime getDateProcessed() {
		return dateProcessed;
	}

	public String getDic() {
		return dic;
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

	public void setDateCreate(DateTime dateCreate) {
		this.dateCreate = dateCreate;
	}

	public void setDateProcessed(DateTime dateProcessed) {
		this.dateProcessed = dateProcessed;
	}

	public void setDic(String dic) {
		this.dic = dic;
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
