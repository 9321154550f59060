/*
 * Secured request holding one ADTO. isValid needs setDto to have been called first, then requires
 * the DTO's own check and the ASecuredRequest checks to pass.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.ADTO;

public class CDTOSecuredRequest<T extends ADTO> extends ASecuredRequest {

	private T dto;

	public T getDto() {
		return dto;
	}

	@Override
	public boolean isValid() {
		if (dto.isValid()) {
			return super.isValid();
		}
		return false;
	}

	public void setDto(final T dto) {
		this.dto = dto;
	}
}
