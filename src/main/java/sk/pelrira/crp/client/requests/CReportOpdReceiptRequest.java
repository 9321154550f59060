/*
 * Secured request carrying CReportOpdReceiptParametersDto; it declares no members of its own.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CReportOpdReceiptParametersDto;

public class CReportOpdReceiptRequest extends CDTOSecuredRequest<CReportOpdReceiptParametersDto> {

}
