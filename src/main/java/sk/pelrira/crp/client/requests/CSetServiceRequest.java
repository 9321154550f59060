/*
 * Secured request carrying a CSetServiceDTO, with all behaviour inherited.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CSetServiceDTO;

public class CSetServiceRequest extends CDTOSecuredRequest<CSetServiceDTO> {
}
