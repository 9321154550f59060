/*
 * User list request typed to CUserFilterCriteria; all behavior comes from CBRWRequest.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.requests.filter.CUserFilterCriteria;

public class CFSUserListRequest extends CBRWRequest<CUserFilterCriteria> {

}
