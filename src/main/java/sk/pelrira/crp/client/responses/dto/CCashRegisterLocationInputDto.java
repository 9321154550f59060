/*
 * Input for a cash register's location, which must be given in exactly one of three forms: a
 * structured address, GPS coordinates, or free text in other.
 */
package sk.pelrira.crp.client.responses.dto;

public class CCashRegisterLocationInputDto extends ADTO {
    private CLocationAddressInputDto address;
    private CGpsDto gps;
    private String other;

    public CLocationAddressInputDto getAddress() {
        return address;
    }

    public CGpsDto getGps() {
        return gps;
    }

    public String getOther() {
        return other;
    }

    @Override
    public boolean isValid() {
        // With all three fields null there is no location at all, so validation fails.
        if (address == null && gps == null && other == null) {
            return false;
        }
        // Any two forms together also fail, for example address with gps, or gps with other. Only
        // a single set field reaches the inherited check.
        if ((address != null && (gps != null || other != null)) || (gps != null
                && other != null)) {
            return false;
        }

        return super.isValid();
    }

    public void setAddress(CLocationAddressInputDto address) {
        this.address = address;
    }

    public void setGps(CGpsDto gps) {
        this.gps = gps;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
