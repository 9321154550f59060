/*
 * Defines six orders over name, validFrom and validTo, each paired with an asc or desc direction
 * string. The getters return the field name and the direction for a sort request.
 */
package sk.dravolin.vrp.service.filter;

public enum NameAndValiditySortOrder {

    NAME_ASC("name","asc"),
    NAME_DESC("name","desc"),
    VALID_FROM_ASC("validFrom","asc"),
    VALID_FROM_DESC("validFrom","desc"),
    VALID_TO_ASC("validTo","asc"),
    VALID_TO_DESC("validTo","desc");

    private String sortField;
    private String direction;

    NameAndValiditySortOrder(String sortField, String direction) {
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
