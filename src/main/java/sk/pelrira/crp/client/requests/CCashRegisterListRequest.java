package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.requests.filter.CCashRegisterListFilterCriteria;

/**
 * Request pre zoznam registračných pokladníc.
 *
 */
public class CCashRegisterListRequest extends CBRWRequest<CCashRegisterListFilterCriteria> {
}
