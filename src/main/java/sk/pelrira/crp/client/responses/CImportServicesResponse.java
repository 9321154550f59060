/*
 * Reports the outcome of a service import: counts of successful and failed items, plus details of
 * each failure. The counts are boxed Integers, so they are null when unset rather than zero.
 */
package sk.pelrira.crp.client.responses;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CFailedImportItemDto;

public class CImportServicesResponse extends AResponse {

	private Integer failSum;
	/**
	 * Dropped from the JSON when null or empty, as for an import with zero failures.
	 */
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	private List<CFailedImportItemDto> failedItems;
	private Integer successSum;
	
	public Integer getFailSum() {
		return failSum;
	}
	public List<CFailedImportItemDto> getFailedItems() {
		return failedItems;
	}
	public Integer getSuccessSum() {
		return successSum;
	}
	public void setFailSum(Integer failSum) {
		this.failSum = failSum;
	}
	public void setFailedItems(List<CFailedImportItemDto> failedItems) {
		this.failedItems = failedItems;
	}
	public void setSuccessSum(Integer successSum) {
		this.successSum = successSum;
	}

}
