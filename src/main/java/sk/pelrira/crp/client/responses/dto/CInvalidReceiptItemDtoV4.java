/*
 * Adds two consistency rules and a VAT-rate requirement to the inherited item validation, then
 * hands over to it.
 */
package sk.pelrira.crp.client.responses.dto;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;
import sk.pelrira.crp.client.model.enumerates.EReceiptItemTypeDto;

/**
 * Základný líniový prvok pokladničného dokladu (s množstvom a v jednotke),
 * ktoré mohli byť zadané chybne.
 */
public class CInvalidReceiptItemDtoV4 extends AReceiptItemWithQuantityAndDiscountDtoV4 implements IInvalidReceiptItemCommonData {

	@Override
	public boolean isValid() {
		// A voucherNumber is allowed only on VOUCHER_EXCHANGE items; any other type with one set
		// throws.
		if (EReceiptItemTypeDto.VOUCHER_EXCHANGE != type && voucherNumber != null) {
			throw new CBadParamsCustomMsgException("AReceiptItemDto.voucherNumber.should.be.null");
		}

		// Seller data is all or nothing. For example, sellerId and sellerIdType set with
		// sellerInfo null throws, while all three null passes.
		if (sellerId != null || sellerIdType != null || sellerInfo != null) {
			if (sellerId == null || sellerIdType == null || sellerInfo == null) {
				throw new CBadParamsCustomMsgException("AReceiptItemDto.seller.filledAllOrNothing");
			}
		}

		// A missing vatRate returns false rather than throwing, and super.isValid is then skipped.
		// This check comes after the throwing rules, so an item that breaks one of those throws
		// even when vatRate is null.
		if (vatRate == null) {
			return false;
		}

		return super.isValid();

	}
}
