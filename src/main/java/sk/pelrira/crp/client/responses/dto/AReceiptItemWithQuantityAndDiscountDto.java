/*
 * Adds a discount rate and a quantity to a receipt item; the quantity is normalised to four
 * decimal places when set.
 */
package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class AReceiptItemWithQuantityAndDiscountDto extends AReceiptItemDto {

    protected BigDecimal discountRate;

    protected BigDecimal quantity;

    public BigDecimal getDiscountRate() {
        return discountRate;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setDiscountRate(BigDecimal discountRate) {
        this.discountRate = discountRate;
    }

    public void setQuantity(BigDecimal quantity) {
        // Rounds half up to scale 4, so 1.23456 becomes 1.2346 and 2 becomes 2.0000; a null
        // argument throws NullPointerException.
        this.quantity = quantity.setScale(4, RoundingMode.HALF_UP);
    }
}
