package sk.pelrira.crp.client.responses.dto;

public class CDeleteCategoryDto extends ADTO {

    private Long categoryId;

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
