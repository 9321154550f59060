/*
 * Returns foreign currency exchange rates as a list on the base response; the setter stores the
 * list reference and the getter hands it back unchanged, null until set.
 */
package sk.pelrira.crp.client.responses;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CForeignCurrencyExchangeRateDto;

public class CGetExchangeRatesResponse extends AResponse {

	private List<CForeignCurrencyExchangeRateDto> foreignCurrencyExchangeRateList;

	public List<CForeignCurrencyExchangeRateDto> getForeignCurrencyExchangeRateList() {
		return foreignCurrencyExchangeRateList;
	}

	public void setForeignCurrencyExchangeRateList(List<CForeignCurrencyExchangeRateDto> foreignCurrencyExchangeRateList) {
		this.foreignCurrencyExchangeRateList = foreignCurrencyExchangeRateList;
	}

}
