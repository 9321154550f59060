/*
 * Secured sign-out request with no fields, so everything it needs comes from ASecuredRequest.
 */
package sk.pelrira.crp.client.requests;

public class CSignOutRequest extends ASecuredRequest {
}
