package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.requests.filter.AFilterCriteria;
import sk.pelrira.crp.client.requests.filter.OrderingFilter;
import sk.pelrira.crp.client.requests.filter.PagingFilter;

/**
 * <pre>
 * Abstraktný základný request read,write,delete
 * </pre>
 *
 * @param <T> - Typ použitého filter kritéria.
 */
public class CBRWRequest<T extends AFilterCriteria> extends ASecuredRequest {

    /**
     * Filter kritérium.
     */
    private T filterCriteria;
    /**
     * Nastavenie zoradenia podľa stĺpcov.
     */
    private OrderingFilter ordering;
    /**
     * Nastavenie stránkovania.
     */
    private PagingFilter paging;

    /**
     * @return Filter kritérium.
     */
    public T getFilterCriteria() {
        return filterCriteria;
    }

    /**
     * @return Nastavenie zoradenia podľa stĺpcov.
     */
    public OrderingFilter getOrdering() {
        return ordering;
    }

    /**
     * @return Nastavenie stránkovania.
     */
    public PagingFilter getPaging() {
        return paging;
    }

    @Override
    public boolean isValid() {
        if (getFilterCriteria() == null) {
            return super.isValid();
        } else if (getFilterCriteria().isValid()) {
            return super.isValid();
        }
        return false;
    }

    /**
     * @param filterCriteria Filter kritérium.
     */
    public void setFilterCriteria(T filterCriteria) {
        this.filterCriteria = filterCriteria;
    }

    /**
     * @param ordering Nastavenie zoradenia podľa stĺpcov.
     */
    public void setOrdering(OrderingFilter ordering) {
        this.ordering = ordering;
    }

    /**
     * @param paging Nastavenie stránkovania.
     */
    public void setPaging(PagingFilter paging) {
        this.paging = paging;
    }

}
