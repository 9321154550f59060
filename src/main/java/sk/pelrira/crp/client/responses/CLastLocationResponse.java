/*
 * Response carrying one CCashRegisterLocationOutputDto via ADTOResponse, with nothing added.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CCashRegisterLocationOutputDto;

public class CLastLocationResponse extends ADTOResponse<CCashRegisterLocationOutputDto> {}
