/*
 * Carries the fields used to set a category: its id, a colour id, a name, a short name and a
 * display order. All are nullable and nothing is checked here.
 */
package sk.pelrira.crp.client.responses.dto;

public class CSetCategoryDto extends ADTO {

	private Long categoryId;

	private Long colorId;

	private String name;

	/**
	 * A wrapper Integer, so it may be null when no order is supplied.
	 */
	private Integer order;

	private String shortName;

	public Long getCategoryId() {
		return categoryId;
	}

	public Long getColorId() {
		return colorId;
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

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public void setColorId(Long colorId) {
		this.colorId = colorId;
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
