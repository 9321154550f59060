package sk.pelrira.crp.client.responses;

public class CAddServiceResponse extends AResponse {

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
