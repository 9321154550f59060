/*
 * Returns service name entries as a list on a base response; the list is kept by reference and is
 * null until set.
 */
package sk.pelrira.crp.client.responses;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CServiceNameListDTO;

public class CServicesUniqueNameListResponse extends AResponse {

	private List<CServiceNameListDTO> results;


	public List<CServiceNameListDTO> getResults() {
		return results;
	}
	
	public void setResults(List<CServiceNameListDTO> results) {
		this.results = results;
	}

}
