package sk.pelrira.crp.client.responses.dto;

import sk.pelrira.crp.client.model.domain.enumerates.ESellerIdType;
import sk.pelrira.crp.client.model.domain.enumerates.ESpecialRegulation;

/**
 * Základný líniový prvok pokladničného dokladu (s množstvom a v jednotke),
 * ktoré mohli byť zadané chybne.
 */
public class CInvalidReceiptItemDtoV2 extends AReceiptItemWithQuantityAndDiscountDtoV2 implements IInvalidReceiptItemCommonData {

	/**
	 * Every seller, special regulation and voucher getter below always returns null, so this
	 * version never carries that data.
	 */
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
}
