/*
 * Three static filters copy matching services from a source list into a list the caller supplies.
 * They keep source order and do not clear the target first. The text test checks name, then EAN,
 * then custom code, and passes on the first field that is non-empty and whose normalized value
 * contains the normalized search text. The VAT test compares the service's VAT rate numerically
 * with the wanted rate.
 */
package sk.dravolin.vrp.service.filter;

import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto;
import sk.dravolin.vrp.util2.StringUtils2;

public final class ServiceFilter {
    /**
     * Appends to filteredServices each service that matches in at least one field. Because the
     * checks are chained with else-if and end in a single add, a service is added once at most.
     */
    public static final void filterByText(List<? extends CServiceDTO> servicesToFilter,
                                          List<CServiceDTO> filteredServices,
                                          final CharSequence serviceNameEanOrCode) {
        Iterator<? extends CServiceDTO> iterator = servicesToFilter.iterator();

        while (iterator.hasNext()) {
            CServiceDTO it = iterator.next();
            boolean matches = false;
            // The third argument of StringsKt.contains is ignoreCase, so the substring test on
            // normalized values is case-sensitive. The search text is normalized again for each
            // field checked.
            if (StringUtils2.isNotEmpty(it.getName())
                    && StringsKt.contains(StringUtils2.normalize(it.getName()), StringUtils2.normalize(serviceNameEanOrCode), false)) {
                matches = true;
            } else if (StringUtils2.isNotEmpty(it.getEan())
                    && StringsKt.contains(StringUtils2.normalize(it.getEan()), StringUtils2.normalize(serviceNameEanOrCode), false)) {
                matches = true;
            } else if (StringUtils2.isNotEmpty(it.getCodeCustom())
                    && StringsKt.contains(StringUtils2.normalize(it.getCodeCustom()), StringUtils2.normalize(serviceNameEanOrCode), false)) {
                matches = true;
            }

            if (matches) {
                filteredServices.add(it);
            }
        }
    }

    /**
     * Applies the same text test as filterByText, then keeps only the matches whose VAT rate
     * equals the given one.
     */
    public static final void filterByTextAndVat(List<? extends CServiceDTO> servicesToFilter,
                                                List<CServiceDTO> filteredServices,
                                                final CharSequence serviceNameEanOrCode,
                                                final CVatWithIdDto vat) {
        Iterator<? extends CServiceDTO> iterator = servicesToFilter.iterator();

        while (iterator.hasNext()) {
            CServiceDTO it = iterator.next();
            boolean matchesText = false;
            if (StringUtils2.isNotEmpty(it.getName())
                    && StringsKt.contains(StringUtils2.normalize(it.getName()), StringUtils2.normalize(serviceNameEanOrCode), false)) {
                matchesText = true;
            } else if (StringUtils2.isNotEmpty(it.getEan())
                    && StringsKt.contains(StringUtils2.normalize(it.getEan()), StringUtils2.normalize(serviceNameEanOrCode), false)) {
                matchesText = true;
            } else if (StringUtils2.isNotEmpty(it.getCodeCustom())
                    && StringsKt.contains(StringUtils2.normalize(it.getCodeCustom()), StringUtils2.normalize(serviceNameEanOrCode), false)) {
                matchesText = true;
            }

            if (matchesText) {
                CVatWithIdDto serviceVat = it.getVat();
                // BigDecimal.compareTo ignores scale, so a rate of 20.0 matches 20.00. Each text
                // match must carry a VAT object with a rate, because both are read here without a
                // null check.
                if (serviceVat.getVatRate().compareTo(vat.getVatRate()) == 0) {
                    filteredServices.add(it);
                }
            }
        }
    }

    /**
     * Keeps each service whose VAT rate compares equal to the given rate, with no text test.
     */
    public static final void filterByVat(List<? extends CServiceDTO> servicesToFilter,
                                         List<CServiceDTO> filteredServices, final CVatWithIdDto vat) {
        Iterator<? extends CServiceDTO> iterator = servicesToFilter.iterator();

        while (iterator.hasNext()) {
            CServiceDTO it = iterator.next();
            CVatWithIdDto serviceVat = it.getVat();
            if (serviceVat.getVatRate().compareTo(vat.getVatRate()) == 0) {
                filteredServices.add(it);
            }
        }
    }
}
