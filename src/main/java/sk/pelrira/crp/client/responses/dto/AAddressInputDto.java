/*
 * Adds a house number, a numeric property number and a zip code to the address fields of
 * AAddressDTO; being abstract, it is used only through subclasses.
 */
package sk.pelrira.crp.client.responses.dto;

public abstract class AAddressInputDto extends AAddressDTO {

    private String houseNumber;

    /**
     * Held as a Long here, while CAddressOutputDTO keeps a field of the same name as a String, so
     * values moving between the two need converting.
     */
    private Long propertyNumber;

    private String zipCode;

    public String getHouseNumber() {
        return this.houseNumber;
    }

    public Long getPropertyNumber() {
        return this.propertyNumber;
    }

    public String getZipCode() {
        return this.zipCode;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public void setPropertyNumber(Long propertyNumber) {
        this.propertyNumber = propertyNumber;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
