/*
 * Secured request carrying a CSalesReportParamsDto, with all behaviour inherited.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CSalesReportParamsDto;

public class CSetSalesReportDataRequest extends CDTOSecuredRequest<CSalesReportParamsDto> {
}
