/*
 * Instantiable AReceiptItemDto with nothing added; every field and getter is inherited.
 */
package sk.pelrira.crp.client.responses.dto;

public class CAdvancePaymentReceiptItemDto extends AReceiptItemDto implements IAReceiptItemCommonData {

}
