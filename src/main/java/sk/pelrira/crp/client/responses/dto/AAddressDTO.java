/*
 * Abstract address holder with city, street and an optional address data string, which subclasses
 * extend with further address parts.
 */
package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

public abstract class AAddressDTO extends ADTO {

    /**
     * Unlike city and street, this field is annotated to be left out of JSON output whenever it is
     * null.
     */
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String addressData;

    private String city;

    private String street;

    public String getAddressData() {
        return addressData;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public void setAddressData(String addressData) {
        this.addressData = addressData;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
