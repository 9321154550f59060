/*
 * Response carrying one CSearchDto via ADTOResponse, with no added fields.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CSearchDto;

public class CGetSearchDataResponse extends ADTOResponse<CSearchDto> {}
