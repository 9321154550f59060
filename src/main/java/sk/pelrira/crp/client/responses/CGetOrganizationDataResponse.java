/*
 * Response carrying one CMerchantDTO through the generic ADTOResponse wrapper.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CMerchantDTO;

public class CGetOrganizationDataResponse extends ADTOResponse<CMerchantDTO> {}
