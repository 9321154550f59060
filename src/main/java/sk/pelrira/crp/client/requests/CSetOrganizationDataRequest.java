/*
 * Secured request carrying a CMerchantDTO, with all behaviour inherited.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CMerchantDTO;

public class CSetOrganizationDataRequest extends CDTOSecuredRequest<CMerchantDTO> {

}
