/*
 * Bundles two independent lists for one secured request: categories to delete, as
 * CDeleteCategoryDto, and categories to create or update, as CSetCategoryDto. Either list may be
 * null or empty, since nothing here checks them. The getters return exactly the list references
 * that were set.
 */
package sk.pelrira.crp.client.requests;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CDeleteCategoryDto;
import sk.pelrira.crp.client.responses.dto.CSetCategoryDto;

public class CSetCategoryRequest extends ASecuredRequest {

    private List<CDeleteCategoryDto> deleteCategories;
    private List<CSetCategoryDto> setCategories;

    public List<CDeleteCategoryDto> getDeleteCategories() {
        return deleteCategories;
    }

    public List<CSetCategoryDto> getSetCategories() {
        return setCategories;
    }

    public void setDeleteCategories(List<CDeleteCategoryDto> deleteCategories) {
        this.deleteCategories = deleteCategories;
    }

    public void setSetCategories(List<CSetCategoryDto> setCategories) {
        this.setCategories = setCategories;
    }

}
