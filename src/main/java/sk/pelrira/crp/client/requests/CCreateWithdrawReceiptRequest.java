/*
 * Withdraw-receipt creation request with no members; fields and validation all come from
 * ACreateReceiptRequest.
 */
package sk.pelrira.crp.client.requests;

public class CCreateWithdrawReceiptRequest
	extends ACreateReceiptRequest {}
