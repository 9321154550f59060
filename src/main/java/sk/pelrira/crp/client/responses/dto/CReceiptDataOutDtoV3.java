/*
 * Extends the receipt output with a dynamic text, a static text and a list of payments, all plain
 * nullable fields with no inclusion annotation. It inherits every field of CReceiptDataOutDto,
 * including the VAT summary list that is created on demand.
 */
package sk.pelrira.crp.client.responses.dto;

import java.util.List;

public class CReceiptDataOutDtoV3 extends CReceiptDataOutDto {

	private String dynamicText;

	private List<CReceiptPaymentDto> payments;

	private String staticText;

	public String getDynamicText() {
		return dynamicText;
	}

	public List<CReceiptPaymentDto> getPayments() {
		return payments;
	}

	public String getStaticText() {
		return staticText;
	}

	public void setDynamicText(String dynamicText) {
		this.dynamicText = dynamicText;
	}

	public void setPayments(List<CReceiptPaymentDto> payments) {
		this.payments = payments;
	}

	public void setStaticText(String staticText) {
		this.staticText = staticText;
	}

}
