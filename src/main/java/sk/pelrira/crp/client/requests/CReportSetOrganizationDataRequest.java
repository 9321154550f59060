/*
 * Secured request whose payload is CReportSetOrganizationDataRequestParametersDTO; it declares no
 * members and inherits all behaviour.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CReportSetOrganizationDataRequestParametersDTO;

public class CReportSetOrganizationDataRequest
        extends CDTOSecuredRequest<CReportSetOrganizationDataRequestParametersDTO> {

}
