/*
 * Bundles a login, a password and a CPairedDeviceDto held as mobileDevice.
 */
package sk.pelrira.crp.client.responses.dto;

public class CAddPairedDeviceDto extends ADTO {

    private String login;

    /**
     * Nested object; Jackson builds it from the JSON object under the key mobileDevice.
     */
    private CPairedDeviceDto mobileDevice;

    private String password;

    public String getLogin() {
        return login;
    }

    public CPairedDeviceDto getMobileDevice() {
        return mobileDevice;
    }

    public String getPassword() {
        return password;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setMobileDevice(CPairedDeviceDto mobileDevice) {
        this.mobileDevice = mobileDevice;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
