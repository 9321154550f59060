/*
 * Requests the items of one receipt. isValid reports each broken identification rule by throwing
 * CBadParamsCustomMsgException with its own message key, then defers to the parent. The correction
 * flag is carried but not checked.
 */
package sk.pelrira.crp.client.requests;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;

/**
 * The parameters are either (createDate && receiptNumber) or receiptId.
 */
public class CGetReceiptItemListRequest extends ASecuredRequest {

	private Boolean correction;

	private DateTime createDate;

	private String receiptId;

	private Long receiptNumber;

	public Boolean getCorrection() {
		return correction;
	}

	public DateTime getCreateDate() {
		return createDate;
	}

	public String getReceiptId() {
		return receiptId;
	}

	public Long getReceiptNumber() {
		return receiptNumber;
	}

	@Override
	public boolean isValid() {
		// Date and number travel together, e.g. a receiptNumber with no createDate throws here.
		if (createDate != null && receiptNumber == null || receiptNumber != null && createDate == null) {
			throw new CBadParamsCustomMsgException("CGetReceiptItemListRequest.wrongDateNumberCombination");
		}
		// Past the first check, a null createDate implies a null receiptNumber, so receiptId must
		// be set.
		if (createDate == null && receiptId == null) {
			throw new CBadParamsCustomMsgException("CGetReceiptItemListRequest.missingFilter");
		}
		// The date-number pair and receiptId together are rejected instead of preferring one.
		if (createDate != null && receiptId != null) {
			throw new CBadParamsCustomMsgException("CGetReceiptItemListRequest.wrongFilterCombination");
		}

		return super.isValid();
	}

	public void setCorrection(final Boolean aCorrection) {
		correction = aCorrection;
	}

	public void setCreateDate(final DateTime aCreateDate) {
		createDate = aCreateDate;
	}

	public void setReceiptId(final String aReceiptId) {
		receiptId = aReceiptId;
	}

	public void setReceiptNumber(final Long aReceiptNumber) {
		receiptNumber = aReceiptNumber;
	}
}
