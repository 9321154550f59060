/*
 * Same guard for the fourth version: no filter throws with the same message key as the second
 * version; otherwise CBRWRequest validates.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;
import sk.pelrira.crp.client.requests.filter.CGetReceiptListFilterCriteria;

/**
 * The <code>filterCriteria</code> is required.
 */
public class CGetReceiptListRequestV4 extends CBRWRequest<CGetReceiptListFilterCriteria> {

	@Override
	public boolean isValid() {
		if (getFilterCriteria() == null) {
			throw new CBadParamsCustomMsgException("CGetReceiptListRequest.missing.filterCriteria");
		}

		return super.isValid();
	}
}
