/*
 * Models a valid receipt item in the second format and enforces which refund-related fields each
 * item type may carry. The six interface getters return null here because this format has none of
 * those values. isValid throws for wrong field combinations, returns false when a non-refund item
 * lacks vatId, and otherwise defers to the parent check.
 */
package sk.pelrira.crp.client.responses.dto;

import org.apache.commons.lang.StringUtils;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;
import sk.pelrira.crp.client.model.domain.enumerates.ESellerIdType;
import sk.pelrira.crp.client.model.domain.enumerates.ESpecialRegulation;
import sk.pelrira.crp.client.model.enumerates.EReceiptItemTypeDto;

public class CValidReceiptItemDtoV2 extends AReceiptItemWithQuantityAndDiscountDtoV2
        implements IValidReceiptItemCommonData {

    /**
     * Always null: this format has no reference receipt, seller, special regulation or voucher
     * fields.
     */
    @Override
    public String getReferenceReceiptId() {
        return null;
    }

    @Override
    public String getSellerId() {
        return null;
    }

    @Override
    public ESellerIdType getSellerIdType() {
        return null;
    }

    @Override
    public String getSellerInfo() {
        return null;
    }

    @Override
    public ESpecialRegulation getSpecialRegulation() {
        return null;
    }

    @Override
    public String getVoucherNumber() {
        return null;
    }

    @Override
    public boolean isValid() {

        // A REFUND item must take one of two forms: a refundReceiptId alone, or no refundReceiptId
        // with both vatId and a non-blank receiptItemName. For example, refundReceiptId set and
        // name "X" throws receiptItemName.notblank, while no refundReceiptId and no vatId throws
        // refundReceiptId.notblank.
        if (EReceiptItemTypeDto.REFUND == this.type) {
            if ((null != refundReceiptId) && (vatId != null || !StringUtils.isBlank(receiptItemName))) {
                throw new CBadParamsCustomMsgException("AReceiptItemDto.receiptItemName.notblank");
            }
            if ((null == refundReceiptId) && (vatId == null || StringUtils.isBlank(receiptItemName))) {
                throw new CBadParamsCustomMsgException("AReceiptItemDto.refundReceiptId.notblank");
            }
        } else {
            // Any other type must have a blank name and no refundReceiptId; whitespace-only names
            // count as blank under StringUtils.isBlank.
            if (!StringUtils.isBlank(receiptItemName) || refundReceiptId != null) {
                throw new CBadParamsCustomMsgException("AReceiptItemDto.refund.should.be.null");
            }
        }

        // A non-refund item without vatId fails by returning false rather than throwing. A refund
        // that passed the checks above may lack vatId when it carries a refundReceiptId.
        if (EReceiptItemTypeDto.REFUND != this.type && vatId == null) {
            return false;
        }

        return super.isValid();
    }

}
