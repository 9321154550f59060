package sk.pelrira.crp.client.requests;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CForeignCurrencyDto;
import sk.pelrira.crp.client.responses.dto.CInvalidReceiptItemDto;

/**
 * Request na vytvorenie neplatného dokladu.
 * 
 *
 */
public class CCreateInvalidReceiptRequest extends ACreateReceiptRequest {

    /**
     * Cudzozmná mena.
     */
    private CForeignCurrencyDto foreignCurrency;

    /**
     * Položky neplatného dokladu.
     */
    private List<CInvalidReceiptItemDto> items;

    /**
     * @return Cudzozmná mena.
     */
    public CForeignCurrencyDto getForeignCurrency() {
        return foreignCurrency;
    }

    /**
     * @return Položky neplatného dokladu.
     */
    public List<CInvalidReceiptItemDto> getItems() {
        return items;
    }

    /**
     * @param foreignCurrency Cudzozmná mena.
     */
    public void setForeignCurrency(CForeignCurrencyDto foreignCurrency) {
        this.foreignCurrency = foreignCurrency;
    }

    /**
     * @param items Položky neplatného dokladu.
     */
    public void setItems(List<CInvalidReceiptItemDto> items) {
        this.items = items;
    }
}
