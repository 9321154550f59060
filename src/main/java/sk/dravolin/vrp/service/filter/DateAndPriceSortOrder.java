/*
 * Pairs each of four sort choices with the name of the field to sort on and an asc or desc
 * direction string, both read back through the getters. getDefault picks descending createDate.
 */
package sk.dravolin.vrp.service.filter;

public enum DateAndPriceSortOrder {

    DATE_ASC("createDate","asc"),
    DATE_DESC("createDate","desc"),
    PRICE_ASC("priceWithVat","asc"),
    PRICE_DESC("priceWithVat","desc");

    private String sortField;
    private String direction;

    DateAndPriceSortOrder(String sortField, String direction) {
        this.sortField = sortField;
        this.direction = direction;
    }

    public static DateAndPriceSortOrder getDefault()
    {
        return DATE_DESC;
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
