package sk.pelrira.crp.client.requests;

/**
 * Request na vytvorenie vkladového paragónu.
 * 
 *
 */
public class CCreateDepositReceiptRequest extends ACreateReceiptRequest {

}
