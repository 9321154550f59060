/*
 * Receipt creation response that adds invalidReceiptNumber.
 */
package sk.pelrira.crp.client.responses;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CCreateInvalidReceiptResponse extends ACreateReceiptResponse {

    private Long invalidReceiptNumber;

}
