/*
 * Output form of a cash register location: the create date together with address, GPS and
 * free-text fields, where null location fields are left out of the JSON.
 */
package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import org.joda.time.DateTime;

public class CCashRegisterLocationOutputDto extends ADTO {
    /**
     * address, gps and other are NON_NULL, so only the ones that are set appear in the output;
     * createDate has no annotation and follows default inclusion.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private CLocationAddressOutputDTO address;
    private DateTime createDate;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private CGpsDto gps;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String other;

    public DateTime getCreateDate() {
        return createDate;
    }

    public CGpsDto getGps() {
        return gps;
    }

    public String getOther() {
        return other;
    }

    public CLocationAddressOutputDTO getaddress() {
        return address;
    }

    public void setCreateDate(DateTime createDate) {
        this.createDate = createDate;
    }

    public void setGps(CGpsDto gps) {
        this.gps = gps;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setaddress(CLocationAddressOutputDTO address) {
        this.address = address;
    }
}
