/*
 * Secured request carrying a CSearchDto, with all behaviour inherited.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CSearchDto;

public class CSetSearchRequest extends CDTOSecuredRequest<CSearchDto> {
}
