package sk.pelrira.crp.client.responses.dto;

import sk.pelrira.crp.client.model.domain.enumerates.ESellerIdType;
import sk.pelrira.crp.client.model.domain.enumerates.ESpecialRegulation;

/**
 * Adds seller, special regulation and voucher accessors on top of the quantity-and-discount
 * receipt item data, for invalid receipt items. The seller accessors come as a group of three, id,
 * id type and info, which the fourth-format valid item requires to be set all together or not at
 * all.
 */
public interface IInvalidReceiptItemCommonData extends IAReceiptItemWithQuantityAndDiscountCommonData {

    String getSellerId();

    ESellerIdType getSellerIdType();

    String getSellerInfo();

    ESpecialRegulation getSpecialRegulation();

    String getVoucherNumber();
}
