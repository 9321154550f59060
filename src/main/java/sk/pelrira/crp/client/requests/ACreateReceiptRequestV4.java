package sk.pelrira.crp.client.requests;

/**
 * Abstraktný request na vytvorenie paragónu verzie 4 (vklad, výber).
 */
public abstract class ACreateReceiptRequestV4 extends ACreateReceiptRequest {

}
