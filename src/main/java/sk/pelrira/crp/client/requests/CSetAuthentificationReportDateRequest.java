/*
 * Secured request carrying CAuthentificationReportParamsDto; all of its behaviour comes from
 * CDTOSecuredRequest.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CAuthentificationReportParamsDto;

public class CSetAuthentificationReportDateRequest extends CDTOSecuredRequest<CAuthentificationReportParamsDto> {

}
