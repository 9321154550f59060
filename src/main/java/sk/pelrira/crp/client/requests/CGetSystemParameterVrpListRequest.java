/*
 * List request over CSystemParameterVrpFilterCriteria where a null filter makes isValid return
 * false quietly, before the CBRWRequest checks.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.requests.filter.CSystemParameterVrpFilterCriteria;

public class CGetSystemParameterVrpListRequest extends	CBRWRequest<CSystemParameterVrpFilterCriteria> {
	
	@Override
	public boolean isValid() {
		if(super.getFilterCriteria() == null) {
			return false;
		}
		
		return super.isValid();
	}

}
