package sk.pelrira.crp.client.requests;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CAdvancePaymentReceiptItemDto;
import sk.pelrira.crp.client.responses.dto.CChitStringDto;
import sk.pelrira.crp.client.responses.dto.CForeignCurrencyDto;

/**
 * Request na vytvorenie zálohového paragónu.
 */
public class CCreateAdvancePaymentReceiptRequestV2 extends ACreateReceiptRequest {

    /**
     * Paragón na ktorý je zálohový paragón naviazaný.
     */
    private CChitStringDto chit;

    /**
     * Cudzozmná mena.
     */
    private CForeignCurrencyDto foreignCurrency;

    /**
     * Položky na zálohovom paragóne.
     */
    private List<CAdvancePaymentReceiptItemDto> items;

    /**
     * Ak platca by nastavený null, použije sa táto null hodnota, inak je to ignorované.
     */
    private Boolean vatPayer;

    /**
     * @return Paragón na ktorý je zálohový paragón naviazaný.
     */
    public CChitStringDto getChit() {
        return chit;
    }

    /**
     * @return Cudzozmná mena.
     */
    public CForeignCurrencyDto getForeignCurrency() {
        return foreignCurrency;
    }

    /**
     * @return Položky na zálohovom paragóne.
     */
    public List<CAdvancePaymentReceiptItemDto> getItems() {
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
        if (getChit() != null) {
            if (!getChit().isValid()) {
                return false;
            }
        }
        for (CAdvancePaymentReceiptItemDto chitItem : getItems()) {
            if (!chitItem.isValid()) {
                return false;
            }
        }
        return super.isValid();
    }

    /**
     * @param chit Paragón na ktorý je zálohový paragón naviazaný.
     */
    public void setChit(CChitStringDto chit) {
        this.chit = chit;
    }

    /**
     * @param foreignCurrency Cudzozmná mena.
     */
    public void setForeignCurrency(CForeignCurrencyDto foreignCurrency) {
        this.foreignCurrency = foreignCurrency;
    }

    /**
     * @param items Položky na zálohovom paragóne.
     */
    public void setItems(List<CAdvancePaymentReceiptItemDto> items) {
        this.items = items;
    }

    /**
     * @param vatPayer Ak platca by nastavený null, použije sa táto null hodnota, inak je to ignorované.
     */
    public void setVatPayer(Boolean vatPayer) {
        this.vatPayer = vatPayer;
    }
}
