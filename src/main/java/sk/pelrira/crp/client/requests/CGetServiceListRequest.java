package sk.pelrira.crp.client.requests;

/**
 * No pagging, no filtering.
 */
public class CGetServiceListRequest extends ASecuredRequest {

}
