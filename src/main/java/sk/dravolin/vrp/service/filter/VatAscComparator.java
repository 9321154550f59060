/*
 * Orders services by VAT rate from lowest to highest with BigDecimal.compareTo, so rates that
 * differ only in scale, such as 20.0 and 20.00, compare equal. Both services need a VAT object
 * with a rate.
 */
package sk.dravolin.vrp.service.filter;

import java.math.BigDecimal;
import java.util.Comparator;

import sk.pelrira.crp.client.responses.dto.CServiceDTO;

final class VatAscComparator<T> implements Comparator<CServiceDTO> {
    public static final VatAscComparator INSTANCE = new VatAscComparator();

    @Override
    public final int compare(CServiceDTO a, CServiceDTO b) {
        BigDecimal vatRate = a.getVat().getVatRate();
        return vatRate.compareTo(b.getVat().getVatRate());
    }
}
