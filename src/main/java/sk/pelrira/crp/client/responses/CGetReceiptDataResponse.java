/*
 * Response carrying one CReceiptDataOutDto via ADTOResponse, with no added fields.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CReceiptDataOutDto;

public class CGetReceiptDataResponse extends ADTOResponse<CReceiptDataOutDto> {}
