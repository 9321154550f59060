/*
 * Response carrying one CReceiptDataOutDtoV4 via ADTOResponse, with no added fields.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CReceiptDataOutDtoV4;

public class CGetReceiptDataResponseV4 extends ADTOResponse<CReceiptDataOutDtoV4> {}
