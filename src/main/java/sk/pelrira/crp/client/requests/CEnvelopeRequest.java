/*
 * Secured request naming one envelope by its id, with no validation beyond ASecuredRequest.
 */
package sk.pelrira.crp.client.requests;

public class CEnvelopeRequest extends ASecuredRequest {

	private Long envelopeId;

	public Long getEnvelopeId() {
		return envelopeId;
	}

	public void setEnvelopeId(final Long anEnvelopeId) {
		this.envelopeId = anEnvelopeId;
	}
}
