/*
 * Describes one line of a full receipt, as listed in the items of CReceiptDataOutDto: a name, the
 * service and the VAT as nested objects, and an optional id of another receipt it refers to. Only
 * referenceReceiptId is dropped from the JSON when null; the other fields follow the mapper's
 * defaults.
 */
package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

public class CReceiptItemOutDto extends AReceiptItemOutDto {

	private String itemName;
	@JsonInclude(Include.NON_NULL)
	private String referenceReceiptId;
	private CServiceNameDTO service;
	private CVatDTO vat;

	public String getItemName() {
		return itemName;
	}

	public String getReferenceReceiptId() {
		return referenceReceiptId;
	}

	public CServiceNameDTO getService() {
		return service;
	}

	public CVatDTO getVat() {
		return vat;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setReferenceReceiptId(String referenceReceiptId) {
		this.referenceReceiptId = referenceReceiptId;
	}

	public void setService(CServiceNameDTO service) {
		this.service = service;
	}

	public void setVat(CVatDTO vat) {
		this.vat = vat;
	}

}
