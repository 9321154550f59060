/*
 * Secured request carrying a CReportClosureRequestDto, with all behaviour inherited from
 * CDTOSecuredRequest.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CReportClosureRequestDto;

public class CReportSetClosureDataRequest extends CDTOSecuredRequest<CReportClosureRequestDto> {

}
