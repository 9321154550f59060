/*
 * Adds nothing to AReceiptItemWithQuantityAndDiscountDto; it is a separate type with the same
 * fields and behaviour.
 */
package sk.pelrira.crp.client.responses.dto;

public class CInvalidReceiptItemDto extends AReceiptItemWithQuantityAndDiscountDto {

}
