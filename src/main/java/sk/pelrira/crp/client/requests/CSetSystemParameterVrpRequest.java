/*
 * Secured request carrying CSetSystemParameterVrpRequestDto, with all behaviour inherited.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CSetSystemParameterVrpRequestDto;

public class CSetSystemParameterVrpRequest extends CDTOSecuredRequest<CSetSystemParameterVrpRequestDto> {

}
