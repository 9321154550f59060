package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CAddServiceCorrectionDTO;

/**
 * Request pre pridanie servisnej korekcie.
 */
public class CAddServiceCorrectionRequest extends CDTOSecuredRequest<CAddServiceCorrectionDTO> {

}
