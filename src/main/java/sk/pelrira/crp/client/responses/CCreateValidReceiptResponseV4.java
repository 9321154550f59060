/*
 * Holds the identifier and number of a created receipt, overriding the superclass accessors with
 * plain field reads and writes, so both stay null until set.
 */
package sk.pelrira.crp.client.responses;

public class CCreateValidReceiptResponseV4 extends ACreateReceiptResponseV4 {

	private String receiptId;

	@Override
	public String getReceiptId() {
		return receiptId;
	}

	private Long receiptNumber;

	@Override
	public Long getReceiptNumber() {
		return receiptNumber;
	}

	@Override
	public void setReceiptId(String receiptId) {
		this.receiptId = receiptId;
	}

	@Override
	public void setReceiptNumber(Long receiptNumber) {
		this.receiptNumber = receiptNumber;
	}
}
