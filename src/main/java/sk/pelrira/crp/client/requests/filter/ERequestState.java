package sk.pelrira.crp.client.requests.filter;

/**
 * Lists six request states with no attached values. Only their names and declaration order are
 * defined.
 */
public enum ERequestState {

    SENT,
    CONFIRMED,
    ERROR,
    RECEIVED,
    PROCESSED,
    PROCESSING;
}
