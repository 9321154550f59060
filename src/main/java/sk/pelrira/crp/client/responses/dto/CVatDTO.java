/*
 * Holds a single VAT rate as a BigDecimal, built either empty or with a rate.
 */
package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;

public class CVatDTO extends ADTO {

	private BigDecimal vatRate;

	public CVatDTO() {}

	public CVatDTO(BigDecimal vatRate) {
		this.vatRate = vatRate;
	}

	public BigDecimal getVatRate() {
		return vatRate;
	}

	public void setVatRate(BigDecimal vatRate) {
		this.vatRate = vatRate;
	}
}
