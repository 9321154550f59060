/*
 * Integration request log list, typed to CIntegrationRequestLogListFilterCriteria; behavior comes
 * from CBRWRequest.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.requests.filter.CIntegrationRequestLogListFilterCriteria;

public class CIntegrationRequestListRequest extends CBRWRequest<CIntegrationRequestLogListFilterCriteria> {}
