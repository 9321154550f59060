/*
 * Fourth valid-receipt creation request, built on ACreateReceiptWithPaymentsRequestV4 and
 * implementing ICreateValidCommonData, with a CChitLongDto chit, CValidReceiptItemDtoV4 items and
 * a vatPayer flag.
 */
package sk.pelrira.crp.client.requests;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CChitLongDto;
import sk.pelrira.crp.client.responses.dto.CValidReceiptItemDtoV4;

public class CCreateValidReceiptRequestV4
	extends ACreateReceiptWithPaymentsRequestV4 implements ICreateValidCommonData {

	private CChitLongDto chit;
	private List<CValidReceiptItemDtoV4> items;
	private Boolean vatPayer;

	@Override
	public CChitLongDto getChit() {
		return chit;
	}

	@Override
	public List<CValidReceiptItemDtoV4> getItems() {
		return items;
	}

	@Override
	public Boolean getVatPayer() {
		return vatPayer;
	}

	@Override
	public boolean isValid() {
		// A null chit is skipped; the item loop then needs a non-null list, and the first invalid
		// item returns false before the parent runs.
		if (chit != null && !chit.isValid()) {
			return false;
		}
		for (CValidReceiptItemDtoV4 item : items) {
			if (!item.isValid()) {
				return false;
			}
		}
		return super.isValid();
	}

	public void setChit(CChitLongDto aChit) {
		chit = aChit;
	}

	public void setItems(final List<CValidReceiptItemDtoV4> anItems) {
		items = anItems;
	}

	public void setVatPayer(Boolean aVatPayer) {
		vatPayer = aVatPayer;
	}
}
