package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.requests.filter.CReportClosureFilterCriteria;

/**
 * Request pre zoznam uzávierok.
 * 
 *
 */
public class CClosureListRequest extends CBRWRequest<CReportClosureFilterCriteria> {

}
