/*
 * Pairs a category id with a list of CServiceCodeDto services for a secured request. The setter
 * stores the list reference and the getter returns that same reference, with no validation.
 */
package sk.pelrira.crp.client.requests;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CServiceCodeDto;

public class CSetCategoryItemsRequest extends ASecuredRequest {

    private Long categoryId;
    private List<CServiceCodeDto> services;

    public Long getCategoryId() {
        return categoryId;
    }

    public List<CServiceCodeDto> getServices() {
        return services;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setServices(List<CServiceCodeDto> services) {
        this.services = services;
    }

}
