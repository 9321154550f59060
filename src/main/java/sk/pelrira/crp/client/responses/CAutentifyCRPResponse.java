/*
 * Login response with a token and a CUserLoginDto describing the user.
 */
package sk.pelrira.crp.client.responses;

import lombok.Getter;
import lombok.Setter;

import sk.pelrira.crp.client.responses.dto.CUserLoginDto;

@Getter
@Setter
public class CAutentifyCRPResponse extends AResponse {

    private String token;
    private CUserLoginDto user;

}
