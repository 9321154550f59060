/*
 * Unit list request typed to CUnitFilterCriteria, with nothing beyond CBRWRequest.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.requests.filter.CUnitFilterCriteria;

public class CMerchantUnitListRequest extends CBRWRequest<CUnitFilterCriteria> {

}
