/*
 * Lists reports filtered by CReportListFilterCriteria, with everything else coming from
 * CBRWRequest.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.requests.filter.CReportListFilterCriteria;

public class CReportListRequest extends CBRWRequest<CReportListFilterCriteria> {

}
