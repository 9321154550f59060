/*
 * Exposes the category-settings screen's operations as one ViewModel by forwarding each call to a
 * category repository, a service repository or the client settings store passed to its
 * constructor. Save calls build or pass category DTO lists to CategoryRepository.saveCategories
 * and return its LiveData<StatusResource>, so callers observe a status instead of getting a direct
 * result. Lookups read the repository's current category list on every call, and the input filters
 * are built from the allowed characters held by the settings store.
 */
package sk.dravolin.vrp.ui.fragment.settings.categories;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.text.InputFilter;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import sk.pelrira.crp.client.responses.dto.CCategoryDto;
import sk.pelrira.crp.client.responses.dto.CColorDto;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.dravolin.vrp.service.filter.ServiceSortType;
import sk.dravolin.vrp.viewmodel.CategoryRepository;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.Resource;
import sk.dravolin.vrp.viewmodel.ServiceRepository;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.integration.model.CServiceFilterCriteria;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.filter.RegexInputFilter;

public class CViewModelCategoriesSettings extends ViewModel {

    private final ClientInitViewModel settingsStore;
    private final ServiceRepository serviceRepository;
    private final CategoryRepository categoryRepository;

    /**
     * Package-private; CViewModelCategoriesSettingsFactory builds it and supplies the three
     * collaborators from Dagger providers.
     */
    CViewModelCategoriesSettings(final ClientInitViewModel settingsStore,
        final ServiceRepository serviceRepository, final CategoryRepository categoryRepository) {
        this.settingsStore = settingsStore;
        this.serviceRepository = serviceRepository;
        this.categoryRepository = categoryRepository;
    }

    LiveData<StatusResource> loadServices(Boolean loadDetails) {
        return serviceRepository.loadServices(loadDetails);
    }

    /**
     * Wraps one category in a single-element list and passes null as the removed list, so this
     * path saves without deleting anything; id is copied as given.
     */
    LiveData<StatusResource> saveCategory(Long id, String name, String shortName, CColorDto color,
        Integer order) {
        final CCategoryDto cCategoryDao = new CCategoryDto();
        cCategoryDao.setName(name);
        cCategoryDao.setShortName(shortName);
        cCategoryDao.setColor(color);
        cCategoryDao.setOrder(order);
        cCategoryDao.setId(id);
        final List<CCategoryDto> listOfCategoriesToSave = new ArrayList<>();
        listOfCategoriesToSave.add(cCategoryDao);
        return categoryRepository.saveCategories(listOfCategoriesToSave, null);
    }

    /**
     * Saves the whole working list and the categories deleted in the adapter in one repository
     * call.
     */
    LiveData<StatusResource> updateCategories(List<CCategoryDto> cAllCategories, List<CCategoryDto> removedCategories) {
        return categoryRepository.saveCategories(cAllCategories, removedCategories);
    }

    LiveData<StatusResource> assignServices(CCategoryDto cCategoryDao, List<CServiceDTO> serviceDaos) {
        return serviceRepository.setCategoryItems(cCategoryDao, serviceDaos);
    }

    List<CCategoryDto> getCategories() {
        return categoryRepository.getCategories();
    }

    /**
     * Returns the first category whose name matches, compared with TextUtils.equals so a null name
     * matches only a null argument; returns null when the list is null, empty or has no match. The
     * repository list is fetched again for the null check, the size check and the loop.
     */
    CCategoryDto findCategoryByName(String name) {
        if (categoryRepository.getCategories() != null && categoryRepository.getCategories().size() > 0) {
            for (CCategoryDto cCategoryDao : categoryRepository.getCategories()) {
                if (TextUtils.equals(cCategoryDao.getName(), name)) {
                    return cCategoryDao;
                }
            }
        }
        return null;
    }

    LiveData<StatusResource> loadCategoryList() {
        return categoryRepository.getCategorySaveState();
    }

    LiveData<Resource<List<CColorDto>>> getColors() {
        return categoryRepository.loadColors();
    }

    /**
     * Each call builds a fresh single-filter array that limits input to the allowed-character
     * pattern and at most 255 characters.
     */
    InputFilter[] getNameFilters() {
        return new InputFilter[]{
            new RegexInputFilter(AppUtils.buildCharPattern(false, settingsStore.getAllowedChars()), 255, false)
        };
    }

    /**
     * Same character pattern as the name filter, but capped at 2 characters.
     */
    InputFilter[] getShortNameFilters() {
        return new InputFilter[]{
            new RegexInputFilter(AppUtils.buildCharPattern(false, settingsStore.getAllowedChars()), 2, false)
        };
    }

    /**
     * Returns services sorted by name ascending, using a fresh filter criteria object with nothing
     * set on it.
     */
    List<CServiceDTO> getServices() {
        ServiceSortType sortType = ServiceSortType.NAME_ASC;
        CServiceFilterCriteria filterCriteria = new CServiceFilterCriteria();
        return serviceRepository.filterServices(sortType, filterCriteria, true, false);
    }

    LiveData<StatusResource> loadCategories() {
        return categoryRepository.loadCategories(true);
    }

}
