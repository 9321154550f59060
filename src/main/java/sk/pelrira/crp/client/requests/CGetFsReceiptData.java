/*
 * Picks a receipt by numeric id, by receiptId, or by both.
 */
package sk.pelrira.crp.client.requests;

public class CGetFsReceiptData extends ASecuredRequest {

	private Long id;
	private String receiptId;

	public Long getId() {
		return id;
	}

	public String getReceiptId() {
		return receiptId;
	}

	@Override
	public boolean isValid() {
		// At least one key is needed; each present key is then checked, so id 0 or an empty
		// receiptId returns false.
		if (id == null && receiptId == null) {
			return false;
		}

		if (id != null && id < 1L) {
			return false;
		}

		if (receiptId != null && receiptId.length() < 1) {
			return false;
		}
		return super.isValid();
	}

	public void setId(Long aId) {
		id = aId;
	}

	public void setReceiptId(final String aReceiptId) {
		receiptId = aReceiptId;
	}
}
