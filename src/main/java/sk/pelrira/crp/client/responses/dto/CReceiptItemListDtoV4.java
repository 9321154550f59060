/*
 * A receipt line item that keeps only a plain item name and a VAT rate alongside what
 * AReceiptItemOutDto supplies. CReceiptWithDkpDtoV4 lists items of this type.
 */
package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;

public class CReceiptItemListDtoV4 extends AReceiptItemOutDto {

    private String itemName;

    private BigDecimal vatRate;

    public String getItemName() {
        return itemName;
    }

    public BigDecimal getVatRate() {
        return vatRate;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setVatRate(BigDecimal vatRate) {
        this.vatRate = vatRate;
    }

}
