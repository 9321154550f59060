package sk.pelrira.crp.client.requests;

/**
 * Abstraktný základný zabezpečený request.
 * 
 *
 */
public abstract class ASecuredRequest extends ARequest {

}
