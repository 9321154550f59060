/*
 * Secured request carrying a CFsUserProfileDTO, with all behaviour inherited.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CFsUserProfileDTO;

public class CSetFsProfileRequest extends CDTOSecuredRequest<CFsUserProfileDTO> {
}
