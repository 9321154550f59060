package sk.pelrira.crp.client.requests;

/**
 * Request na vytvorenie vkladového paragónu s platbami.
 */
public class CCreateDepositReceiptRequestV4 extends ACreateReceiptRequestV4 {

}
