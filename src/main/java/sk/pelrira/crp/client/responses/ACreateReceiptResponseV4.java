/*
 * Adds okp, receiptId and receiptNumber on top of the V3 receipt response.
 */
package sk.pelrira.crp.client.responses;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class ACreateReceiptResponseV4 extends ACreateReceiptResponseV3 {

    private String okp;

    private String receiptId;

    private Long receiptNumber;

}
