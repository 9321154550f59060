/*
 * Returns tax offices as a list on a base response; the setter stores the reference and the getter
 * returns it.
 */
package sk.pelrira.crp.client.responses;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CTaxOfficeDTO;

public class CTaxOfficeListResponse extends AResponse {
	private List<CTaxOfficeDTO> offices;

	public List<CTaxOfficeDTO> getOffices() {
		return offices;
	}

	public void setOffices(List<CTaxOfficeDTO> offices) {
		this.offices = offices;
	}
}
