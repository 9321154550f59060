/*
 * Same shape as the non-V3 variant, but wraps CReceiptDataOutDtoV3 alongside a nullable Long
 * search id.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CReceiptDataOutDtoV3;

public class CGetOpdReceiptDataResponseV3 extends ADTOResponse<CReceiptDataOutDtoV3> {

	private Long searchId;

	public Long getSearchId() {
		return searchId;
	}

	public void setSearchId(Long searchId) {
		this.searchId = searchId;
	}

}
