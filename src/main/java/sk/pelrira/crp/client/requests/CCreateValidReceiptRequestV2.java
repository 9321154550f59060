/*
 * Second valid-receipt creation request: the same chit and foreign-currency fields as the first,
 * items of type CValidReceiptItemDtoV2, and a Boolean vatPayer that may be left null.
 */
package sk.pelrira.crp.client.requests;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CChitStringDto;
import sk.pelrira.crp.client.responses.dto.CForeignCurrencyDto;
import sk.pelrira.crp.client.responses.dto.CValidReceiptItemDtoV2;

public class CCreateValidReceiptRequestV2 extends ACreateReceiptRequest {

	private CChitStringDto chit;
	private CForeignCurrencyDto foreignCurrency;
	private List<CValidReceiptItemDtoV2> items;
	private Boolean vatPayer;

	public CChitStringDto getChit() {
		return chit;
	}

	public CForeignCurrencyDto getForeignCurrency() {
		return foreignCurrency;
	}

	public List<CValidReceiptItemDtoV2> getItems() {
		return items;
	}

	public Boolean getVatPayer() {
		return vatPayer;
	}

	/**
	 * Follows the same order as the first variant: a present chit, then every item, then
	 * ACreateReceiptRequest; foreignCurrency and vatPayer take no part in it.
	 */
	@Override
	public boolean isValid() {
		if (chit != null && !chit.isValid()) {
			return false;
		}
		// An empty list passes; a null list cannot, as it is iterated directly.
		for (CValidReceiptItemDtoV2 item : items) {
			if (!item.isValid()) {
				return false;
			}
		}
		return super.isValid();
	}

	public void setChit(CChitStringDto aChit) {
		chit = aChit;
	}

	public void setForeignCurrency(final CForeignCurrencyDto aForeignCurrency) {
		foreignCurrency = aForeignCurrency;
	}

	public void setItems(final List<CValidReceiptItemDtoV2> anItems) {
		items = anItems;
	}

	public void setVatPayer(Boolean aVatPayer) {
		vatPayer = aVatPayer;
	}
}
