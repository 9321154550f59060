/*
 * Adds one envelope record number, held as plain text, to everything CEnvelopeRequest already
 * carries for a print request.
 */
package sk.pelrira.crp.client.requests;

public class CPrintEnvelopeRequest extends CEnvelopeRequest {

    private String envRecordNumber;

    public String getEnvRecordNumber() {
        return envRecordNumber;
    }

    public void setEnvRecordNumber(String envRecordNumber) {
        this.envRecordNumber = envRecordNumber;
    }

}
