/*
 * Response carrying one CServiceDTO via ADTOResponse, with no added fields.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CServiceDTO;

public class CServiceDataResponse extends ADTOResponse<CServiceDTO> {	}
