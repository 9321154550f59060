/*
 * Secured request carrying CSetBasicReportDataRequestParametersDTO; all of its behaviour comes
 * from CDTOSecuredRequest.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CSetBasicReportDataRequestParametersDTO;

public class CSetBasicReportDataRequest extends CDTOSecuredRequest<CSetBasicReportDataRequestParametersDTO> {

}
