/*
 * List request typed to CSuspectedRequestFilterCriteria, inheriting everything from CBRWRequest.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.requests.filter.CSuspectedRequestFilterCriteria;

public class CGetSuspectedRequestListRequest extends CBRWRequest<CSuspectedRequestFilterCriteria> {

}
