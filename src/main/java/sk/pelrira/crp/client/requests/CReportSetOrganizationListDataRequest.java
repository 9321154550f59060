/*
 * Secured request whose payload is CReportSetOrganizationListDataRequestParametersDTO; it declares
 * no members and inherits every check from its base.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CReportSetOrganizationListDataRequestParametersDTO;

public class CReportSetOrganizationListDataRequest
        extends CDTOSecuredRequest<CReportSetOrganizationListDataRequestParametersDTO> {

}
