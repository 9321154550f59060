/*
 * Adds a customer, an okp string and an oldLayout flag on top of CReceiptDataOutDtoV3, so it
 * carries every field of both parent receipt classes.
 */
package sk.pelrira.crp.client.responses.dto;

public class CReceiptDataOutDtoV4 extends CReceiptDataOutDtoV3 {

	/**
	 * informacie o zakaznikovi
	 */
	private CCustomerDto customer;

	private String okp;

	/**
	 * Priznak ci chceme vyhotovit pokladnicny blok v starom formate
	 */
	private Boolean oldLayout;

	public CCustomerDto getCustomer() {
		return customer;
	}

	public String getOkp() {
		return okp;
	}

	/**
	 * oldLayout is a boxed Boolean, so this returns null, not false, when the flag was never set.
	 */
	public Boolean getOldLayout() {
		return oldLayout;
	}

	public void setCustomer(CCustomerDto customer) {
		this.customer = customer;
	}

	public void setOkp(String okp) {
		this.okp = okp;
	}

	public void setOldLayout(Boolean oldLayout) {
		this.oldLayout = oldLayout;
	}

}
