package sk.pelrira.crp.client.requests;

/**
 * Request pre overenie správnosti PIN pre určité zariadenie.
 * 
 *
 */
public class CAutentifyPinRequest extends ARequest {

    /**
     * ID spárovaného mobilného zariadenia.
     */
    private String deviceId;

    /**
     * Token / PIN.
     */
    private String masterToken;

    /**
     * @return ID spárovaného mobilného zariadenia.
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * @return PIN.
     */
    public String getMasterToken() {
        return masterToken;
    }

    /**
     * @param deviceId ID spárovaného mobilného zariadenia.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * @param masterToken PIN.
     */
    public void setMasterToken(String masterToken) {
        this.masterToken = masterToken;
    }
}
