/*
 * Holds a registration id and an envelope type for a secured print request. Both are nullable
 * wrapper types set without checks, and isValid is not overridden, so any validation comes from
 * ASecuredRequest.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.model.enumerates.EEnvelopeType;

public class CPrintRegistrationRecordRequest extends ASecuredRequest {

    private Long registrationId;
    private EEnvelopeType requestType;

    public Long getRegistrationId() {
        return registrationId;
    }

    public EEnvelopeType getRequestType() {
        return requestType;
    }

    public void setRegistrationId(Long registrationId) {
        this.registrationId = registrationId;
    }

    public void setRequestType(EEnvelopeType requestType) {
        this.requestType = requestType;
    }

}
