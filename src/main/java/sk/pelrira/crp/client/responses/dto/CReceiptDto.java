/*
 * Gives a short receipt summary: identifiers, number, type, creation and issue times, and the
 * price with VAT, without items, organization or cash register. chitId, receiptId and
 * receiptNumber are left out of the JSON when null, and the other fields follow the mapper's
 * defaults. Its field names match those of CReceiptDataOutDto, so the summary lines up with the
 * full receipt output field for field.
 */
package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.math.BigDecimal;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.enumerates.EReceiptTypeNameDto;

public class CReceiptDto extends AEntityDTO {

	@JsonInclude(Include.NON_NULL)
	private String chitId;
	private DateTime createDate;
	private DateTime issueDate;
	/**
	 * A BigDecimal keeps the amount as an exact decimal instead of a binary floating-point value.
	 */
	private BigDecimal priceWithVat;
	@JsonInclude(Include.NON_NULL)
	private String receiptId;
	@JsonInclude(Include.NON_NULL)
	private Long receiptNumber;
	private EReceiptTypeNameDto receiptTypeName;

	public String getChitId() {
		return chitId;
	}

	public DateTime getCreateDate() {
		return createDate;
	}

	public DateTime getIssueDate() {
		return issueDate;
	}

	public BigDecimal getPriceWithVat() {
		return priceWithVat;
	}

	public String getReceiptId() {
		return receiptId;
	}

	public Long getReceiptNumber() {
		return receiptNumber;
	}

	public EReceiptTypeNameDto getReceiptTypeName() {
		return receiptTypeName;
	}

	public void setChitId(String chitId) {
		this.chitId = chitId;
	}

	public void setCreateDate(DateTime createDate) {
		this.createDate = createDate;
	}

	public void setIssueDate(DateTime issueDate) {
		this.issueDate = issueDate;
	}

	public void setPriceWithVat(BigDecimal priceWithVat) {
		this.priceWithVat = priceWithVat;
	}

	public void setReceiptId(String receiptId) {
		this.receiptId = receiptId;
	}

	public void setReceiptNumber(Long receiptNumber) {
		this.receiptNumber = receiptNumber;
	}

	public void setReceiptTypeName(EReceiptTypeNameDto receiptTypeName) {
		this.receiptTypeName = receiptTypeName;
	}

}
