package sk.pelrira.crp.client.requests;

/**
 * Request na zoznam kurzov cudzích mien. No pagging, no filtering.
 */
public class CGetExchangeRatesRequest extends ASecuredRequest {

}
