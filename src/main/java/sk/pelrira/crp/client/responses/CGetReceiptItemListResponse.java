/*
 * Deprecated response carrying one CGetReceiptItemListDto via ADTOResponse, nothing added.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CGetReceiptItemListDto;

@Deprecated
public class CGetReceiptItemListResponse extends ADTOResponse<CGetReceiptItemListDto> {}
