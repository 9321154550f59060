/*
 * Secured request whose payload is CReportSetPaymentTypeReportDataGenerationRequestDto; it
 * declares no members and inherits every check from its base.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CReportSetPaymentTypeReportDataGenerationRequestDto;

public class CReportSetPaymentTypeReportDataGenerationRequest
        extends CDTOSecuredRequest<CReportSetPaymentTypeReportDataGenerationRequestDto> {

}
