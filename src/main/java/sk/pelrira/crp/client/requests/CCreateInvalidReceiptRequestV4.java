package sk.pelrira.crp.client.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CCustomerDto;
import sk.pelrira.crp.client.responses.dto.CInvalidReceiptItemDtoV4;
import sk.pelrira.crp.client.responses.dto.IParagon;

/**
 * Request na vytvorenie neplatného dokladu s platbami.
 */
public class CCreateInvalidReceiptRequestV4 extends ACreateReceiptWithPaymentsRequestV4
        implements ICreateInvalidCommonData {

    /**
     * Položky neplatného dokladu.
     */
    private List<CInvalidReceiptItemDtoV4> items;

    /**
     * Ak platca by nastavený null, použije sa táto null hodnota, inak je to ignorované.
     */
    private Boolean vatPayer;

    /**
     * {@inheritDoc}
     */
    @JsonIgnore
    @Override
    public IParagon getChit() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @JsonIgnore
    @Override
    public CCustomerDto getCustomer() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<CInvalidReceiptItemDtoV4> getItems() {
        return items;
    }

    /**
     * {@inheritDoc}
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
        for (CInvalidReceiptItemDtoV4 chitItem : getItems()) {
            if (!chitItem.isValid()) {
                return false;
            }
        }
        return super.isValid();
    }

    /**
     * @param items Položky neplatného dokladu.
     */
    public void setItems(List<CInvalidReceiptItemDtoV4> items) {
        this.items = items;
    }

    /**
     * @param vatPayer Ak platca by nastavený null, použije sa táto null hodnota, inak je to ignorované.
     */
    public void setVatPayer(Boolean vatPayer) {
        this.vatPayer = vatPayer;
    }
}
