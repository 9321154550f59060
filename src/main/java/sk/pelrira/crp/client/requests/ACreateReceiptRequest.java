package sk.pelrira.crp.client.requests;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Abstraktný request na vytvorenie paragónu.
 */
public abstract class ACreateReceiptRequest extends ASecuredRequest {

    /**
     * Celková suma s DPH. Zaokrúhlená na 2 desatinné miesta.
     */
    protected BigDecimal priceWithVat;

    /**
     * @return Celková suma s DPH. Zaokrúhlená na 2 desatinné miesta.
     */
    public BigDecimal getPriceWithVat() {
        return priceWithVat;
    }


    public void setPriceWithVat(BigDecimal priceWithVat) {
        this.priceWithVat = priceWithVat.setScale(2, RoundingMode.HALF_UP);
    }
}
