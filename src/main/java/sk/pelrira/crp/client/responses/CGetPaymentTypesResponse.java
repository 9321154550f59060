/*
 * Holds the available payment types as a list on a base response, kept by reference with no
 * copying or null defaulting.
 */
package sk.pelrira.crp.client.responses;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CPaymentTypeDto;

public class CGetPaymentTypesResponse extends AResponse {

	private List<CPaymentTypeDto> paymentTypes;

	public List<CPaymentTypeDto> getPaymentTypes() {
		return paymentTypes;
	}

	public void setPaymentTypes(List<CPaymentTypeDto> paymentTypes) {
		this.paymentTypes = paymentTypes;
	}

}
