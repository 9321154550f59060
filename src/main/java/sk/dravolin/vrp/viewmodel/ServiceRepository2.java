/*
 * Loads a paged service history list and a list of unique services from the server, and submits
 * service corrections, each tracked by its own StatusResource LiveData. History pages accumulate
 * in services, and CPaging supplies the start and count for every request. CPaging also decides,
 * through hasPage, whether a received page is appended. invalidateServices empties the list and
 * resets paging, and a successful correction does that and also clears the shared
 * ServiceRepository cache. reset replaces all three LiveData objects and the paging instance.
 */
package sk.dravolin.vrp.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.pelrira.crp.client.model.domain.enumerates.ESpecialRegulation;
import sk.pelrira.crp.client.requests.CAddServiceCorrectionRequest;
import sk.pelrira.crp.client.requests.CGetServiceHistoryListRequest;
import sk.pelrira.crp.client.requests.filter.CServiceHistoryFilterCriteria;
import sk.pelrira.crp.client.requests.filter.OrderingFilter;
import sk.pelrira.crp.client.requests.filter.PagingFilter;
import sk.pelrira.crp.client.responses.CAddServiceResponse;
import sk.pelrira.crp.client.responses.CBRWResponse;
import sk.pelrira.crp.client.responses.dto.CAddServiceCorrectionDTO;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto;
import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.integration.model.CPaging;
import sk.dravolin.vrp.service.filter.NameAndValiditySortOrder;
import sk.dravolin.vrp.service.filter.ServiceSortType;
import sk.dravolin.vrp.service.filter.ServiceSorter;

public class ServiceRepository2 extends RestRepository {

    /**
     * Used only by getFilteredUniqueServices.
     */
    private final ServiceSorter serviceSorter;
    /**
     * Shared service store that is cleared after a correction succeeds.
     */
    private final ServiceRepository serviceStore;

    /**
     * Accumulated history pages. It is null before the first successful load and after
     * invalidateServices or reset.
     */
    private List<CServiceDTO> services;
    /**
     * Replaced wholesale by each successful loadUniqueServices.
     */
    private List<CServiceDTO> uniqueServices;

    private MutableLiveData<StatusResource> servicesState = new MutableLiveData<>();
    private MutableLiveData<StatusResource> uniqueServicesState = new MutableLiveData<>();
    private MutableLiveData<StatusResource> correctionState = new MutableLiveData<>();

    /**
     * The result set start and count are copied from here into every history request.
     */
    private CPaging paging = new CPaging();

    public ServiceRepository2(CRestAdapter restAdapter, ServiceSorter sorter, ServiceRepository store) {
        super(restAdapter);

        serviceSorter = sorter;
        serviceStore = store;
    }

    /**
     * Starts a request only when the status is not 1. sort must be non-null, and so must filter,
     * because both callbacks call filter.setCode(null). A non-empty ruzCode is written into the
     * caller's filter object and cleared again when the call completes. An empty ruzCode leaves
     * the filter's code untouched until completion, at which point it is cleared as well.
     */
    public MutableLiveData<StatusResource> loadServiceHistory(String ruzCode, NameAndValiditySortOrder sort, CServiceHistoryFilterCriteria filter) {
        if (servicesState != null && servicesState.getValue() != null && servicesState.getValue().status == 1) {
            if (servicesState != null && servicesState.getValue() != null && servicesState.getValue().status == 1) {
                servicesState.setValue(StatusResource.loading());
            }
        } else {
            CGetServiceHistoryListRequest request = new CGetServiceHistoryListRequest();
            OrderingFilter ordering = new OrderingFilter();
            ordering.setOrderColumn(sort.getSortField());
            ordering.setOrderDirection(sort.getDirection());
            request.setOrdering(ordering);
            if (!TextUtils.isEmpty(ruzCode)) {
                filter.setCode(ruzCode);
            }
            request.setFilterCriteria(filter);
            PagingFilter pagingFilter = new PagingFilter();
            pagingFilter.setResultSetCount(paging.getResultSetCount());
            pagingFilter.setResultSetStart(paging.getResultSetStart());
            request.setPaging(pagingFilter);
            servicesState.setValue(StatusResource.loading());

            restAdapter.getApi().getServiceHistoryList(request).enqueue(new Callback<CBRWResponse<CServiceDTO>>() {
                @Override
                public void onResponse(Call<CBRWResponse<CServiceDTO>> call, Response<CBRWResponse<CServiceDTO>> response) {
                    filter.setCode(null);
                    if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        // The list is created lazily, so the first successful page starts it.
                        if (services == null) {
                            services = new ArrayList<>();
                        }

                        // A page is appended only when paging.hasPage returns false for the
                        // current list and the result and total counts in the response.
                        if (!paging.hasPage(services, response.body().getResultCount(), response.body().getResultTotalCount())) {
                            services.addAll(response.body().getResults());
                        }

                        servicesState.setValue(StatusResource.success());
                    } else {
                        // The error keeps the parsed message and the HTTP code; onFailure below
                        // has neither.
                        servicesState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }

                @Override
                public void onFailure(Call<CBRWResponse<CServiceDTO>> call, Throwable t) {
                    filter.setCode(null);
                    servicesState.setValue(StatusResource.error(null, null));
                }
            });
        }

        return servicesState;
    }

    public List<CServiceDTO> getServices() {
        return services;
    }

    public CPaging getPaging() {
        return paging;
    }

    /**
     * Always sorts by name ascending and passes false for both the valid-only and favorites-only
     * flags. The two nulls are passed through unchanged, and a null uniqueServices is handed to
     * the sorter as is.
     */
    public List<CServiceDTO> getFilteredUniqueServices() {
        ServiceSorter serviceSorter = this.serviceSorter;
        List<CServiceDTO> uniqueServices = this.uniqueServices;
        ServiceSortType serviceSortType = ServiceSortType.NAME_ASC;
        Boolean validOnly = false;
        Boolean favoritesOnly = false;

        return serviceSorter.filterAndSort(uniqueServices, null, null, serviceSortType, validOnly, favoritesOnly);
    }

    /**
     * Both lists are dropped and a fresh CPaging is installed, so the next history load starts
     * from the paging defaults.
     */
    public void reset() {
        services = null;
        uniqueServices = null;
        servicesState = new MutableLiveData<>();
        uniqueServicesState = new MutableLiveData<>();
        correctionState = new MutableLiveData<>();
        paging = new CPaging();
    }

    /**
     * No cache check is made: the list is fetched again whenever the status is not 1.
     */
    public MutableLiveData<StatusResource> loadUniqueServices() {
        if (uniqueServicesState != null && uniqueServicesState.getValue() != null && uniqueServicesState.getValue().status == 1) {
            if (uniqueServicesState != null && uniqueServicesState.getValue() != null && uniqueServicesState.getValue().status == 1) {
                uniqueServicesState.setValue(StatusResource.loading());
            }
        } else {
            uniqueServicesState.setValue(StatusResource.loading());
            restAdapter.getApi().getUniqueServiceList().enqueue(new Callback<CBRWResponse<CServiceDTO>>() {
                @Override
                public void onResponse(Call<CBRWResponse<CServiceDTO>> call, Response<CBRWResponse<CServiceDTO>> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        uniqueServices = response.body().getResults();
                        uniqueServicesState.setValue(StatusResource.success());
                    } else {
                        uniqueServicesState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }

                @Override
                public void onFailure(Call<CBRWResponse<CServiceDTO>> call, Throwable t) {
                    uniqueServicesState.setValue(StatusResource.error(null, null));
                }
            });
        }

        return uniqueServicesState;
    }

    /**
     * Leaves servicesState as it is, so observers see no change until the next loadServiceHistory,
     * which rebuilds the list from the reset paging position.
     */
    public void invalidateServices() {
        services = null;
        paging.reset();
    }

    /**
     * vat must be non-null, because its id is read while the DTO is built. A new request starts
     * only when the correction status is not 1. The other arguments are copied into the DTO
     * unchecked, so nulls go to the server as given.
     */
    public LiveData<StatusResource> addCorrection(String name, BigDecimal priceWithVAT, CVatWithIdDto vat, String ean, String codeCustom, String note, DateTime dateFrom, DateTime dateTo, ESpecialRegulation specialRegulation) {
        if (correctionState != null && correctionState.getValue() != null && correctionState.getValue().status == 1) {
            if (correctionState != null && correctionState.getValue() != null && correctionState.getValue().status == 1) {
                correctionState.setValue(StatusResource.loading());
            }
        } else {
            CAddServiceCorrectionDTO dto = new CAddServiceCorrectionDTO();
            dto.setName(name);
            dto.setPriceWithVat(priceWithVAT);
            dto.setIdVat(vat.getId());
            dto.setEan(ean);
            dto.setCodeCustom(codeCustom);
            dto.setNote(note);
            dto.setDateFrom(dateFrom);
            dto.setDateTo(dateTo);
            dto.setSpecialRegulation(specialRegulation);

            CAddServiceCorrectionRequest request = new CAddServiceCorrectionRequest();
            request.setDto(dto);

            correctionState.setValue(StatusResource.loading());

            restAdapter.getApi().addServiceCorrection(request).enqueue(new Callback<CAddServiceResponse>() {
                @Override
                public void onResponse(Call<CAddServiceResponse> call, Response<CAddServiceResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        // Both caches are cleared before success is posted. Since setValue
                        // notifies observers at once, anything reloading on success already finds
                        // empty caches.
                        invalidateServices();
                        serviceStore.clearServices();
                        correctionState.setValue(StatusResource.success());
                    } else {
                        correctionState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }

                @Override
                public void onFailure(Call<CAddServiceResponse> call, Throwable t) {
                    correctionState.setValue(StatusResource.error(null, null));
                }
            });
        }

        return correctionState;
    }

}
