/*
 * Response carrying one CSystemParamVrpListItemDto through ADTOResponse, with nothing added.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CSystemParamVrpListItemDto;

public class CSystemParamVrpDataResponse extends ADTOResponse<CSystemParamVrpListItemDto> {
	//data object
}
