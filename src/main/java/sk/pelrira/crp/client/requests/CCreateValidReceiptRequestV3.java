/*
 * Third valid-receipt creation request, built on ACreateReceiptRequestV3 and exposing a chit, V2
 * items and a vatPayer flag through ICreateValidCommonData. It has no customer of its own. It
 * validates the chit if present, then each item, then the parent.
 */
package sk.pelrira.crp.client.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CChitStringDto;
import sk.pelrira.crp.client.responses.dto.CCustomerDto;
import sk.pelrira.crp.client.responses.dto.CValidReceiptItemDtoV2;

public class CCreateValidReceiptRequestV3
	extends ACreateReceiptRequestV3 implements ICreateValidCommonData {

	private CChitStringDto chit;
	private List<CValidReceiptItemDtoV2> items;
	private Boolean vatPayer;

	@Override
	public CChitStringDto getChit() {
		return chit;
	}

	@Override
	@JsonIgnore
	public CCustomerDto getCustomer() {
		return null;
	}

	@Override
	public List<CValidReceiptItemDtoV2> getItems() {
		return items;
	}

	@Override
	public Boolean getVatPayer() {
		return vatPayer;
	}

	@Override
	public boolean isValid() {
		if (chit != null && !chit.isValid()) {
			return false;
		}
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

	public void setItems(final List<CValidReceiptItemDtoV2> anItems) {
		items = anItems;
	}

	public void setVatPayer(Boolean aVatPayer) {
		vatPayer = aVatPayer;
	}
}
