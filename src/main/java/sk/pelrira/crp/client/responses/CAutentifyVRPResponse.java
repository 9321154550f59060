/*
 * Login response pairing a token with a CVrpUserDto user.
 */
package sk.pelrira.crp.client.responses;

import lombok.Getter;
import lombok.Setter;

import sk.pelrira.crp.client.responses.dto.CVrpUserDto;

@Getter
@Setter
public class CAutentifyVRPResponse extends AResponse {

    private String token;

    private CVrpUserDto user;

}
