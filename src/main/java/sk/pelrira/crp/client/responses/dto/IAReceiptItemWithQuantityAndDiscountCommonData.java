/*
 * Adds discount and quantity to the shared receipt item accessors.
 */
package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;

public interface IAReceiptItemWithQuantityAndDiscountCommonData extends IAReceiptItemCommonData {

    BigDecimal getDiscount();

    BigDecimal getQuantity();
}
