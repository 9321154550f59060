/*
 * Holds an organization's details as a bean that Jackson reads and writes through its getters and
 * setters: identifiers, contact data, a registered and a postal address, and VAT status. Fields
 * marked NON_NULL are left out of the JSON when null. address, dic and name have no such mark, so
 * the mapper's default inclusion applies to them. Validation adds an email check before deferring
 * to the parent's check.
 */
package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import sk.pelrira.crp.client.utils.CEmailValidator;

public class COrganizationDetailDTO extends AEntityDTO {

	private CAddressOutputDTO address;
	private String dic;
	@JsonInclude(Include.NON_NULL)
	private String email;
	@JsonInclude(Include.NON_NULL)
	private String icDph;
	@JsonInclude(Include.NON_NULL)
	private String ico;
	private String name;
	@JsonInclude(Include.NON_NULL)
	private String phone;
	@JsonInclude(Include.NON_NULL)
	private CAddressOutputDTO postalAddress;
	@JsonInclude(Include.NON_NULL)
	private String registrationAuthority;
	/**
	 * Boxed, so an unknown VAT status can stay null and be left out of the output instead of being
	 * written as false.
	 */
	@JsonInclude(Include.NON_NULL)
	private Boolean vatPayer;

	public CAddressOutputDTO getAddress() {
		return address;
	}

	public String getDic() {
		return dic;
	}

	public String getEmail() {
		return email;
	}

	public String getIcDph() {
		return icDph;
	}

	public String getIco() {
		return ico;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public CAddressOutputDTO getPostalAddress() {
		return postalAddress;
	}

	public String getRegistrationAuthority() {
		return registrationAuthority;
	}

	public Boolean getVatPayer() {
		return vatPayer;
	}

	/**
	 * Runs CEmailValidator.isValid on email, then returns whatever the parent's isValid returns.
	 */
	@Override
	public boolean isValid() {
		CEmailValidator.isValid(email);
		return super.isValid();
	}

	public void setAddress(CAddressOutputDTO address) {
		this.address = address;
	}

	public void setDic(String dic) {
		this.dic = dic;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIcDph(String icDph) {
		this.icDph = icDph;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPostalAddress(CAddressOutputDTO postalAddress) {
		this.postalAddress = postalAddress;
	}

	public void setRegistrationAuthority(String registrationAuthority) {
		this.registrationAuthority = registrationAuthority;
	}

	public void setVatPayer(Boolean vatPayer) {
		this.vatPayer = vatPayer;
	}

}
