/*
 * Maps names to status states; the getter lazily creates an empty insertion-ordered map, so
 * callers can put entries without a null check.
 */
package sk.pelrira.crp.client.responses;

import java.util.LinkedHashMap;
import java.util.Map;

import sk.pelrira.crp.client.model.enumerates.EStatusState;

public class CStatusResponse extends AResponse {

	private Map<String, EStatusState> statuses;

	public Map<String, EStatusState> getStatuses() {
		if(statuses == null) {
			statuses = new LinkedHashMap<>();
		}
		
		return statuses;
	}

	public void setStatuses(Map<String, EStatusState> statuses) {
		this.statuses = statuses;
	}

}
