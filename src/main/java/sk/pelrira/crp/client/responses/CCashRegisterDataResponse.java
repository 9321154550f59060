/*
 * DTO response wrapping a single CCashRegisterDto.
 */
package sk.pelrira.crp.client.responses;

import lombok.Getter;
import lombok.Setter;

import sk.pelrira.crp.client.responses.dto.CCashRegisterDto;

@Getter
@Setter
public class CCashRegisterDataResponse extends ADTOResponse<CCashRegisterDto> {

}
