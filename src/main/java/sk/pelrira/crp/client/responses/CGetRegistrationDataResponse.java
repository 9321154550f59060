/*
 * Response carrying one CRegistrationGetDataDto via ADTOResponse, with no added fields.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CRegistrationGetDataDto;

public class CGetRegistrationDataResponse extends ADTOResponse<CRegistrationGetDataDto> {}
