package sk.pelrira.crp.client.responses;

public class CSetLanguageResponse extends AResponse {

	private String currencySymbol;

	public String getCurrencySymbol() {
		return currencySymbol;
	}

	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}

}
