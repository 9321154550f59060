/*
 * Holds optional filter values for registrations: approval, creation and sent dates, the approver
 * and last changer, dic, two record-number strings, a request code, a reception, a state and a tax
 * office code. There is no isValid override, so the base method returns true and any combination
 * of fields, including all null, passes.
 */
package sk.pelrira.crp.client.requests.filter;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.EReception;
import sk.pelrira.crp.client.model.domain.enumerates.ERegistrationState;

public class CRegistrationFilterCriteria extends AFilterCriteria {

	private DateTime approveDate;

	private String approvedBy;

	private String changedBy;

	private DateTime createDate;

	private String dic;

	private String envRecordNumber;

	private EReception reception;

	private String recordNumber;

	private String requestCode;

	private DateTime sentDate;

	private ERegistrationState state;

	private String taxOfficeCode;

	public DateTime getApproveDate() {
		return approveDate;
	}

	public String getApprovedBy() {
		return approvedBy;
	}

	public String getChangedBy() {
		return changedBy;
	}

	public DateTime getCreateDate() {
		return createDate;
	}

	public String getDic() {
		return dic;
	}

	public String getEnvRecordNumber() {
		return envRecordNumber;
	}

	public EReception getReception() {
		return reception;
	}

	public String getRecordNumber() {
		return recordNumber;
	}

	public String getRequestCode() {
		return requestCode;
	}

	public DateTime getSentDate() {
		return sentDate;
	}

	public ERegistrationState getState() {
		return state;
	}

	public String getTaxOfficeCode() {
		return taxOfficeCode;
	}

	/**
	 * Each date is stored exactly as given, with no cut to the start of the day, unlike
	 * setBlockedTo in the blocked-user criteria.
	 */
	public void setApproveDate(DateTime approveDate) {
		this.approveDate = approveDate;
	}

	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
	}

	public void setChangedBy(String changedBy) {
		this.changedBy = changedBy;
	}

	public void setCreateDate(DateTime createDate) {
		this.createDate = createDate;
	}

	public void setDic(String dic) {
		this.dic = dic;
	}

	public void setEnvRecordNumber(String envRecordNumber) {
		this.envRecordNumber = envRecordNumber;
	}

	public void setReception(EReception reception) {
		this.reception = reception;
	}

	public void setRecordNumber(String recordNumber) {
		this.recordNumber = recordNumber;
	}

	public void setRequestCode(String requestCode) {
		this.requestCode = requestCode;
	}

	public void setSentDate(DateTime sentDate) {
		this.sentDate = sentDate;
	}

	public void setState(ERegistrationState state) {
		this.state = state;
	}

	public void setTaxOfficeCode(String taxOfficeCode) {
		this.taxOfficeCode = taxOfficeCode;
	}

}
