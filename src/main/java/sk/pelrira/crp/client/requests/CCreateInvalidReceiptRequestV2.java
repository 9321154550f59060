package sk.pelrira.crp.client.requests;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CForeignCurrencyDto;
import sk.pelrira.crp.client.responses.dto.CInvalidReceiptItemDtoV2;

/**
 * Request na vytvorenie neplatného dokladu.
 * 
 *
 */
public class CCreateInvalidReceiptRequestV2 extends ACreateReceiptRequest {

    /**
     * Cudzozmná mena.
     */
    private CForeignCurrencyDto foreignCurrency;

    /**
     * Položky neplatného dokladu.
     */
    private List<CInvalidReceiptItemDtoV2> items;

    /**
     * Ak platca by nastavený null, použije sa táto null hodnota, inak je to ignorované.
     */
    private Boolean vatPayer;

    /**
     * @return Cudzozmná mena.
     */
    public CForeignCurrencyDto getForeignCurrency() {
        return foreignCurrency;
    }

    /**
     * @return Položky neplatného dokladu.
     */
    public List<CInvalidReceiptItemDtoV2> getItems() {
        return items;
    }

    /**
     * @return Ak platca by nastavený null, použije sa táto null hodnota, inak je to ignorované.
     */
    public Boolean getVatPayer() {
        return vatPayer;
    }

    /*
     * (non-Javadoc) @see sk.pelrira.crp.client.requests.ARequest#isValid()
     */
    @Override
    public boolean isValid() {
        for (CInvalidReceiptItemDtoV2 chitItem : getItems()) {
            if (!chitItem.isValid()) {
                return false;
            }
        }
        return super.isValid();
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
    public void setItems(List<CInvalidReceiptItemDtoV2> items) {
        this.items = items;
    }

    /**
     * @param vatPayer Ak platca by nastavený null, použije sa táto null hodnota, inak je to ignorované.
     */
    public void setVatPayer(Boolean vatPayer) {
        this.vatPayer = vatPayer;
    }
}
