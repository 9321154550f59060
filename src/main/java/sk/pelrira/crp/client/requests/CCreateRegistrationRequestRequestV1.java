/*
 * Registration request for the first DTO variant: an ITINERANT_TRADE type throws
 * CItinerantTradeNotSupportedException before anything else is checked. Other types, null
 * included, go straight to the DTO and secured-request checks, with no address checks.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.exceptions.CItinerantTradeNotSupportedException;
import sk.pelrira.crp.client.model.enumerates.EItinerantTradeType;
import sk.pelrira.crp.client.responses.dto.CCreateRegistrationRequestDtoV1;

public class CCreateRegistrationRequestRequestV1 extends CDTOSecuredRequest<CCreateRegistrationRequestDtoV1> {

    @Override
    public boolean isValid() {
        if (EItinerantTradeType.ITINERANT_TRADE == getDto().getItinerantTrade()) {
            throw new CItinerantTradeNotSupportedException();
        }

        return super.isValid();
    }
}
