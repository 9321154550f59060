/*
 * Response carrying one CReceiptDataOutDtoV3 via ADTOResponse, with no added fields.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CReceiptDataOutDtoV3;

public class CGetReceiptDataResponseV3 extends ADTOResponse<CReceiptDataOutDtoV3> {}
