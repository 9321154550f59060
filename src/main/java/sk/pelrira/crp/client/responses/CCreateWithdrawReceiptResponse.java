/*
 * Adds a withdraw receipt number to the receipt-creation response, as a nullable Long with plain
 * accessors.
 */
package sk.pelrira.crp.client.responses;

public class CCreateWithdrawReceiptResponse extends ACreateReceiptResponse {

	private Long withdrawReceiptNumber;

	public Long getWithdrawReceiptNumber() {
		return withdrawReceiptNumber;
	}

	public void setWithdrawReceiptNumber(Long withdrawReceiptNumber) {
		this.withdrawReceiptNumber = withdrawReceiptNumber;
	}

}
