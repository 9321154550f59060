package sk.pelrira.crp.client.responses;

public class CGetBalanceResponse extends AResponse {

	private String balance;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

}
