/*
 * Orders services by VAT rate from highest to lowest by comparing b's rate against a's, the
 * reverse of VatAscComparator. Rates that differ only in scale compare equal.
 */
package sk.dravolin.vrp.service.filter;

import java.math.BigDecimal;
import java.util.Comparator;

import sk.pelrira.crp.client.responses.dto.CServiceDTO;

final class VatDescComparator<T> implements Comparator<CServiceDTO> {
    public static final VatDescComparator INSTANCE = new VatDescComparator();

    @Override
    public final int compare(CServiceDTO a, CServiceDTO b) {
        BigDecimal vatRate = b.getVat().getVatRate();
        return vatRate.compareTo(a.getVat().getVatRate());
    }
}
