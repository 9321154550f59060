/*
 * Lists six sort orders, each handled by one branch of ServiceSorter.sortBy.
 */
package sk.dravolin.vrp.service.filter;

public enum ServiceSortType {
    NAME_ASC, NAME_DESC, PRICE_ASC, PRICE_DESC, VAT_ASC, VAT_DESC;
}
