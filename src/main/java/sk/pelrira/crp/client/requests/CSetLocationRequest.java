/*
 * Secured request carrying a CCashRegisterLocationInputDto, with all behaviour inherited.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CCashRegisterLocationInputDto;

public class CSetLocationRequest extends CDTOSecuredRequest<CCashRegisterLocationInputDto> {

}
