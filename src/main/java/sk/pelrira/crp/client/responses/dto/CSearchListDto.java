/*
 * Holds one row of a receipt-search listing: when the search ran, the organization and receipt
 * identifiers, and the resulting search status. It is a plain holder with getters and setters, no
 * validation override and no JSON inclusion rules.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.enumerates.EReceiptSearchStatus;

public class CSearchListDto extends AEntityDTO {

	private DateTime dateSearched;
	private String organizationDic;
	private String receiptDic;
	private String receiptId;
	/**
	 * An enum value set by the caller; nothing here ties it to dateSearched or checks it against
	 * the identifiers.
	 */
	private EReceiptSearchStatus searchStatus;

	public DateTime getDateSearched() {
		return dateSearched;
	}

	public String getOrganizationDic() {
		return organizationDic;
	}

	public String getReceiptDic() {
		return receiptDic;
	}

	public String getReceiptId() {
		return receiptId;
	}

	public EReceiptSearchStatus getSearchStatus() {
		return searchStatus;
	}

	public void setDateSearched(DateTime dateSearched) {
		this.dateSearched = dateSearched;
	}

	public void setOrganizationDic(String organizationDic) {
		this.organizationDic = organizationDic;
	}

	public void setReceiptDic(String receiptDic) {
		this.receiptDic = receiptDic;
	}

	public void setReceiptId(String receiptId) {
		this.receiptId = receiptId;
	}

	public void setSearchStatus(EReceiptSearchStatus searchStatus) {
		this.searchStatus = searchStatus;
	}

}
