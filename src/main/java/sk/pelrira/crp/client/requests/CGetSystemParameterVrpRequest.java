/*
 * Request whose validity is the CGetSystemParameterVrpRequestDto check plus the secured-request
 * check.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CGetSystemParameterVrpRequestDto;

public class CGetSystemParameterVrpRequest extends CDTOSecuredRequest<CGetSystemParameterVrpRequestDto>{

}
