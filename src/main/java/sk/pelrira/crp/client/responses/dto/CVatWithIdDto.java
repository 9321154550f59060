/*
 * Holds a VAT rate on an entity type, so unlike the plain rate type it also carries an identity.
 */
package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;

public class CVatWithIdDto extends AEntityDTO {

	private BigDecimal vatRate;

	public BigDecimal getVatRate() {
		return vatRate;
	}

	public void setVatRate(BigDecimal vatRate) {
		this.vatRate = vatRate;
	}
}
