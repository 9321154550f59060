package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CPairedDeviceDto;

/**
 * DTO Request pre upozornenie na zrušenie spárovania mobilného zariadenia s registračnou pokladnicou.
 *
 */
public class CCancelPairingRequest extends CDTOSecuredRequest<CPairedDeviceDto> {

}
