/*
 * Search list request typed to CSearchFilterCriteria, adding nothing to CBRWRequest.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.requests.filter.CSearchFilterCriteria;

public class CGetSearchListRequest extends CBRWRequest<CSearchFilterCriteria> {

}
