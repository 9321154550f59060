/*
 * Compares services by price with VAT from highest to lowest. Missing prices still count as
 * lowest, so unpriced services end up at the back, and two missing prices count as equal.
 */
package sk.dravolin.vrp.service.filter;

import java.util.Comparator;

import sk.pelrira.crp.client.responses.dto.CServiceDTO;

final class PriceDescComparator<T> implements Comparator<CServiceDTO> {
    public static final PriceDescComparator INSTANCE = new PriceDescComparator();

	@Override
	public final int compare(CServiceDTO a, CServiceDTO b) {

        int result = 0;
        if(b.getPriceWithVat() != null && a.getPriceWithVat() != null) {
            result = b.getPriceWithVat().compareTo(a.getPriceWithVat());
        } else if(b.getPriceWithVat() == null && a.getPriceWithVat() == null) {
            result = 0;
        } else if (a.getPriceWithVat() == null) {
            result = 1;
        } else {
            result = -1;
        }
        return result;
	}
}
