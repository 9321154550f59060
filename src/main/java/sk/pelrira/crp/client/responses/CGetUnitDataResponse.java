/*
 * Response carrying one CMerchantUnitDto via ADTOResponse, with no added fields.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CMerchantUnitDto;

public class CGetUnitDataResponse extends ADTOResponse<CMerchantUnitDto> {}
