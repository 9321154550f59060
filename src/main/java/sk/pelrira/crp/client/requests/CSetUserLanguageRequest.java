/*
 * Secured request carrying a CUserLanguageDto, with all behaviour inherited.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CUserLanguageDto;

public class CSetUserLanguageRequest extends CDTOSecuredRequest<CUserLanguageDto> {

}
