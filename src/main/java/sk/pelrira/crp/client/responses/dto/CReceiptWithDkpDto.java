/*
 * A deprecated type that ties a receipt to a dkp string, with its own id, number, creation time,
 * price with VAT and items of the deprecated CReceiptItemListDto type. It extends ADTO rather than
 * AEntityDTO and declares id itself, and none of its fields has an inclusion annotation.
 */
package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;
import java.util.List;

import org.joda.time.DateTime;

@Deprecated
public class CReceiptWithDkpDto extends ADTO {

	private DateTime createDate;

	private String dkp;

	private Long id;

	private BigDecimal priceWithVat;

	private List<CReceiptItemListDto> receiptItems;

	private Long receiptNumber;

	public DateTime getCreateDate() {
		return createDate;
	}

	public String getDkp() {
		return dkp;
	}

	public Long getId() {
		return id;
	}

	public BigDecimal getPriceWithVat() {
		return priceWithVat;
	}

	public List<CReceiptItemListDto> getReceiptItems() {
		return receiptItems;
	}

	public Long getReceiptNumber() {
		return receiptNumber;
	}

	public void setCreateDate(DateTime createDate) {
		this.createDate = createDate;
	}

	public void setDkp(String dkp) {
		this.dkp = dkp;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setPriceWithVat(BigDecimal priceWithVat) {
		this.priceWithVat = priceWithVat;
	}

	public void setReceiptItems(List<CReceiptItemListDto> receiptItems) {
		this.receiptItems = receiptItems;
	}

	public void setReceiptNumber(Long receiptNumber) {
		this.receiptNumber = receiptNumber;
	}

}
