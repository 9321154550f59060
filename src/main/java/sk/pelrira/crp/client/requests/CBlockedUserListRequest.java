package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.requests.filter.CBlockedUserFilterCriteria;

/**
 * Request pre zoznam zablokovaných používatelov.
 * 
 *
 */
public class CBlockedUserListRequest extends CBRWRequest<CBlockedUserFilterCriteria> {

}
