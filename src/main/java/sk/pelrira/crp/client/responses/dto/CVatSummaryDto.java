/*
 * Groups a tax base and a VAT amount with the rate they belong to. All three are stored as given;
 * nothing here computes vatAmount from taxBase and the rate.
 */
package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;

public class CVatSummaryDto extends ADTO {

	private BigDecimal taxBase;

	private CVatDTO vat;

	private BigDecimal vatAmount;

	public BigDecimal getTaxBase() {
		return taxBase;
	}

	public CVatDTO getVat() {
		return vat;
	}

	public BigDecimal getVatAmount() {
		return vatAmount;
	}

	public void setTaxBase(BigDecimal taxBase) {
		this.taxBase = taxBase;
	}

	public void setVat(CVatDTO vat) {
		this.vat = vat;
	}

	public void setVatAmount(BigDecimal vatAmount) {
		this.vatAmount = vatAmount;
	}
}
