/*
 * V3 receipt creation response that adds invalidReceiptNumber.
 */
package sk.pelrira.crp.client.responses;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CCreateInvalidReceiptResponseV3 extends ACreateReceiptResponseV3 {

    private Long invalidReceiptNumber;
}
