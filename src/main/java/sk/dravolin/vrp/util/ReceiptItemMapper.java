/*
 * Converts receipt items into the two version-4 item DTO types, one for invalid receipts and one
 * for valid ones, by copying fields from each item's wrapped DTO into a new object. Both methods
 * build a fresh list and return it in reverse input order. The invalid mapper throws on a null
 * list, while the valid mapper returns an empty list for it. A missing discount becomes zero in
 * both. Reference receipt id and item name are copied for valid items only when the item type is
 * correction or refund.
 */
package sk.dravolin.vrp.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import sk.pelrira.crp.client.model.enumerates.EReceiptItemTypeDto;
import sk.pelrira.crp.client.responses.dto.CInvalidReceiptItemDtoV4;
import sk.pelrira.crp.client.responses.dto.CValidReceiptItemDtoV4;
import sk.dravolin.vrp.core.common.receipt.ReceiptItem;

public final class ReceiptItemMapper {
    /**
     * The Kotlin check throws on a null list. Each item must also have a non-null wrapped DTO, or
     * the first getter call fails with a NullPointerException.
     */
    public static final List<CInvalidReceiptItemDtoV4> toInvalidReceiptItems(List<ReceiptItem> receiptItems) {
        Intrinsics.checkParameterIsNotNull(receiptItems, "receiptItems");
        List result = new ArrayList();

        Iterator<ReceiptItem> it = receiptItems.iterator();
        while (it.hasNext()) {
            ReceiptItem item = it.next();
            CInvalidReceiptItemDtoV4 invalidItem = new CInvalidReceiptItemDtoV4();
            // Only the discount gets a default: a null discount is sent as zero, while every other
            // field, including a null quantity or price, is copied as it is.
            BigDecimal discount = item.getReceiptItemDto().getDiscount() != null ? item.getReceiptItemDto().getDiscount() : BigDecimal.ZERO;
            invalidItem.setDiscount(discount);
            invalidItem.setQuantity(item.getReceiptItemDto().getQuantity());
            invalidItem.setPriceWithVat(item.getReceiptItemDto().getPriceWithVat());
            invalidItem.setServiceCode(item.getReceiptItemDto().getServiceCode());
            invalidItem.setType(item.getReceiptItemDto().getType());
            invalidItem.setVatRate(item.getReceiptItemDto().getVatRate());
            invalidItem.setSellerId(item.getReceiptItemDto().getSellerId());
            invalidItem.setSellerIdType(item.getReceiptItemDto().getSellerIdType());
            invalidItem.setSellerInfo(item.getReceiptItemDto().getSellerInfo());
            invalidItem.setSpecialRegulation(item.getReceiptItemDto().getSpecialRegulation());
            invalidItem.setVoucherNumber(item.getReceiptItemDto().getVoucherNumber());
            // Here the reference receipt id is copied whatever the item type, unlike in
            // toValidReceiptItems.
            invalidItem.setReferenceReceiptId(item.getReceiptItemDto().getReferenceReceiptId());
            invalidItem.setVoucherNumber(item.getReceiptItemDto().getVoucherNumber());
            invalidItem.setSpecialRegulation(item.getReceiptItemDto().getSpecialRegulation());
            invalidItem.setSellerIdType(item.getReceiptItemDto().getSellerIdType());
            invalidItem.setSellerId(item.getReceiptItemDto().getSellerId());
            invalidItem.setSellerInfo(item.getReceiptItemDto().getSellerInfo());
            // Inserted at the front, so the result is in reverse input order
            result.add(0, invalidItem);
        }
        return result;
    }

    /**
     * No parameter check: a null list skips the loop and yields an empty list rather than an
     * exception.
     */
    public static final List<CValidReceiptItemDtoV4> toValidReceiptItems(List<ReceiptItem> receiptItems) {
        List result = new ArrayList();

        if (receiptItems != null) {
            Iterator<ReceiptItem> it = receiptItems.iterator();

            while (it.hasNext()) {
                ReceiptItem item = it.next();
                CValidReceiptItemDtoV4 itemV4 = new CValidReceiptItemDtoV4();
                BigDecimal itemDiscount = item.getReceiptItemDto().getDiscount() != null ? item.getReceiptItemDto().getDiscount() : BigDecimal.ZERO;
                itemV4.setDiscount(itemDiscount);
                itemV4.setQuantity(item.getReceiptItemDto().getQuantity());
                itemV4.setPriceWithVat(item.getReceiptItemDto().getPriceWithVat());
                itemV4.setServiceCode(item.getReceiptItemDto().getServiceCode());
                itemV4.setType(item.getReceiptItemDto().getType());

                // Reference id and item name are set only for correction and refund items. For
                // every other type they keep the value a newly constructed DTO starts with.
                if (item.getReceiptItemDto().getType() == EReceiptItemTypeDto.CORRECTION
                        || item.getReceiptItemDto().getType() == EReceiptItemTypeDto.REFUND) {
                    itemV4.setReferenceReceiptId(item.getReceiptItemDto().getReferenceReceiptId());
                    itemV4.setReceiptItemName(item.getReceiptItemDto().getReceiptItemName());
                }
                itemV4.setVatRate(item.getReceiptItemDto().getVatRate());
                itemV4.setVoucherNumber(item.getReceiptItemDto().getVoucherNumber());
                itemV4.setSpecialRegulation(item.getReceiptItemDto().getSpecialRegulation());
                itemV4.setSellerIdType(item.getReceiptItemDto().getSellerIdType());
                itemV4.setSellerId(item.getReceiptItemDto().getSellerId());
                itemV4.setSellerInfo(item.getReceiptItemDto().getSellerInfo());
                // Same front insertion as the invalid mapper, so inputs A, B, C come out as C, B,
                // A.
                result.add(0, itemV4);
            }
        }
        return result;
    }
}
