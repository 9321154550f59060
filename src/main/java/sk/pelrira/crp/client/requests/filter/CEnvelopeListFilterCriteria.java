/*
 * Holds optional filter values for envelope lists: who changed an envelope and when, its creation
 * date, two record-number strings, a print batch file name and a state. It adds no validation, so
 * the base isValid returns true, and any field may be null.
 */
package sk.pelrira.crp.client.requests.filter;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.EEnvelopeDataState;

public class CEnvelopeListFilterCriteria extends AFilterCriteria{

	/**
	 * The changer is held as a Long here, while other criteria classes in this package hold
	 * changedBy as a String.
	 */
	private Long changeBy;

	private DateTime changeDate;

	private DateTime createDate;

	private String envRecordNumber;

	private String printBatchFile;
	
	private String recordNumber;

	private EEnvelopeDataState state;
	
	public CEnvelopeListFilterCriteria() {
		super();
	}

	public Long getChangeBy() {
		return changeBy;
	}

	public DateTime getChangeDate() {
		return changeDate;
	}

	public DateTime getCreateDate() {
		return createDate;
	}

	public String getEnvRecordNumber() {
		return envRecordNumber;
	}

	public String getPrintBatchFile() {
		return printBatchFile;
	}

	public String getRecordNumber() {
		return recordNumber;
	}

	public EEnvelopeDataState getState() {
		return state;
	}

	public void setChangeBy(Long changeBy) {
		this.changeBy = changeBy;
	}

	public void setChangeDate(DateTime changeDate) {
		this.changeDate = changeDate;
	}

	public void setCreateDate(DateTime createDate) {
		this.createDate = createDate;
	}

	public void setEnvRecordNumber(String envRecordNumber) {
		this.envRecordNumber = envRecordNumber;
	}

	public void setPrintBatchFile(String printBatchFile) {
		this.printBatchFile = printBatchFile;
	}

	public void setRecordNumber(String recordNumber) {
		this.recordNumber = recordNumber;
	}

	public void setState(EEnvelopeDataState state) {
		this.state = state;
	}

	
	
}
