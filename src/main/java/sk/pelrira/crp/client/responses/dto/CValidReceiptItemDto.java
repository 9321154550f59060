/*
 * Adds nothing to its parent type; it exists as a distinct type for a valid receipt item.
 */
package sk.pelrira.crp.client.responses.dto;

public class CValidReceiptItemDto extends AReceiptItemWithQuantityAndDiscountDto {

}
