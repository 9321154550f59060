package sk.pelrira.crp.client.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CAdvancePaymentReceiptItemDto;
import sk.pelrira.crp.client.responses.dto.CChitStringDto;
import sk.pelrira.crp.client.responses.dto.CCustomerDto;

/**
 * Request na vytvorenie zálohového paragónu.
 */
public class CCreateAdvancePaymentReceiptRequestV3 extends ACreateReceiptRequestV3
        implements ICreateAdvancedPaymentCommonData {

    /**
     * Paragón na ktorý je zálohový paragón naviazaný.
     */
    private CChitStringDto chit;

    /**
     * Položky na zálohovom paragóne.
     */
    private List<CAdvancePaymentReceiptItemDto> items;

    /**
     * Ak platca by nastavený null, použije sa táto null hodnota, inak je to ignorované.
     */
    private Boolean vatPayer;

    /*
     * (non-Javadoc) @see sk.pelrira.crp.client.requests.ICreateAdvancedPaymentCommonData#getChit()
     */
    @Override
    public CChitStringDto getChit() {
        return chit;
    }

    /*
     * (non-Javadoc) @see sk.pelrira.crp.client.requests.ICreateAdvancedPaymentCommonData#getCustomer()
     */
    @JsonIgnore
    @Override
    public CCustomerDto getCustomer() {
        return null;
    }

    /*
     * (non-Javadoc) @see sk.pelrira.crp.client.requests.ICreateAdvancedPaymentCommonData#getItems()
     */
    @Override
    public List<CAdvancePaymentReceiptItemDto> getItems() {
        return items;
    }

    /*
     * (non-Javadoc) @see sk.pelrira.crp.client.requests.ICreateAdvancedPaymentCommonData#getVatPayer()
     */
    @Override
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
