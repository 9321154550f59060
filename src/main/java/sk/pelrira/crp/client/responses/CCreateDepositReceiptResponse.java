/*
 * Receipt creation response that adds depositReceiptNumber.
 */
package sk.pelrira.crp.client.responses;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CCreateDepositReceiptResponse extends ACreateReceiptResponse {

    private Long depositReceiptNumber;

}
