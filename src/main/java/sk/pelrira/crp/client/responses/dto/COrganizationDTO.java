/*
 * Carries an organization's identifiers, name, contact data and an address held as separate text
 * fields, with addressData as one more string. isValid passes email to CEmailValidator before
 * AEntityDTO's check. Unlike CMerchantDTO, the address here is not a nested CAddressOutputDTO, and
 * no field has a JSON inclusion rule.
 */
package sk.pelrira.crp.client.responses.dto;

import sk.pelrira.crp.client.utils.CEmailValidator;

/**
 * Datový objekt obsahujúci základné údaje o organizácii.
 *
 */
public class COrganizationDTO extends AEntityDTO {

    /**
     * Kept as one free string next to street, city, zipCode and country; nothing here ties it to
     * them.
     */
    private String addressData;
    private String city;
    private String country;
    private String dic;
    private String email;
    private String icDph;
    private String ico;
    private String name;
    private String phone;
    private String registrationAuthority;
    private String street;
    /**
     * A String, so leading zeros and spaces are kept.
     */
    private String zipCode;

    public COrganizationDTO() {
        super();
    }

    public String getAddressData() {
        return addressData;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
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

    public String getRegistrationAuthority() {
        return registrationAuthority;
    }

    public String getStreet() {
        return street;
    }

    public String getZipCode() {
        return zipCode;
    }

    @Override
    public boolean isValid() {
        // The validator's result is not used, so an invalid email matters only if the validator
        // throws. This check runs even when the parent check would fail.
        CEmailValidator.isValid(email);
        // The return value comes solely from the inherited check.
        return super.isValid();
    }

    public void setAddressData(String addressData) {
        this.addressData = addressData;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public void setRegistrationAuthority(String registrationAuthority) {
        this.registrationAuthority = registrationAuthority;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

}
