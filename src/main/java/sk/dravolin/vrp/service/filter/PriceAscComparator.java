/*
 * Compares services by price with VAT in ascending order. A missing price counts as lower than any
 * present price, so unpriced services sort to the front, and two missing prices count as equal.
 */
package sk.dravolin.vrp.service.filter;

import java.util.Comparator;

import sk.pelrira.crp.client.responses.dto.CServiceDTO;

final class PriceAscComparator<T> implements Comparator<CServiceDTO> {
    public static final PriceAscComparator INSTANCE = new PriceAscComparator();

    @Override
    public final int compare(CServiceDTO a, CServiceDTO b) {

        int result = 0;
        if(b.getPriceWithVat() != null && a.getPriceWithVat() != null) {
            result = a.getPriceWithVat().compareTo(b.getPriceWithVat());
        } else if(b.getPriceWithVat() == null && a.getPriceWithVat() == null) {
            result = 0;
        } else if (b.getPriceWithVat() == null) {
            result = 1;
        } else {
            result = -1;
        }
        return result;
    }
}
