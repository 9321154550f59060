/*
 * List response typed to CSuspectedRequestDto rows, inheriting all behavior from CBRWResponse.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CSuspectedRequestDto;

public class CGetSuspectedRequestListResponse extends CBRWResponse<CSuspectedRequestDto> {}
