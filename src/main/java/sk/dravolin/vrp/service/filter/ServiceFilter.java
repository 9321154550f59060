package sk.dravolin.vrp.service.filter;

import java.util.Iterator;
import java.util.List;

import f.m.e_2;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto;
import sk.dravolin.vrp.util2.StringUtils2;

public final class ServiceFilter {
    public static final void filterByText(List<? extends CServiceDTO> servicesToFilter,
                                          List<CServiceDTO> filteredServices,
                                          final CharSequence serviceNameEanOrCode) {
        Iterator<? extends CServiceDTO> iterator = servicesToFilter.iterator();

        while (iterator.hasNext()) {
            CServiceDTO it = iterator.next();
            boolean matches = false;
            if (StringUtils2.isNotEmpty(it.getName())
                    && e_2.a(StringUtils2.normalize(it.getName()), StringUtils2.normalize(serviceNameEanOrCode), false, 2, null)) {
                matches = true;
            } else if (StringUtils2.isNotEmpty(it.getEan())
                    && e_2.a(StringUtils2.normalize(it.getEan()), StringUtils2.normalize(serviceNameEanOrCode), false, 2, null)) {
                matches = true;
            } else if (StringUtils2.isNotEmpty(it.getCodeCustom())
                    && e_2.a(StringUtils2.normalize(it.getCodeCustom()), StringUtils2.normalize(serviceNameEanOrCode), false, 2, null)) {
                matches = true;
            }

            if (matches) {
                filteredServices.add(it);
            }
        }
    }

    public static final void filterByTextAndVat(List<? extends CServiceDTO> servicesToFilter,
                                                List<CServiceDTO> filteredServices,
                                                final CharSequence serviceNameEanOrCode,
                                                final CVatWithIdDto vat) {
        Iterator<? extends CServiceDTO> iterator = servicesToFilter.iterator();

        while (iterator.hasNext()) {
            CServiceDTO it = iterator.next();
            boolean matchesText = false;
            if (StringUtils2.isNotEmpty(it.getName())
                    && e_2.a(StringUtils2.normalize(it.getName()), StringUtils2.normalize(serviceNameEanOrCode), false, 2, null)) {
                matchesText = true;
            } else if (StringUtils2.isNotEmpty(it.getEan())
                    && e_2.a(StringUtils2.normalize(it.getEan()), StringUtils2.normalize(serviceNameEanOrCode), false, 2, null)) {
                matchesText = true;
            } else if (StringUtils2.isNotEmpty(it.getCodeCustom())
                    && e_2.a(StringUtils2.normalize(it.getCodeCustom()), StringUtils2.normalize(serviceNameEanOrCode), false, 2, null)) {
                matchesText = true;
            }

            if (matchesText) {
                CVatWithIdDto serviceVat = it.getVat();
                if (serviceVat.getVatRate().compareTo(vat.getVatRate()) == 0) {
                    filteredServices.add(it);
                }
            }
        }
    }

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
