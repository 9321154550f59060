/*
 * Holds optional service search filters: a name, EAN or code text, a VAT entry, and a validity
 * date range, each null when unused.
 */
package sk.dravolin.vrp.integration.model;

import java.io.Serializable;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.responses.dto.CVatWithIdDto;

public class CServiceFilterCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private String serviceNameEanOrCode = null;
	private CVatWithIdDto vat = null;
	private DateTime serviceValidFrom = null;
	private DateTime serviceValidTo = null;

	/**
	 * A fresh instance has every field null, so isDefault returns true for it.
	 */
	static public CServiceFilterCriteria getDefault() {
		return new CServiceFilterCriteria();
	}

	public String getServiceNameEanOrCode() {
		return serviceNameEanOrCode;
	}

	public DateTime getServiceValidFrom() {
		return serviceValidFrom;
	}

	public DateTime getServiceValidTo() {
		return serviceValidTo;
	}

	public CVatWithIdDto getVat() {
		return vat;
	}

	public boolean isDefault() {
		// True only when all four fields are null, so an empty search string still counts as set
		// and makes this false.
		return serviceNameEanOrCode == null &&
			   vat == null &&
			   serviceValidFrom == null &&
			   serviceValidTo == null;
	}

	public void setServiceNameEanOrCode(String serviceNameEanOrCode) {
		this.serviceNameEanOrCode = serviceNameEanOrCode;
	}

	public void setServiceValidFrom(DateTime serviceValidFrom) {
		this.serviceValidFrom = serviceValidFrom;
	}

	public void setServiceValidTo(DateTime serviceValidTo) {
		this.serviceValidTo = serviceValidTo;
	}

	public void setVat(CVatWithIdDto vat) {
		this.vat = vat;
	}
}
