package sk.pelrira.crp.client.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CCustomerDto;
import sk.pelrira.crp.client.responses.dto.CInvalidReceiptItemDtoV2;
import sk.pelrira.crp.client.responses.dto.IParagon;

/**
 * Request na vytvorenie neplatného dokladu.
 * 
 *
 */
public class CCreateInvalidReceiptRequestV3 extends ACreateReceiptRequestV3 implements ICreateInvalidCommonData {

    /**
     * Položky neplatného dokladu.
     */
    private List<CInvalidReceiptItemDtoV2> items;

    /**
     * Ak platca by nastavený null, použije sa táto null hodnota, inak je to ignorované.
     */
    private Boolean vatPayer;

    /*
     * (non-Javadoc)
     * @see sk.pelrira.crp.client.requests.ICreateInvalidCommonData#getChit()
     */
    @JsonIgnore
    @Override
    public IParagon getChit() {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see sk.pelrira.crp.client.requests.ICreateInvalidCommonData#getCustomer()
     */
    @JsonIgnore
    @Override
    public CCustomerDto getCustomer() {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see sk.pelrira.crp.client.requests.ICreateInvalidCommonData#getItems()
     */
    @Override
    public List<CInvalidReceiptItemDtoV2> getItems() {
        return items;
    }

    /*
     * (non-Javadoc)
     * @see sk.pelrira.crp.client.requests.ICreateInvalidCommonData#getVatPayer()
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
        for (CInvalidReceiptItemDtoV2 chitItem : getItems()) {
            if (!chitItem.isValid()) {
                return false;
            }
        }
        return super.isValid();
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
