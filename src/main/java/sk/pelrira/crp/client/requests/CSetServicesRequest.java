/*
 * Holds a list of CSetServicesDto for a secured request. The list reference is stored and returned
 * as is, unchecked, and may be null.
 */
package sk.pelrira.crp.client.requests;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CSetServicesDto;

public class CSetServicesRequest extends ASecuredRequest {

    private List<CSetServicesDto> services;

    public List<CSetServicesDto> getServices() {
        return services;
    }

    public void setServices(List<CSetServicesDto> services) {
        this.services = services;
    }

}
