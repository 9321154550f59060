/*
 * Receipt creation response that adds receiptId and receiptNumber.
 */
package sk.pelrira.crp.client.responses;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CCreateInvoiceReceiptResponse extends ACreateReceiptResponse {

    private String receiptId;

    private Long receiptNumber;

}
