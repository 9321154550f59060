/*
 * Describes a payment type by a code and a payment type text, with a visible flag that is a boxed
 * Boolean and can be true, false or null.
 */
package sk.pelrira.crp.client.responses.dto;

public class CPaymentTypeDto extends ADTO {

	private String code;

	private String paymentType;

	private Boolean visible;

	public String getCode() {
		return code;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public Boolean getVisible() {
		return visible;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public void setVisible(Boolean visible) {
		this.visible = visible;
	}

}
