/*
 * Same empty shape on ACreateReceiptRequestV4; every field and check is inherited from it.
 */
package sk.pelrira.crp.client.requests;

public class CCreateWithdrawReceiptRequestV4
	extends ACreateReceiptRequestV4 {}
