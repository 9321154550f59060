/*
 * A deprecated receipt line item that names its service through CServiceNameListDTO and carries
 * the VAT as a separate id and rate, alongside what AReceiptItemOutDto supplies.
 * CReceiptWithDkpDto lists items of this type.
 */
package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;

@Deprecated
public class CReceiptItemListDto extends AReceiptItemOutDto {

	private CServiceNameListDTO service;
	private Long vatId;
	private BigDecimal vatRate;

	public CServiceNameListDTO getService() {
		return service;
	}

	public Long getVatId() {
		return vatId;
	}

	public BigDecimal getVatRate() {
		return vatRate;
	}

	public void setService(CServiceNameListDTO service) {
		this.service = service;
	}

	public void setVatId(Long vatId) {
		this.vatId = vatId;
	}

	public void setVatRate(BigDecimal vatRate) {
		this.vatRate = vatRate;
	}

}
