/*
 * Filters services through ServiceFilter, then splits them into groups keyed by category order. It
 * sorts the group keys with CategoryOrderComparator, sorts each group by the chosen
 * ServiceSortType, and joins the groups into one list. Both the filtered and the sorted services
 * live in the results field, which filterAndSort clears at its start and returns at its end, so
 * the next call empties a list the previous caller got back. Names are compared with a collator
 * that the constructor builds once.
 */
package sk.dravolin.vrp.service.filter;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.text.ParseException;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sk.pelrira.crp.client.responses.dto.CCategoryDto;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto;

public final class ServiceSorter {

    /**
     * This is the output buffer. The filters append to it, sortBy appends each sorted group, and
     * filterAndSort returns it.
     */
    private List<CServiceDTO> results;
    private RuleBasedCollator collator;

    public ServiceSorter() {
        results = new ArrayList<>();
        try {
            // Slovak alphabetical order, digits after letters
            String slovak_constraint = "& a,A < á,Á < ä,Ä"
                    + " < b,B < c,C < č,Č"
                    + " < d,D < ď,Ď"
                    + " < e,E < é,É"
                    + " < f,F < g,G"
                    + " < h,H < i,I < í,Í"
                    + " < j,J < k,K"
                    + " < l,L < ĺ,Ĺ < ľ,Ľ"
                    + " < m,M < n,N < ň,Ň"
                    + " < o,O < ó,Ó < ô,Ô"
                    + " < p,P < q,Q"
                    + " < r,R < ŕ,Ŕ"
                    + "< s,S < š,Š"
                    + " < t,T < ť,Ť"
                    + " < u,U < ú,Ú"
                    + " < v,V"
                    + " < w,W"
                    + " < x,X"
                    + " < y,Y < ý,Ý"
                    + " < z,Z < ž,Ž"
                    + " < 0 < 1 < 2 < 3 < 4 < 5 < 6 < 7 < 8 < 9";

            // The tailoring is appended to the root locale's rules, so other characters keep their
            // root order. In the tailoring, a comma marks a case-only difference and '<' marks a
            // letter-level one: "az" sorts before "áb", while "a" and "A" differ only by case.
            collator = new RuleBasedCollator(((RuleBasedCollator) java.text.Collator.getInstance(java.util.Locale.ROOT)).getRules() + slovak_constraint);
        } catch (ParseException e) {
            // A malformed rule string makes the constructor fail with an unchecked exception
            // instead of leaving the collator null.
            throw new RuntimeException(e);
        }
    }

    /**
     * Sorts one group in place and appends it to results, so the order of calls decides the group
     * order in the output. A null group adds nothing. Collections.sort is stable, so services that
     * compare equal keep their filtered order.
     */
    private void sortBy(List<CServiceDTO> partList, ServiceSortType sortType) {
        if (partList == null) {
            return;
        }
        switch (sortType) {
            case NAME_ASC:
                Collections.sort(partList, new Comparator<CServiceDTO>() {
                    @Override
                    public int compare(CServiceDTO lhs, CServiceDTO rhs) {
                        return collator.compare(lhs.getName(), rhs.getName());
                    }
                });
                break;

            case NAME_DESC:
                Collections.sort(partList, new Comparator<CServiceDTO>() {
                    @Override
                    public int compare(CServiceDTO lhs, CServiceDTO rhs) {
                        return collator.compare(rhs.getName(), lhs.getName());
                    }
                });
                break;
            case PRICE_ASC:
                Collections.sort(partList, new PriceAscComparator());
                break;

            case PRICE_DESC:
                Collections.sort(partList, new PriceDescComparator());
                break;

            case VAT_ASC:
                Collections.sort(partList, new VatAscComparator());
                break;

            case VAT_DESC:
                Collections.sort(partList, new VatDescComparator());
                break;
        }
        results.addAll(partList);
    }

    /**
     * Filtering fulltext for service name, ean or code and/or by VAT rate.
     * Then it sorts by name, price, or vat.
     * It can also group and sort by category. To avoid grouping by
     * category, give false to 'groupByCategory' param.
     *
     * @param servicesToFilter Services to filter
     * @param searchString Service name, ean or code
     * @param vat VAT rate to filter by
     * @param sortType To sort by name, price, or vat; when null the filtered list is returned unsorted
     * @param groupByCategory true or false to decide group or not result
     * @param sortWithoutCategoryAtLast true mean service without category last
     * @return List of filtered and sorted services
     */
    public List<CServiceDTO> filterAndSort(List<? extends CServiceDTO> servicesToFilter, String searchString, CVatWithIdDto vat, ServiceSortType sortType, Boolean groupByCategory, Boolean sortWithoutCategoryAtLast) {

        results.clear();

        // With a null servicesToFilter nothing is added, so an empty list is returned.
        if (servicesToFilter != null) {
            // When both criteria are given, a service must match both. When neither is given,
            // every service is kept.
            if (searchString != null && vat != null) {
                ServiceFilter.filterByTextAndVat(servicesToFilter, results, searchString, vat);
            } else {
                if (searchString != null) {
                    ServiceFilter.filterByText(servicesToFilter, results, searchString);
                } else {
                    if (vat != null) {
                        ServiceFilter.filterByVat(servicesToFilter, results, vat);
                    } else {
                        // Replaces the field with a copy instead of holding the caller's list,
                        // which the later clear before sorting would otherwise empty.
                        results = new ArrayList<>(servicesToFilter);
                    }
                }
            }
        }

        //group by category order, -1 for services without category
        Map<Integer, List<CServiceDTO>> servicesByCategoryOrder = new LinkedHashMap<>();
        for (CServiceDTO service : results) {
            Integer categoryOrder;
            // A service is keyed by its category's order only when groupByCategory is TRUE and it
            // has a category; otherwise it gets -1. With grouping off, the whole list is one group
            // sorted as a whole, and the LinkedHashMap keeps keys in first-seen order until they
            // are sorted.
            if (Boolean.TRUE.equals(groupByCategory) && service.getCategory() != null) {
                CCategoryDto category = service.getCategory();
                categoryOrder = category.getOrder();
            } else {
                categoryOrder = -1;
            }
            List<CServiceDTO> group = servicesByCategoryOrder.get(categoryOrder);
            if (group == null) {
                group = new ArrayList<>();
                servicesByCategoryOrder.put(categoryOrder, group);
            }
            group.add(service);
        }

        List<Integer> categoryOrders = new ArrayList<>(servicesByCategoryOrder.keySet());
        // Example with sortWithoutCategoryAtLast true: keys [3, -1, 1] become [1, 3, -1], so the
        // output is category 1, then category 3, then the uncategorized services. With false or
        // null the order is [-1, 1, 3].
        Collections.sort(categoryOrders, new CategoryOrderComparator(sortWithoutCategoryAtLast));

        // With a null sortType this block is skipped, so results keeps the filtered order and is
        // not grouped by category either.
        if (sortType != null) {
            results.clear();

            for (Integer categoryOrder : categoryOrders) {
                List<CServiceDTO> partList = servicesByCategoryOrder.get(categoryOrder.intValue());
                // Each group is passed to sortBy as a copy and appended in sorted key order.
                sortBy((partList != null ? new ArrayList<>(partList) : null), sortType);
            }
        }

        return results;
    }

    /**
     * Holds no state; the public constructor taking a DefaultConstructorMarker only delegates to
     * the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
