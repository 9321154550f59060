/*
 * Service history list request typed to CServiceHistoryFilterCriteria; all logic is in
 * CBRWRequest.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.requests.filter.CServiceHistoryFilterCriteria;

public class CGetServiceHistoryListRequest extends CBRWRequest<CServiceHistoryFilterCriteria> {

}
