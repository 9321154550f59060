/*
 * Adds no members; gives withdraw receipt creation its own V4 response type.
 */
package sk.pelrira.crp.client.responses;

public class CCreateWithdrawReceiptResponseV4 extends ACreateReceiptResponseV4 {}
