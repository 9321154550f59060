/*
 * DTO response wrapping a CRegistrationRequestResponseDto, with no fields of its own.
 */
package sk.pelrira.crp.client.responses;

import lombok.Getter;
import lombok.Setter;

import sk.pelrira.crp.client.responses.dto.CRegistrationRequestResponseDto;

@Getter
@Setter
public class CCreateRegistrationRequestResponse extends ADTOResponse<CRegistrationRequestResponseDto> {

}
