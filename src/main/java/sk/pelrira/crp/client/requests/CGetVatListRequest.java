package sk.pelrira.crp.client.requests;

/**
 * No pagging, no filtering.
 */
public class CGetVatListRequest extends ASecuredRequest {

}
