/*
 * Secured request carrying a CCertificateDto; it adds nothing to CDTOSecuredRequest.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CCertificateDto;

public class CRemoveCertificateRequest extends CDTOSecuredRequest<CCertificateDto> {

}
