/*
 * Defines six date orders, each tied to one of three date fields (dateCreated, dateTo, dateFrom)
 * and to an asc or desc direction string that the two getters expose.
 */
package sk.dravolin.vrp.service.filter;

public enum DateSortOrder {

    DATE_ASC("dateCreated","asc"),
    DATE_DESC("dateCreated","desc"),
    DATE_TO_ASC("dateTo","asc"),
    DATE_TO_DESC("dateTo","desc"),
    DATE_FROM_ASC("dateFrom","asc"),
    DATE_FROM_DESC("dateFrom","desc");

    private String sortField;
    private String direction;

    DateSortOrder(String sortField, String direction) {
        this.sortField = sortField;
        this.direction = direction;
    }

    public String getSortField()
    {
        return this.sortField;
    }

    public String getDirection()
    {
        return this.direction;
    }

}
