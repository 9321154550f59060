/*
 * Caches the category list from the server, sends one batched request that saves and deletes
 * categories, and loads the color list. Each of the three operations reports through its own
 * LiveData state. A successful load or save replaces the cached categories with the list the
 * server returns. After a save, the services held by the shared ServiceRepository are re-pointed
 * at those new category objects. Each method checks its current state and starts a request only
 * when the status and cached data allow it. reset drops the cache and installs fresh LiveData
 * objects, so callers must observe the instances returned after that.
 */
package sk.dravolin.vrp.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.pelrira.crp.client.requests.CSetCategoryRequest;
import sk.pelrira.crp.client.responses.CCategoryListResponse;
import sk.pelrira.crp.client.responses.CColorListResponse;
import sk.pelrira.crp.client.responses.dto.CCategoryDto;
import sk.pelrira.crp.client.responses.dto.CColorDto;
import sk.pelrira.crp.client.responses.dto.CDeleteCategoryDto;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.pelrira.crp.client.responses.dto.CSetCategoryDto;
import sk.dravolin.vrp.integration.core.CRestAdapter;

/**
 * restAdapter and hashSecret, used throughout, are inherited from RestRepository.
 */
public class CategoryRepository extends RestRepository {

    /**
     * Shared service cache; assignCategoriesToServices rewrites the category reference of each
     * service it holds.
     */
    private final ServiceRepository serviceStore;

    /**
     * Last list the server returned from a load or a save. It is null until one succeeds and again
     * after reset, and getCategories and getCategoryChoices read it.
     */
    private List<CCategoryDto> categories;

    private MutableLiveData<StatusResource> categoryListState = new MutableLiveData<>();
    private MutableLiveData<StatusResource> categorySaveState = new MutableLiveData<>();

    /**
     * Colors travel inside the Resource value itself, so no separate field caches them.
     */
    private MutableLiveData<Resource<List<CColorDto>>> colorListState = new MutableLiveData<>();

    public CategoryRepository(CRestAdapter restAdapter, ServiceRepository serviceStore) {
        super(restAdapter);
        this.serviceStore = serviceStore;
    }

    /**
     * Replaces the category of each cached service with the element of categories whose id
     * compares equal, so services share the objects the server just returned. The loop has no
     * break, so if two categories share an id the last one wins. For example, a service category
     * with id 5 against categories [3, 5] gets the second element; against [3, 4] it gets null. A
     * null service category, or a null or empty categories list, also yields null.
     */
    private void assignCategoriesToServices() {
        List<CServiceDTO> services = serviceStore.getServices();
        if (services != null) {
            for (CServiceDTO service: services) {
                CCategoryDto category = null;
                if (service.getCategory() == null || (categories == null || categories.isEmpty())) {
                    service.setCategory(null);
                } else {
                    for (CCategoryDto currentCategory: categories) {
                        // The comparison uses compareTo == 0, so ids are matched by value rather
                        // than by reference.
                        if (currentCategory.getId().compareTo(service.getCategory().getId()) == 0) {
                            category = currentCategory;
                        }
                    }
                }

                if (category != null) {
                    service.setCategory(category);
                } else {
                    service.setCategory(null);
                }
            }
        }
    }

    /**
     * cDTO holds categories to create or update and dDTO holds categories to delete; both go into
     * one request. A new request starts only when the save state's status is not 1. Otherwise
     * loading is reposted on the same LiveData and no call is made. The returned object is the
     * categorySaveState field itself.
     */
    public LiveData<StatusResource> saveCategories(List<CCategoryDto> cDTO, List<CCategoryDto> dDTO) {
        if (categorySaveState == null || categorySaveState.getValue() == null || categorySaveState.getValue().status != 1) {
            CSetCategoryRequest request = new CSetCategoryRequest();

            if (cDTO != null && cDTO.size() > 0) {
                List<CSetCategoryDto> setCategoryDtos = new ArrayList<>(cDTO.size());
                CSetCategoryDto setCategoryDto;
                for (CCategoryDto category : cDTO) {
                    setCategoryDto = new CSetCategoryDto();
                    setCategoryDto.setName(category.getName());

                    if (category.getId() != null) {
                        setCategoryDto.setCategoryId(category.getId());
                    }

                    // Every entry in cDTO must have a non-null color, or building the request
                    // throws before anything is sent.
                    setCategoryDto.setColorId(category.getColor().getId());

                    setCategoryDto.setOrder(category.getOrder());
                    setCategoryDto.setShortName(category.getShortName());

                    setCategoryDtos.add(setCategoryDto);
                }

                request.setSetCategories(setCategoryDtos);
            }

            // Deletion entries carry only the category id.
            if (dDTO != null && dDTO.size() > 0) {
                CDeleteCategoryDto deleteCategoryDto;
                List<CDeleteCategoryDto> deleteCategoryDtos = new ArrayList<>(dDTO.size());

                for (CCategoryDto category : dDTO) {
                    deleteCategoryDto = new CDeleteCategoryDto();
                    deleteCategoryDto.setCategoryId(category.getId());
                    deleteCategoryDtos.add(deleteCategoryDto);
                }

                request.setDeleteCategories(deleteCategoryDtos);
            }

            // Loading is posted before the request is enqueued, so a second call arriving before
            // the response takes the branch that sends nothing.
            categorySaveState.setValue(StatusResource.loading());

            // checksum of the request body is kept on the adapter until the call completes
            String secret = hashSecret(restAdapter.toJson(request), restAdapter.getToken());
            // Line breaks are stripped before the value is stored, and a null result leaves the
            // checksum unset.
            restAdapter.setChecksum(secret != null ? secret.replace("\n", "") : null);

            restAdapter.getApi().setCategories(request).enqueue(new Callback<CCategoryListResponse>() {
                @Override
                public void onResponse(Call<CCategoryListResponse> call, Response<CCategoryListResponse> response) {
                    // Both callbacks clear the checksum first, so it is not sent with later calls
                    // made through the same adapter.
                    restAdapter.setChecksum(null);

                    // Success requires an HTTP success, a body and a returnValue of 0. Anything
                    // else becomes an error carrying the parsed message and the HTTP code.
                    if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        categories = response.body().getCategories();
                        // setValue notifies active observers immediately. Observers reacting to
                        // this success therefore run before assignCategoriesToServices has
                        // re-pointed the services.
                        categorySaveState.setValue(StatusResource.success());
                        assignCategoriesToServices();
                    } else {
                        categorySaveState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }

                @Override
                public void onFailure(Call<CCategoryListResponse> call, Throwable t) {
                    restAdapter.setChecksum(null);
                    // On a transport failure the error carries neither a message nor a code.
                    categorySaveState.setValue(StatusResource.error(null, null));
                }
            });
        } else if (categorySaveState != null && categorySaveState.getValue() != null && categorySaveState.getValue().status == 1) {
            // A save is already marked with status 1, so only loading is reposted and no second
            // request goes out.
            categorySaveState.setValue(StatusResource.loading());
        }

        return categorySaveState;
    }

    /**
     * The fetch is skipped when forceReload is false and the state already holds a status other
     * than 2 that is either 1 or paired with cached categories. Example: forceReload false, status
     * 2 leads to a reload; forceReload true always reloads. forceReload is unboxed, so passing
     * null throws.
     */
    public MutableLiveData<StatusResource> loadCategories(Boolean forceReload) {
        if (!forceReload && (categoryListState != null && categoryListState.getValue() != null && categoryListState.getValue().status != 2 && (categoryListState.getValue().status == 1 || categories != null))) {
            if (categoryListState != null && categoryListState.getValue() != null && categoryListState.getValue().status == 1) {
                categoryListState.setValue(StatusResource.loading());
            }
        } else {
            categoryListState.setValue(StatusResource.loading());
            restAdapter.getApi().getCategoryList().enqueue(new Callback<CCategoryListResponse>() {
                @Override
                public void onResponse(Call<CCategoryListResponse> call, Response<CCategoryListResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        // Unlike a save, a load replaces the list without re-pointing the
                        // categories held by services.
                        categories = response.body().getCategories();
                        categoryListState.setValue(StatusResource.success());
                    } else {
                        categoryListState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }

                @Override
                public void onFailure(Call<CCategoryListResponse> call, Throwable t) {
                    categoryListState.setValue(StatusResource.error(null, null));
                }
            });
        }

        // The same LiveData instance is returned on every call until reset replaces it.
        return categoryListState;
    }

    public List<CCategoryDto> getCategories() {
        // Returns the cached list object itself, not a copy.
        return categories;
    }

    public LiveData<StatusResource> getCategorySaveState() {
        return categorySaveState;
    }

    /**
     * Builds a new list on each call, so callers may modify it freely. With nothing loaded, the
     * result holds only the leading placeholder.
     */
    public List<CCategoryDto> getCategoryChoices() {
        List<CCategoryDto> categoryDtoList = new ArrayList<>();
        // empty first entry stands for no category
        categoryDtoList.add(new CCategoryDto());
        if (this.categories != null) {
            categoryDtoList.addAll(this.categories);
        }

        return categoryDtoList;
    }

    /**
     * Colors are not cached: a request is sent whenever the status is not 1, and the colors live
     * only in the emitted Resource.
     */
    public LiveData<Resource<List<CColorDto>>> loadColors() {
        if (colorListState != null && colorListState.getValue() != null && colorListState.getValue().status == 1) {
            if (colorListState != null && colorListState.getValue() != null && colorListState.getValue().status == 1) {
                colorListState.setValue(Resource.loading(null));
            }
        } else {
            colorListState.setValue(Resource.loading(null));
            restAdapter.getApi().getColorList().enqueue(new Callback<CColorListResponse>() {
                @Override
                public void onResponse(Call<CColorListResponse> call, Response<CColorListResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        colorListState.setValue(Resource.success(response.body() != null ? response.body().getColors() : null));
                    } else {
                        colorListState.setValue(Resource.error(restAdapter.parseError(response), response.code(), null));
                    }
                }

                @Override
                public void onFailure(Call<CColorListResponse> call, Throwable t) {
                    colorListState.setValue(Resource.error(null, null, null));
                }
            });
        }
        return colorListState;
    }

    /**
     * The callbacks read these fields when they complete. A request still in flight at reset
     * therefore writes into the new LiveData objects, while observers of the old objects receive
     * nothing further.
     */
    public void reset() {
        categories = null;
        categoryListState = new MutableLiveData<>();
        categorySaveState = new MutableLiveData<>();
        colorListState = new MutableLiveData<>();
    }

}
