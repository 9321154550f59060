/*
 * Extends the service-name type with code, codeCustom and ean, for list views that need these
 * identifiers. Every field is a plain nullable string with no checks.
 */
package sk.pelrira.crp.client.responses.dto;

public class CServiceNameListDTO extends CServiceNameDTO {

    private String code;

    private String codeCustom;

    private String ean;

    public String getCode() {
        return code;
    }

    public String getCodeCustom() {
        return codeCustom;
    }

    public String getEan() {
        return ean;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeCustom(String codeCustom) {
        this.codeCustom = codeCustom;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }
}
