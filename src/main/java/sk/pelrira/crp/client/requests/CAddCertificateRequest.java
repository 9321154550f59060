package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CAddCertificateDto;

/**
 * DTO request pre pridanie certifikátu.
 * 
 *
 */
public class CAddCertificateRequest extends CDTOSecuredRequest<CAddCertificateDto> {

}
