/*
 * Response carrying one CGetReceiptItemListDtoV4 via ADTOResponse, with no added fields.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CGetReceiptItemListDtoV4;

public class CGetReceiptItemListResponseV4 extends ADTOResponse<CGetReceiptItemListDtoV4> {}
