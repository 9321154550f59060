package sk.pelrira.crp.client.requests;

/**
 * Request pre overenie či je telefón spárovaný s pokladnicou.
 * 
 *
 */
public class CCheckPairingRequest extends ASecuredRequest {

    /**
     * Token aplikácie.
     */
    private String masterToken;

    /**
     * @return Token aplikácie.
     */
    public String getMasterToken() {
        return masterToken;
    }

    /**
     * @param masterToken Token aplikácie.
     */
    public void setMasterToken(String masterToken) {
        this.masterToken = masterToken;
    }
}
