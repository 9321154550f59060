/*
 * Validates a CRegistrationCreateDto request: ITINERANT_TRADE is refused by exception, and
 * STANDARD must have both addresses accepted by CAddressDtoHelper. The DTO and secured-request
 * checks then decide.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.exceptions.CItinerantTradeNotSupportedException;
import sk.pelrira.crp.client.model.enumerates.EItinerantTradeType;
import sk.pelrira.crp.client.model.helper.CAddressDtoHelper;
import sk.pelrira.crp.client.responses.dto.CRegistrationCreateDto;

public class CCreateRegistrationRequest extends CDTOSecuredRequest<CRegistrationCreateDto> {

	@Override
	public boolean isValid() {
		if (EItinerantTradeType.ITINERANT_TRADE == getDto().getItinerantTrade()) {
			throw new CItinerantTradeNotSupportedException();
		}
		// Any other type, null included, skips the address checks; either bad address returns
		// false without throwing.
		if (EItinerantTradeType.STANDARD == getDto().getItinerantTrade()) {
			if (!CAddressDtoHelper.isAddressValid(getDto().getAddress())) {
				return false;
			}
			if (!CAddressDtoHelper.isAddressValid(getDto().getBusinessAddress())) {
				return false;
			}
		}
		return super.isValid();
	}
}
