/*
 * Secured request carrying one issue date for a service listing, with no validation of its own.
 */
package sk.pelrira.crp.client.requests;

import org.joda.time.DateTime;

public class CGetServiceByDateListRequest extends ASecuredRequest {

	private DateTime issueDate;

	public DateTime getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(final DateTime anIssueDate) {
		this.issueDate = anIssueDate;
	}
}
