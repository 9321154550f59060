package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.requests.filter.CRegisterCancelRequestFilterCriteria;

/**
 * Request pre históriu zrušených registračných pokladníc.
 * 
 *
 */
public class CCashRegisterHistoryListRequest extends CBRWRequest<CRegisterCancelRequestFilterCriteria> {

}
