/*
 * Response carrying one CFsUserProfileDTO through the generic ADTOResponse wrapper.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CFsUserProfileDTO;

public class CGetFsProfileDataResponse extends ADTOResponse<CFsUserProfileDTO> {}
