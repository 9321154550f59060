/*
 * Declares the read accessors that receipt item types share: price with VAT, name, service code,
 * item type and VAT.
 */
package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;

import sk.pelrira.crp.client.model.enumerates.EReceiptItemTypeDto;

public interface IAReceiptItemCommonData {

    BigDecimal getPriceWithVat();

    String getReceiptItemName();

    String getServiceCode();

    EReceiptItemTypeDto getType();

    /**
     * Marked deprecated in favour of the rate; the second-format valid item still checks vatId,
     * while the fourth checks vatRate.
     */
    @Deprecated
    Long getVatId();

    BigDecimal getVatRate();

}
