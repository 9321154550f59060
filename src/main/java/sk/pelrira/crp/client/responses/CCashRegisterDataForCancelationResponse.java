/*
 * DTO response wrapping a CCashRegisterDataForCancelationDto.
 */
package sk.pelrira.crp.client.responses;

import lombok.Getter;
import lombok.Setter;

import sk.pelrira.crp.client.responses.dto.CCashRegisterDataForCancelationDto;

@Getter
@Setter
public class CCashRegisterDataForCancelationResponse extends ADTOResponse<CCashRegisterDataForCancelationDto> {

}
