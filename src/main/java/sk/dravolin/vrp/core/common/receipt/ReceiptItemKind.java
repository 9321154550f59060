/*
 * The seven kinds a receipt item can be classified as.
 */
package sk.dravolin.vrp.core.common.receipt;

public enum ReceiptItemKind {
	VALID, INVALID, DEPOSIT, WITHDRAW, INVOICE, REFUND, CORRECTION
}
