/*
 * Secured request carrying a CReportServiceHistoryListDto; it adds nothing to its base.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CReportServiceHistoryListDto;

public class CReportSetServiceHistoryListRequest extends CDTOSecuredRequest<CReportServiceHistoryListDto> {

}
