/*
 * List response typed to CSystemParamVrpListItemDto rows, inheriting all behavior from
 * CBRWResponse.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CSystemParamVrpListItemDto;

public class CSystemParamVrpListResponse extends CBRWResponse<CSystemParamVrpListItemDto> {
	//data list of object
}
