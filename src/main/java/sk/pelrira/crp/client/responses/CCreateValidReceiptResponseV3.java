/*
 * V3 receipt creation response adding receiptId and receiptNumber.
 */
package sk.pelrira.crp.client.responses;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CCreateValidReceiptResponseV3 extends ACreateReceiptResponseV3 {

    private String receiptId;

    private Long receiptNumber;

}
