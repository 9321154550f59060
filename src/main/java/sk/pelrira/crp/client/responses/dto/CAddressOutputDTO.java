/*
 * Concrete output address: adds building number, country, property number, street name and zip
 * code to the city, street and address data of AAddressDTO. Every value is a String, property
 * number included, unlike the Long in AAddressInputDto.
 */
package sk.pelrira.crp.client.responses.dto;

public class CAddressOutputDTO extends AAddressDTO {

    private String buildingNumber;

    private String country;

    private String propertyNumber;

    /**
     * Separate from the inherited street field; the two are not kept in step, so readers may find
     * either one set.
     */
    private String streetName;

    private String zipCode;

    public String getBuildingNumber() {
        return this.buildingNumber;
    }

    public String getCountry() {
        return this.country;
    }

    public String getPropertyNumber() {
        return this.propertyNumber;
    }

    public String getStreetName() {
        return this.streetName;
    }

    public String getZipCode() {
        return this.zipCode;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPropertyNumber(String propertyNumber) {
        this.propertyNumber = propertyNumber;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
