/*
 * Secured request carrying CCashRegistersReportParamsDto; it adds nothing to its base.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CCashRegistersReportParamsDto;

public class CSetCashRegistersReportDateRequest extends CDTOSecuredRequest<CCashRegistersReportParamsDto> {

}
