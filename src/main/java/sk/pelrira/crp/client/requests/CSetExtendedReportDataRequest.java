/*
 * Secured request carrying CSetExtendedReportDataRequestParametersDTO; it adds nothing to
 * CDTOSecuredRequest.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CSetExtendedReportDataRequestParametersDTO;

public class CSetExtendedReportDataRequest extends CDTOSecuredRequest<CSetExtendedReportDataRequestParametersDTO> {

}
