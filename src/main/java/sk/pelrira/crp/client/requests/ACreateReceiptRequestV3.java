package sk.pelrira.crp.client.requests;

import java.util.List;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.responses.dto.CPaymentDto;

/**
 * Vyčlenený abstractný request na vytvorenie nácadného dokladu verzie 3. Vyčlenený z viacerých DTO kvôli dedíčnosti.
 *
 */
public abstract class ACreateReceiptRequestV3 extends ACreateReceiptRequest {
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
     * @return Dynamický text na paragóne.
     */
    public String getDynamicText() {
        return dynamicText;
    }

    /**
     * @return Zoznam platieb na paragóne.
     */
    public List<CPaymentDto> getPayments() {
        return payments;
    }

    /**
     * @return Verzia.
     */
    public DateTime getVersion() {
        return version;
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
