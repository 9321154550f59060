/*
 * Validates a CRegistrationSetDataDto before deferring to CDTOSecuredRequest. A missing dto is
 * invalid, itinerant trade throws, and standard trade requires a POS address.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.exceptions.CItinerantTradeNotSupportedException;
import sk.pelrira.crp.client.model.enumerates.EItinerantTradeType;
import sk.pelrira.crp.client.responses.dto.CRegistrationSetDataDto;

public class CSetRegistrationDataRequest extends CDTOSecuredRequest<CRegistrationSetDataDto> {

    @Override
    public boolean isValid() {
        final CRegistrationSetDataDto dto = this.getDto();
        if (dto == null) {
            return false;
        }

        // Throws rather than returning false, so this case escapes callers that only look at the
        // boolean.
        if (EItinerantTradeType.ITINERANT_TRADE == this.getDto().getItinerantTrade()) {
            throw new CItinerantTradeNotSupportedException();
        }

        if (EItinerantTradeType.STANDARD == dto.getItinerantTrade() && dto.getPosAddress() == null) {
            return false;
        }

        // The postal name and postal address must both be set or both be null. For example, a name
        // given without an address returns false.
        if (dto.getPostalName() == null && dto.getPostalAddress() != null
                || dto.getPostalName() != null && dto.getPostalAddress() == null) {
            return false;
        }

        return super.isValid();
    }
}
