package sk.pelrira.crp.client.responses;

/**
 * Adds nothing to AResponse. The inherited state is the whole payload.
 */
public class CSignOutResponse extends AResponse {
	//just add object with return value
}
