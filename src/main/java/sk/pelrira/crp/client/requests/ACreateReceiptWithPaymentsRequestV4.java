package sk.pelrira.crp.client.requests;

import java.util.List;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.responses.dto.CCustomerDto;
import sk.pelrira.crp.client.responses.dto.CPaymentDto;

/**
 * Abstraktný request na vytvorenie paragónu s platbami.
 */
public abstract class ACreateReceiptWithPaymentsRequestV4 extends ACreateReceiptRequest implements ICreateReceiptCommonData {

    /**
     * Zákazník pre odberateľské faktúry.
     */
    private CCustomerDto customer;

    /**
     * Dynamický text na paragóne.
     */
    private String dynamicText;

    /**
     * Zoznam platieb na paragóne.
     */
    private List<CPaymentDto> payments;

    /**
     * Verzia.
     */
    private DateTime version;

    /**
     * {@inheritDoc}
     */
    @Override
    public CCustomerDto getCustomer() {
        return customer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDynamicText() {
        return dynamicText;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<CPaymentDto> getPayments() {
        return payments;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DateTime getVersion() {
        return version;
    }

    /**
     * @param customer Zákazník pre odberateľské faktúry.
     */
    public void setCustomer(CCustomerDto customer) {
        this.customer = customer;
    }

    /**
     * @param dynamicText Dynamický text na paragóne.
     */
    public void setDynamicText(String dynamicText) {
        this.dynamicText = dynamicText;
    }

    /**
     * @param payments Zoznam platieb na paragóne.
     */
    public void setPayments(List<CPaymentDto> payments) {
        this.payments = payments;
    }

    /**
     * @param version Verzia.
     */
    public void setVersion(DateTime version) {
        this.version = version;
    }

}
