/*
 * Response carrying one CIntegrationRequestLogDataDTO via ADTOResponse, with nothing added.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CIntegrationRequestLogDataDTO;

public class CIntegrationRequestLogResponse extends ADTOResponse<CIntegrationRequestLogDataDTO> {}
