/*
 * Extends ACreateReceiptRequest with an optional chit, foreign-currency data and line items.
 * Validation stops at the first failure, checking the chit, then the items in order, then the
 * parent.
 */
package sk.pelrira.crp.client.requests;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CChitStringDto;
import sk.pelrira.crp.client.responses.dto.CForeignCurrencyDto;
import sk.pelrira.crp.client.responses.dto.CValidReceiptItemDto;

public class CCreateValidReceiptRequest extends ACreateReceiptRequest {

	private CChitStringDto chit;
	private CForeignCurrencyDto foreignCurrency;
	private List<CValidReceiptItemDto> items;

	public CChitStringDto getChit() {
		return chit;
	}

	public CForeignCurrencyDto getForeignCurrency() {
		return foreignCurrency;
	}

	public List<CValidReceiptItemDto> getItems() {
		return items;
	}

	@Override
	public boolean isValid() {
		// A null chit is allowed; only a present chit must pass its own isValid.
		if (chit != null && !chit.isValid()) {
			return false;
		}
		// The items list must be set; an empty list passes, and the first invalid item returns
		// false.
		for (CValidReceiptItemDto item : items) {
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

	public void setItems(final List<CValidReceiptItemDto> anItems) {
		items = anItems;
	}
}
