/*
 * Holds a single EStatusState, null until set, and extends ABaseResponse rather than AResponse.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.model.enumerates.EStatusState;

public class CStatusLBResponse extends ABaseResponse {

	private EStatusState status;

	public EStatusState getStatus() {
		return status;
	}

	public void setStatus(EStatusState status) {
		this.status = status;
	}

}
