/*
 * Same guard for the second DTO variant: ITINERANT_TRADE throws
 * CItinerantTradeNotSupportedException, while every other type value, null too, falls through to
 * the CDTOSecuredRequest checks on the DTO.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.exceptions.CItinerantTradeNotSupportedException;
import sk.pelrira.crp.client.model.enumerates.EItinerantTradeType;
import sk.pelrira.crp.client.responses.dto.CCreateRegistrationRequestDtoV2;

public class CCreateRegistrationRequestRequestV2 extends CDTOSecuredRequest<CCreateRegistrationRequestDtoV2> {

    @Override
    public boolean isValid() {
        if (EItinerantTradeType.ITINERANT_TRADE == getDto().getItinerantTrade()) {
            throw new CItinerantTradeNotSupportedException();
        }

        return super.isValid();
    }
}
