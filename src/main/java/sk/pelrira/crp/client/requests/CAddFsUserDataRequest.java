package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CUserDto;

/**
 * DTO request pre pridanie nového užívateľa.
 * 
 *
 */
public class CAddFsUserDataRequest extends CDTOSecuredRequest<CUserDto> {

}
