/*
 * Response carrying one CRegistrationGetDataByCodeDto via ADTOResponse, with nothing added.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CRegistrationGetDataByCodeDto;

public class CGetRegistrationDataByCodeResponse extends ADTOResponse<CRegistrationGetDataByCodeDto> {}
