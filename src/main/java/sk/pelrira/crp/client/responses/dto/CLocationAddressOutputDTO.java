/*
 * Extends AAddressDTO with house number, property number, street name and zip code for an output
 * address.
 */
package sk.pelrira.crp.client.responses.dto;

public class CLocationAddressOutputDTO extends AAddressDTO {

    /**
     * Text, so house numbers that are not plain integers fit, unlike the numeric propertyNumber.
     */
    private String houseNumber;

    private Long propertyNumber;

    /**
     * Ulica ak je.
     */
    private String streetName;

    /**
     * Held as a String, so spaces or leading zeros in a zip code are kept as given.
     */
    private String zipCode;

    public String getHouseNumber() {
        return houseNumber;
    }

    public Long getPropertyNumber() {
        return propertyNumber;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public void setPropertyNumber(Long propertyNumber) {
        this.propertyNumber = propertyNumber;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

}
