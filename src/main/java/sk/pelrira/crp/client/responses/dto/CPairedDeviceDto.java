/*
 * Carries one paired device as a plain bean: its id and name, plus two Joda DateTime stamps for
 * when it was paired and when it last logged in. None of the fields has an inclusion annotation,
 * so the mapper's defaults decide how nulls are serialized.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

public class CPairedDeviceDto extends ADTO {

    private String deviceId;

    private String deviceName;

    private DateTime lastLoginDate;

    private DateTime pairingDate;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public DateTime getLastLoginDate() {
        return lastLoginDate;
    }

    public DateTime getPairingDate() {
        return pairingDate;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setLastLoginDate(DateTime lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public void setPairingDate(DateTime pairingDate) {
        this.pairingDate = pairingDate;
    }

}
