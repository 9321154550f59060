/*
 * Response carrying one CPrintingStatDto via ADTOResponse, with no added fields.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CPrintingStatDto;

public class CPrintingStatResponse extends ADTOResponse<CPrintingStatDto> {}
