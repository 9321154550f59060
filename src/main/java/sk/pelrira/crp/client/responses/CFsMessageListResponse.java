/*
 * List response typed to CFsMessageDto rows; all behavior comes from CBRWResponse.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CFsMessageDto;

public class CFsMessageListResponse extends CBRWResponse<CFsMessageDto> {}
