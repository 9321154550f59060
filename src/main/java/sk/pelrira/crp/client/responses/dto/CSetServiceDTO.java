/*
 * Adds codeCustom and ean to the shared service-setting fields, for setting a single service. Both
 * are plain nullable strings.
 */
package sk.pelrira.crp.client.responses.dto;

public class CSetServiceDTO extends ASetServiceDto {

    private String codeCustom;

    private String ean;

    public String getCodeCustom() {
        return codeCustom;
    }

    public String getEan() {
        return ean;
    }

    public void setCodeCustom(String codeCustom) {
        this.codeCustom = codeCustom;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }
}
