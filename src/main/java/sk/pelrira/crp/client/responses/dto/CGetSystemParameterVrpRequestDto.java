/*
 * Declares no fields of its own; all of its content comes from AEntityDTO.
 */
package sk.pelrira.crp.client.responses.dto;

public class CGetSystemParameterVrpRequestDto extends AEntityDTO {

	public CGetSystemParameterVrpRequestDto() {
		super();
	}
}
