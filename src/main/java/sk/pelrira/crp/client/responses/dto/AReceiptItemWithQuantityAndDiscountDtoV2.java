/*
 * Receipt item with discount and quantity values, read through
 * IAReceiptItemWithQuantityAndDiscountCommonData.
 */
package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;

public abstract class AReceiptItemWithQuantityAndDiscountDtoV2 extends AReceiptItemDto implements IAReceiptItemWithQuantityAndDiscountCommonData {

    /**
     * Named discount, not discountRate as in AReceiptItemWithQuantityAndDiscountDto; the classes
     * are separate branches.
     */
    protected BigDecimal discount;

    protected BigDecimal quantity;

    @Override
    public BigDecimal getDiscount() {
        return discount;
    }

    @Override
    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    /**
     * Stored as given, with no rescaling to four places; null is accepted.
     */
    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }
}
