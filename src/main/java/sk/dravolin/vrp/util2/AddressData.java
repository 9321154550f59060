/*
 * Holds the seven optional parts of a postal address and renders them as one comma-separated line
 * through format, which drops each null part together with its separator. Equality, hashing and
 * the debug string all cover the same seven fields, so two instances built from equal parts
 * compare and hash alike.
 */
package sk.dravolin.vrp.util2;

import kotlin.jvm.internal.Intrinsics;

final class AddressData {

    private final String streetName;
    private final String addressData;
    private final String buildingNumber;
    private final String propertyNumber;
    private final String municipality;
    private final String zipCode;
    private final String country;


    public AddressData(String streetName, String addressData, String buildingNumber, String propertyNumber, String municipality, String zipCode, String country) {
        this.streetName = streetName;
        this.addressData = addressData;
        this.buildingNumber = buildingNumber;
        this.propertyNumber = propertyNumber;
        this.municipality = municipality;
        this.zipCode = zipCode;
        this.country = country;
    }

    /**
     * Builds the line by concatenating pieces that each carry their own leading space or comma, so
     * a missing part adds nothing. Example: street "Main", property "12", building "3a",
     * addressData null, zip "81101", municipality "Town", country "SK" gives "Main 12/3a, 81101
     * Town, SK".
     */
    public final String format() {
        String streetName = this.streetName != null ? this.streetName : "";
        // "property/building", or whichever of the two numbers is present
        String houseNumbers;
        // Property number comes before the building number, joined by a slash. When neither exists
        // only the comma remains, so a null street with no numbers makes the result start with
        // ",".
        if (buildingNumber != null && propertyNumber != null) {
            houseNumbers = " " + propertyNumber + '/' + buildingNumber + ",";
        } else if (buildingNumber == null && propertyNumber != null) {
            houseNumbers = " " + propertyNumber + ',';
        } else if (buildingNumber != null && propertyNumber == null) {
            houseNumbers = " " + buildingNumber + ',';
        } else {
            houseNumbers = ",";
        }
        // The extra address text sits between the house numbers and the zip code and ends with its
        // own comma. The zip code and municipality are separated only by spaces.
        String address = addressData != null ? " " + addressData + "," : "";
        String zipCode = this.zipCode != null ? " " + this.zipCode : "";
        String municipality = this.municipality != null ? " " + this.municipality : "";
        String country = this.country != null ? ", " + this.country : "";
        return streetName + houseNumbers + address + zipCode + municipality + country;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AddressData)) {
            return false;
        }
        AddressData that = (AddressData) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so null fields
        // compare without throwing.
        return Intrinsics.areEqual(streetName, that.streetName)
                && Intrinsics.areEqual(addressData, that.addressData)
                && Intrinsics.areEqual(buildingNumber, that.buildingNumber)
                && Intrinsics.areEqual(propertyNumber, that.propertyNumber)
                && Intrinsics.areEqual(municipality, that.municipality)
                && Intrinsics.areEqual(zipCode, that.zipCode)
                && Intrinsics.areEqual(country, that.country);
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 at each step and using 0
        // for null. Objects that are equal under equals therefore get equal hashes.
        int result = 0;
        result = 31 * result + (streetName != null ? streetName.hashCode() : 0);
        result = 31 * result + (addressData != null ? addressData.hashCode() : 0);
        result = 31 * result + (buildingNumber != null ? buildingNumber.hashCode() : 0);
        result = 31 * result + (propertyNumber != null ? propertyNumber.hashCode() : 0);
        result = 31 * result + (municipality != null ? municipality.hashCode() : 0);
        result = 31 * result + (zipCode != null ? zipCode.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints null fields as "null", unlike format, which leaves them out.
        return "AddressData(streetName=" + streetName + ", addressData=" + addressData
                + ", buildingNumber=" + buildingNumber
                + ", propertyNumber=" + propertyNumber + ", municipality=" + municipality
                + ", zipCode=" + zipCode
                + ", country=" + country + ")";
    }

}
