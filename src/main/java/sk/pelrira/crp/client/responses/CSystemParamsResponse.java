/*
 * Returns system parameters as a list on a base response, stored and returned by reference, and
 * null until set.
 */
package sk.pelrira.crp.client.responses;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CSystemParamDto;

public class CSystemParamsResponse extends AResponse {

	private List<CSystemParamDto> params;

	public List<CSystemParamDto> getParams() {
		return params;
	}

	public void setParams(List<CSystemParamDto> params) {
		this.params = params;
	}

}
