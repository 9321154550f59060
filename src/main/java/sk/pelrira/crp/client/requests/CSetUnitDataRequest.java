/*
 * Secured request for a CMerchantUnitDto whose isValid throws CItinerantTradeNotSupportedException
 * for itinerant trade units. Otherwise it defers to the base check.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.exceptions.CItinerantTradeNotSupportedException;
import sk.pelrira.crp.client.model.enumerates.EItinerantTradeType;
import sk.pelrira.crp.client.responses.dto.CMerchantUnitDto;

public class CSetUnitDataRequest extends CDTOSecuredRequest<CMerchantUnitDto> {

    @Override
    public boolean isValid() {
        // The dto is read without a null check, so one must be set before validation.
        if (EItinerantTradeType.ITINERANT_TRADE == this.getDto().getItinerantTrade()) {
            throw new CItinerantTradeNotSupportedException();
        }
        return super.isValid();
    }
}
