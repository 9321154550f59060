/*
 * Category entity on top of AEntityDTO, with a display name, a short name, a nested color and an
 * order value, all set and read through plain accessors.
 */
package sk.pelrira.crp.client.responses.dto;

public class CCategoryDto extends AEntityDTO {
    private CColorDto color;
    private String name;
    /**
     * Boxed Integer, so order can be null, and any sorting by it must handle that case.
     */
    private Integer order;
    private String shortName;

    public CColorDto getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public Integer getOrder() {
        return order;
    }

    public String getShortName() {
        return shortName;
    }

    public void setColor(CColorDto color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
