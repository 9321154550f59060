package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CAddPairedDeviceDto;

/**
 * DTO Request pre pridanie nového spárovaného zariadenia.
 * 
 *
 */
public class CAddPairedDeviceRequest extends CDTOSecuredRequest<CAddPairedDeviceDto> {

}
