/*
 * V4 receipt response type with no fields beyond its parent.
 */
package sk.pelrira.crp.client.responses;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CCreateDepositReceiptResponseV4 extends ACreateReceiptResponseV4 {

}
