/*
 * Carries one CIntegrationRequestLogDto; validity is the DTO check plus the secured-request check.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CIntegrationRequestLogDto;

public class CIntegrationRequestLogDataRequest extends CDTOSecuredRequest<CIntegrationRequestLogDto> {

}
