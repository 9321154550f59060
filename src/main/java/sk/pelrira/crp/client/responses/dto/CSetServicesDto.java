/*
 * Adds two flags to the shared service-setting fields, for a request that covers several services.
 */
package sk.pelrira.crp.client.responses.dto;

public class CSetServicesDto extends ASetServiceDto {

    /**
     * Primitive booleans default to false, so a request that omits either flag is read as not
     * clearing that value.
     */
    private boolean clearCustom;

    private boolean clearEan;

    public boolean isClearCustom() {
        return clearCustom;
    }

    public boolean isClearEan() {
        return clearEan;
    }

    public void setClearCustom(boolean clearCustom) {
        this.clearCustom = clearCustom;
    }

    public void setClearEan(boolean clearEan) {
        this.clearEan = clearEan;
    }
}
