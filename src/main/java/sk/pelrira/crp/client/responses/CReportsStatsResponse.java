/*
 * Response carrying one CReportsStatsDto via ADTOResponse, with no added fields.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CReportsStatsDto;

public class CReportsStatsResponse extends ADTOResponse<CReportsStatsDto> {}
