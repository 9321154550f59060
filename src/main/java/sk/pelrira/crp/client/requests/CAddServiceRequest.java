package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CAddServiceDTO;

/**
 * Request pre pridanie servisnej zmeny.
 * 
 *
 */
public class CAddServiceRequest extends CDTOSecuredRequest<CAddServiceDTO> {

}
