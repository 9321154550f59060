/*
 * Response carrying one CMessageDto through the generic ADTOResponse wrapper.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CMessageDto;

public class CGetMessageResponse extends ADTOResponse<CMessageDto> {}
