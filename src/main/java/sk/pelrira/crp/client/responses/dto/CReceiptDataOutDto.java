/*
 * Holds the full output form of a receipt: cash register, issuing organization and merchant unit,
 * timestamps with their formatted strings, numbers and identifiers, foreign-currency data, price,
 * line items and VAT summary. Jackson writes it through the getters. Most optional fields are
 * NON_NULL and the two lists are NON_EMPTY, so absent data leaves no key in the JSON.
 * CReceiptDataOutDtoV3, and through it CReceiptDataOutDtoV4, extend this class with more fields.
 */
package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.enumerates.EReceiptTypeNameDto;

public class CReceiptDataOutDto extends AEntityDTO {

	@JsonInclude(Include.NON_NULL)
	private CDkpDto cashRegister;
	@JsonInclude(Include.NON_NULL)
	private String chitId;
	/**
	 * createDate and issueDate carry no inclusion mark and follow the mapper's defaults, while
	 * their formatted string counterparts are dropped when null.
	 */
	private DateTime createDate;
	@JsonInclude(Include.NON_NULL)
	private String createDateFormated;
	/**
	 * Deprecated along with invalidReceiptNumber and withdrawReceiptNumber; their accessors are
	 * marked the same way but still store and return the values.
	 */
	@Deprecated
	@JsonInclude(Include.NON_NULL)
	private Long depositReceiptNumber;
	/**
	 * exchangeRate and forreignCurrencyCode are each omitted when null on their own; nothing in
	 * this class ties one to the other.
	 */
	@JsonInclude(Include.NON_NULL)
	private BigDecimal exchangeRate;
	@JsonInclude(Include.NON_NULL)
	private String forreignCurrencyCode;
	@Deprecated
	@JsonInclude(Include.NON_NULL)
	private Long invalidReceiptNumber;
	@JsonInclude(Include.NON_NULL)
	private String invoiceNumber;
	private DateTime issueDate;
	@JsonInclude(Include.NON_NULL)
	private String issueDateFormated;
	/**
	 * NON_EMPTY drops the items key when the list is null or has no elements.
	 */
	@JsonInclude(Include.NON_EMPTY)
	private List<CReceiptItemOutDto> items;
	/**
	 * organization, priceWithVat, receiptTypeName and unit have no inclusion mark, so they follow
	 * the mapper's default inclusion.
	 */
	private COrganizationDetailDTO organization;
	private BigDecimal priceWithVat;
	@JsonInclude(Include.NON_NULL)
	private String receiptId;
	@JsonInclude(Include.NON_NULL)
	private Long receiptNumber;
	private EReceiptTypeNameDto receiptTypeName;
	private CMerchantUnitDto unit;
	@JsonInclude(Include.NON_EMPTY)
	private List<CVatSummaryDto> vatSummary;
	@Deprecated
	@JsonInclude(Include.NON_NULL)
	private Long withdrawReceiptNumber;

	public CDkpDto getCashRegister() {
		return cashRegister;
	}

	public String getChitId() {
		return chitId;
	}

	public DateTime getCreateDate() {
		return createDate;
	}

	public String getCreateDateFormated() {
		return createDateFormated;
	}

	@Deprecated
	public Long getDepositReceiptNumber() {
		return depositReceiptNumber;
	}

	public BigDecimal getExchangeRate() {
		return exchangeRate;
	}

	public String getForreignCurrencyCode() {
		return forreignCurrencyCode;
	}

	@Deprecated
	public Long getInvalidReceiptNumber() {
		return invalidReceiptNumber;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public DateTime getIssueDate() {
		return issueDate;
	}

	public String getIssueDateFormated() {
		return issueDateFormated;
	}

	public List<CReceiptItemOutDto> getItems() {
		return items;
	}

	public COrganizationDetailDTO getOrganization() {
		return organization;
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

	public CMerchantUnitDto getUnit() {
		return unit;
	}

	/**
	 * Creates an empty LinkedList on the first call when none was set, so this getter never
	 * returns null and callers can add summaries straight into the returned list. Because
	 * vatSummary is NON_EMPTY, a list created here and left empty still produces no key in the
	 * output.
	 */
	public List<CVatSummaryDto> getVatSummary() {
		if (vatSummary == null) {
			vatSummary = new LinkedList<>();
		}
		return vatSummary;
	}

	@Deprecated
	public Long getWithdrawReceiptNumber() {
		return withdrawReceiptNumber;
	}

	public void setCashRegister(CDkpDto cashRegister) {
		this.cashRegister = cashRegister;
	}

	public void setChitId(String chitId) {
		this.chitId = chitId;
	}

	public void setCreateDate(DateTime createDate) {
		this.createDate = createDate;
	}

	public void setCreateDateFormated(String createDateFormated) {
		this.createDateFormated = createDateFormated;
	}

	@Deprecated
	public void setDepositReceiptNumber(Long depositReceiptNumber) {
		this.depositReceiptNumber = depositReceiptNumber;
	}

	public void setExchangeRate(BigDecimal exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public void setForreignCurrencyCode(String forreignCurrencyCode) {
		this.forreignCurrencyCode = forreignCurrencyCode;
	}

	@Deprecated
	public void setInvalidReceiptNumber(Long invalidReceiptNumber) {
		this.invalidReceiptNumber = invalidReceiptNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public void setIssueDate(DateTime issueDate) {
		this.issueDate = issueDate;
	}

	public void setIssueDateFormated(String issueDateFormated) {
		this.issueDateFormated = issueDateFormated;
	}

	public void setItems(List<CReceiptItemOutDto> items) {
		this.items = items;
	}

	public void setOrganization(COrganizationDetailDTO organization) {
		this.organization = organization;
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

	/**
	 * The parameter is named merchantUnit, but the value goes into unit, the field that getUnit
	 * returns.
	 */
	public void setUnit(CMerchantUnitDto merchantUnit) {
		this.unit = merchantUnit;
	}

	/**
	 * Setting null clears the list; the next getVatSummary call then creates a fresh empty one.
	 */
	public void setVatSummary(List<CVatSummaryDto> vatSummary) {
		this.vatSummary = vatSummary;
	}

	@Deprecated
	public void setWithdrawReceiptNumber(Long withdrawReceiptNumber) {
		this.withdrawReceiptNumber = withdrawReceiptNumber;
	}

}
