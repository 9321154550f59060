/*
 * Models a valid receipt item in the fourth format and enforces which optional fields each item
 * type may carry. isValid throws for disallowed combinations, returns false when vatRate is
 * missing, and otherwise defers to the parent check.
 */
package sk.pelrira.crp.client.responses.dto;

import org.apache.commons.lang.StringUtils;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;
import sk.pelrira.crp.client.model.enumerates.EReceiptItemTypeDto;

public class CValidReceiptItemDtoV4 extends AReceiptItemWithQuantityAndDiscountDtoV4
        implements IValidReceiptItemCommonData {


    @Override
    public boolean isValid() {
        // receiptItemName or referenceReceiptId is allowed only on REFUND or CORRECTION items. A
        // blank name counts as absent, so a SALE-like item with name "  " passes.
        if (EReceiptItemTypeDto.REFUND != this.type && EReceiptItemTypeDto.CORRECTION != this.type &&
                (!StringUtils.isBlank(receiptItemName) || referenceReceiptId != null)) {
            throw new CBadParamsCustomMsgException("AReceiptItemDto.refund.should.be.null");
        }
        // voucherNumber is allowed only on VOUCHER_EXCHANGE or CORRECTION items.
        if (EReceiptItemTypeDto.VOUCHER_EXCHANGE != this.type && EReceiptItemTypeDto.CORRECTION != this.type &&
                voucherNumber != null) {
            throw new CBadParamsCustomMsgException("AReceiptItemDto.voucherNumber.should.be.null");
        }
        // The seller trio is all or nothing. With only sellerId set, it throws
        // seller.filledAllOrNothing.
        if (sellerId != null || sellerIdType != null || sellerInfo != null) {
            if (sellerId == null || sellerIdType == null || sellerInfo == null) {
                throw new CBadParamsCustomMsgException("AReceiptItemDto.seller.filledAllOrNothing");
            }
        }
        // Unlike the second format, this checks vatRate for every item type, and returns false
        // instead of throwing.
        if (vatRate == null) {
            return false;
        }

        return super.isValid();
    }

}
