/*
 * V4 receipt response type with no fields beyond its parent.
 */
package sk.pelrira.crp.client.responses;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CCreateInvalidReceiptResponseV4 extends ACreateReceiptResponseV4 {

}
