/*
 * Response carrying one CUserWithGroupsDto via ADTOResponse, with no added fields.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CUserWithGroupsDto;

public class CGetUserDataResponse extends ADTOResponse<CUserWithGroupsDto> {}
