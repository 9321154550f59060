/*
 * Wraps one CReceiptDataOutDto and adds a search id, a nullable Long set after construction.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CReceiptDataOutDto;

public class CGetOpdReceiptDataResponse extends ADTOResponse<CReceiptDataOutDto> {

	private Long searchId;

	public Long getSearchId() {
		return searchId;
	}

	public void setSearchId(Long searchId) {
		this.searchId = searchId;
	}

}
