/*
 * Keeps an in-memory copy of the service catalogue and of a date-specific service list, and runs
 * the REST calls that read and change them, publishing each call's progress through its own
 * LiveData. Every call that changes data follows the same path: it builds a request DTO from the
 * arguments, publishes loading, and sends the request asynchronously through the adapter's API. On
 * a successful reply with return value 0, it patches the cached list locally before publishing
 * success, so the UI sees the change without a reload. A call is not started while its own state
 * still reads loading; the caller just gets the same LiveData back. Filtering and sorting of the
 * cached lists is handed to the injected sorter.
 */
package sk.dravolin.vrp.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.pelrira.crp.client.model.domain.enumerates.ESpecialRegulation;
import sk.pelrira.crp.client.requests.CAddServiceRequest;
import sk.pelrira.crp.client.requests.CGetServiceByDateListRequest;
import sk.pelrira.crp.client.requests.CSetCategoryItemsRequest;
import sk.pelrira.crp.client.requests.CSetServiceRequest;
import sk.pelrira.crp.client.requests.CSetServicesRequest;
import sk.pelrira.crp.client.responses.CAddServiceResponse;
import sk.pelrira.crp.client.responses.CBRWResponse;
import sk.pelrira.crp.client.responses.CReturnValueResponse;
import sk.pelrira.crp.client.responses.CServiceDataResponse;
import sk.pelrira.crp.client.responses.dto.ASetServiceDto;
import sk.pelrira.crp.client.responses.dto.CAddServiceDTO;
import sk.pelrira.crp.client.responses.dto.CCategoryDto;
import sk.pelrira.crp.client.responses.dto.CServiceCodeDto;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.pelrira.crp.client.responses.dto.CSetServiceDTO;
import sk.pelrira.crp.client.responses.dto.CSetServicesDto;
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto;
import sk.dravolin.vrp.service.filter.ServiceSortType;
import sk.dravolin.vrp.service.filter.ServiceSorter;
import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.integration.model.CServiceFilterCriteria;
import sk.dravolin.vrp.util.ReceiptUtils;

/**
 * Fields are changed both by the public methods and by the Retrofit callbacks. Because
 * LiveData.setValue is used throughout, both are expected to run on the Android main thread, which
 * is where Retrofit delivers enqueued callbacks on Android.
 */
public class ServiceRepository extends RestRepository {
    // status codes: 0 = success, 1 = loading, 2 = error
    private MutableLiveData<StatusResource> listState = new MutableLiveData<>();
    /**
     * Each operation has its own holder, so an add, an update, a bulk update and a category
     * assignment can be in flight together without one status overwriting another.
     */
    private MutableLiveData<StatusResource> setServiceState = new MutableLiveData<>();
    private MutableLiveData<StatusResource> addServiceState = new MutableLiveData<>();
    private MutableLiveData<StatusResource> setServicesState = new MutableLiveData<>();
    private MutableLiveData<StatusResource> categoryItemsState = new MutableLiveData<>();
    /**
     * Unlike the other holders, this one carries the loaded service as data, not only a status;
     * loadServiceData fills it and getServiceDataState exposes it.
     */
    private MutableLiveData<Resource<CServiceDTO>> serviceDataState = new MutableLiveData<>();
    private MutableLiveData<StatusResource> byDateState = new MutableLiveData<>();
    /**
     * Cached full catalogue, null until loadServices succeeds and again after clearServices or
     * resetState. The add, update, favourite and category helpers edit this list in place.
     */
    private List<CServiceDTO> services;
    /**
     * Cached list for the last issue date requested through loadServicesByDate. The local update
     * helpers never touch it, so edits show up here only after a reload.
     */
    private List<CServiceDTO> servicesByDate;

    /**
     * Does both the filtering and the sorting for filterServices and filterServicesByDate.
     */
    private final ServiceSorter serviceFilter;

    public ServiceRepository(CRestAdapter restAdapter, ServiceSorter serviceFilter) {
        super(restAdapter);
        this.serviceFilter = serviceFilter;
    }

    /**
     * Appends a service built from the add request and the code the server assigned, so the
     * catalogue shows it without a reload. The catalogue must already be loaded, since this
     * appends to services directly.
     */
    private void addLocalService(final CAddServiceDTO dto, String code, CVatWithIdDto vat, CCategoryDto category) {
        CServiceDTO service = new CServiceDTO();
        service.setName(dto.getName());
        service.setCode(code);
        service.setPriceWithVat(dto.getPriceWithVat());
        // The net price is computed locally from the gross price and the VAT, not taken from the
        // server reply.
        BigDecimal price = ReceiptUtils.getAmountWithoutVat(dto.getPriceWithVat(), vat);
        service.setPrice(price);
        service.setVat(vat);
        service.setSpecialRegulation(dto.getSpecialRegulation());
        // Valid-from is stamped with the device's current time, not a value from the server.
        service.setValidFrom(new DateTime());
        service.setEan(dto.getEan());
        service.setCodeCustom(dto.getCodeCustom());
        service.setNote(dto.getNote());
        // A category without an id counts as none, which matches the request, where the category
        // id was sent as null in that case.
        service.setCategory(category == null || category.getId() == null ? null : category);
        service.setFavourite(dto.getFavourite());
        services.add(service);
    }

    /**
     * Applies an accepted update to every cached service whose code matches; TextUtils.equals
     * makes the comparison null-safe. setService sends no name, so the name is left as it was.
     */
    private void updateLocalService(CSetServiceDTO dto, CVatWithIdDto vat, CCategoryDto category) {
        // An explicit iterator is used so a matching entry can be removed during the loop without
        // a ConcurrentModificationException.
        for (Iterator<CServiceDTO> iterator = services.iterator(); iterator.hasNext(); ) {
            CServiceDTO service = iterator.next();
            if (TextUtils.equals(service.getCode(), dto.getCode())) {
                // An update flagged invalid drops the service from the cache instead of editing
                // it; for example, setService for code A with invalid set to true removes A.
                if (dto.isInvalid()) {
                    iterator.remove();
                } else {
                    service.setPriceWithVat(dto.getPriceWithVat());
                    BigDecimal price = ReceiptUtils.getAmountWithoutVat(dto.getPriceWithVat(), vat);
                    service.setPrice(price);
                    service.setVat(vat);
                    service.setSpecialRegulation(dto.getSpecialRegulation());
                    service.setNote(dto.getNote());
                    service.setEan(dto.getEan());
                    service.setCodeCustom(dto.getCodeCustom());
                    service.setCategory(category == null || category.getId() == null ? null : category);
                    service.setFavourite(dto.getFavourite());
                }
            }
        }
    }

    /**
     * Applies a bulk update. For each DTO sent, every cached service with the same code is dropped
     * if the DTO is flagged invalid; otherwise only its favourite flag is copied.
     */
    private void updateLocalFavourites(List<CSetServicesDto> dtos) {
        // Each DTO scans the whole cache, so the work is the number of DTOs times the number of
        // cached services.
        for (ASetServiceDto dto : dtos) {
            for (Iterator<CServiceDTO> iterator = services.iterator(); iterator.hasNext(); ) {
                CServiceDTO service = iterator.next();
                if (TextUtils.equals(service.getCode(), dto.getCode())) {
                    if (dto.isInvalid()) {
                        iterator.remove();
                    } else {
                        service.setFavourite(dto.getFavourite());
                    }
                }
            }
        }
    }

    /**
     * Mirrors a category assignment: services whose code is in items get the category, and
     * services not in items that carry a category with the same name lose it. For example, with
     * category Drinks and items [A, B], A gets Drinks, C in Drinks is cleared to none, and D in
     * Food is left alone.
     */
    private void updateLocalCategory(CCategoryDto category, List<CServiceCodeDto> items) {
        for (CServiceDTO service : services) {
            // Reset for each service; records whether this service's code appears in items.
            Boolean found = false;
            for (CServiceCodeDto item : items) {
                if (TextUtils.equals(service.getCode(), item.getServiceCode())) {
                    service.setCategory(category);
                    found = true;
                }
            }

            // The match is on category name, not id. Services just assigned above have found set,
            // so they keep the category.
            if (service.getCategory() != null && !found && TextUtils.equals(category.getName(), service.getCategory().getName())) {
                service.setCategory(null);
            }
        }
    }

    /**
     * Starts an add unless one is already loading, and returns the add state for observing. On
     * success, the new service is appended to the cache under the code the server returns.
     */
    public LiveData<StatusResource> addService(final String name, final BigDecimal priceWithVat, final CVatWithIdDto vat, final String ean, final String codeCustom, final String note, final CCategoryDto category, final ESpecialRegulation specialRegulation, final boolean isFavourite) {
        // Status 1 means loading, so while an add is in flight a second call sends nothing.
        if (addServiceState == null || addServiceState.getValue() == null || addServiceState.getValue().status.intValue() != 1) {
            final CAddServiceDTO dto = new CAddServiceDTO();
            dto.setName(name);
            dto.setPriceWithVat(priceWithVat);
            // vat must not be null, because its id is read directly.
            dto.setVatId(vat.getId());
            // Empty strings are sent as null, so an empty EAN, custom code or note is left out of
            // the request rather than sent blank.
            dto.setEan(TextUtils.isEmpty(ean) ? null : ean);
            dto.setCodeCustom(TextUtils.isEmpty(codeCustom) ? null : codeCustom);
            dto.setNote(TextUtils.isEmpty(note) ? null : note);
            dto.setCategoryId(category == null || category.getId() == null ? null : category.getId());
            dto.setFavourite(isFavourite);
            dto.setSpecialRegulation(specialRegulation);

            final CAddServiceRequest request = new CAddServiceRequest();
            request.setDto(dto);
            // Loading is published before the call, so a second call made before the reply is
            // turned away by the check above.
            addServiceState.setValue(StatusResource.loading());
            // The checksum is computed from the fully built request serialized to JSON together
            // with the token, so it must come after every DTO field is set. Newlines are stripped
            // before it is handed to the adapter.
            String value = hashSecret(restAdapter.toJson(request), restAdapter.getToken());
            restAdapter.setChecksum(value != null ? value.replace("\n", "") : null);
            restAdapter.getApi().addService(request).enqueue(new Callback<CAddServiceResponse>() {
                @Override
                public void onResponse(Call<CAddServiceResponse> call, Response<CAddServiceResponse> response) {
                    // The checksum is cleared in both callbacks so it does not stay on the adapter
                    // after this call.
                    restAdapter.setChecksum((String) null);
                    // Success needs an HTTP success code, a body and a return value of 0. Anything
                    // else is reported as an error with the parsed message and the HTTP code.
                    if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        // The cache is patched before success is published, so observers that read
                        // the list on success already see the new service.
                        addLocalService(dto, response.body().getCode(), vat, category);
                        addServiceState.setValue(StatusResource.success());
                    } else {
                        addServiceState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }

                @Override
                public void onFailure(Call<CAddServiceResponse> call, Throwable t) {
                    restAdapter.setChecksum((String) null);
                    // A transport failure carries no message or code, only the error status.
                    addServiceState.setValue(StatusResource.error(null, null));
                }
            });
        } else {
            // Reached only while the status is loading, so this just republishes loading to the
            // observers of the same LiveData.
            if (addServiceState == null || addServiceState.getValue() == null || addServiceState.getValue().status.intValue() == 1) {
                addServiceState.setValue(StatusResource.loading());
            }
        }
        return addServiceState;
    }

    /**
     * Same flow as addService, but edits an existing service identified by code. Setting invalid
     * to true asks for the service to be invalidated and, on success, removes it from the cache.
     */
    public LiveData<StatusResource> setService(final String code, final BigDecimal priceWithVat, final CVatWithIdDto vat, final String ean, final String codeCustom, final String note, final CCategoryDto category, final ESpecialRegulation specialRegulation, final boolean isFavourite, boolean invalid) {
        if (setServiceState == null || setServiceState.getValue() == null || setServiceState.getValue().status.intValue() != 1) {
            final CSetServiceDTO dto = new CSetServiceDTO();
            dto.setCode(code);
            dto.setPriceWithVat(priceWithVat);
            dto.setVatId(vat.getId());
            dto.setEan(TextUtils.isEmpty(ean) ? null : ean);
            dto.setCodeCustom(TextUtils.isEmpty(codeCustom) ? null : codeCustom);
            dto.setNote(TextUtils.isEmpty(note) ? null : note);
            dto.setInvalid(invalid);
            dto.setCategoryId(category == null || category.getId() == null ? null : category.getId());
            dto.setFavourite(isFavourite);
            dto.setSpecialRegulation(specialRegulation);

            final CSetServiceRequest request = new CSetServiceRequest();
            request.setDto(dto);
            setServiceState.setValue(StatusResource.loading());
            String value = hashSecret(restAdapter.toJson(request), restAdapter.getToken());
            restAdapter.setChecksum(value != null ? value.replace("\n", "") : null);
            restAdapter.getApi().setServiceData(request).enqueue(new Callback<CReturnValueResponse>() {
                @Override
                public void onResponse(Call<CReturnValueResponse> call, Response<CReturnValueResponse> response) {
                    restAdapter.setChecksum((String) null);
                    if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        // The cached entry is edited or removed only after the server accepts the
                        // change, so a failed update leaves the cache as it was.
                        updateLocalService(dto, vat, category);
                        setServiceState.setValue(StatusResource.success());
                    } else {
                        setServiceState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }

                @Override
                public void onFailure(Call<CReturnValueResponse> call, Throwable t) {
                    restAdapter.setChecksum((String) null);
                    setServiceState.setValue(StatusResource.error(null, null));
                }
            });
        } else {
            if (setServiceState == null || setServiceState.getValue() == null || setServiceState.getValue().status.intValue() == 1) {
                setServiceState.setValue(StatusResource.loading());
            }
        }
        return setServiceState;
    }

    /**
     * Sends a bulk update built from the current fields of the given services, then on success
     * copies the favourite flags into the cache. No checksum is set for this request, unlike the
     * single add and update.
     */
    public LiveData<StatusResource> setServices(final List<CServiceDTO> checkedServices) {
        if (setServicesState == null || setServicesState.getValue() == null || setServicesState.getValue().status.intValue() != 1) {
            final List<CSetServicesDto> dtos = new ArrayList<>();
            for (CServiceDTO service: checkedServices) {
                CSetServicesDto dto = new CSetServicesDto();
                dto.setNote(service.getNote());
                dto.setCategoryId(service.getCategory() == null || service.getCategory().getId() == null ? null : service.getCategory().getId());
                dto.setCode(service.getCode());
                dto.setFavourite(service.getFavourite());
                dto.setPriceWithVat(service.getPriceWithVat());
                // Every service passed in must have a VAT, since its id is read without a null
                // check.
                dto.setVatId(service.getVat().getId());
                dtos.add(dto);
            }
            final CSetServicesRequest request = new CSetServicesRequest();
            request.setServices(dtos);
            setServicesState.setValue(StatusResource.loading());
            restAdapter.getApi().setServices(request).enqueue(new Callback<CReturnValueResponse>() {
                @Override
                public void onResponse(Call<CReturnValueResponse> call, Response<CReturnValueResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        updateLocalFavourites(dtos);
                        setServicesState.setValue(StatusResource.success());
                    } else {
                        setServicesState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }

                @Override
                public void onFailure(Call<CReturnValueResponse> call, Throwable t) {
                    setServicesState.setValue(StatusResource.error(null, null));
                }
            });
        } else {
            if (setServicesState == null || setServicesState.getValue() == null || setServicesState.getValue().status.intValue() == 1) {
                setServicesState.setValue(StatusResource.loading());
            }
        }
        return setServicesState;
    }

    /**
     * Assigns exactly the selected services to the category, sending only their codes. On success
     * the cache is updated so services left out of the selection lose the category; an empty
     * selection clears that category name from every cached service.
     */
    public LiveData<StatusResource> setCategoryItems(final CCategoryDto category, List<CServiceDTO> selectedServices) {
        if (categoryItemsState == null || categoryItemsState.getValue() == null || categoryItemsState.getValue().status.intValue() != 1) {
            // Presized to the selection, because each selected service yields one code entry.
            final List<CServiceCodeDto> items = new ArrayList<>(selectedServices.size());
            for (CServiceDTO dto : selectedServices) {
                CServiceCodeDto codeDto = new CServiceCodeDto();
                codeDto.setServiceCode(dto.getCode());
                items.add(codeDto);
            }
            final CSetCategoryItemsRequest request = new CSetCategoryItemsRequest();
            // category must not be null, because its id identifies the target.
            request.setCategoryId(category.getId());
            request.setServices(items);
            categoryItemsState.setValue(StatusResource.loading());
            restAdapter.getApi().setCategoryItems(request).enqueue(new Callback<CReturnValueResponse>() {
                @Override
                public void onResponse(Call<CReturnValueResponse> call, Response<CReturnValueResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        updateLocalCategory(category, items);
                        categoryItemsState.setValue(StatusResource.success());
                    } else {
                        categoryItemsState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }

                @Override
                public void onFailure(Call<CReturnValueResponse> call, Throwable t) {
                    categoryItemsState.setValue(StatusResource.error(null, null));
                }
            });
        } else {
            if (categoryItemsState == null || categoryItemsState.getValue() == null || categoryItemsState.getValue().status.intValue() == 1) {
                categoryItemsState.setValue(StatusResource.loading());
            }
        }
        return categoryItemsState;
    }

    /**
     * Fetches the whole catalogue into services when needed and returns the list state. Otherwise
     * it republishes the current status so observers are notified again.
     */
    public MutableLiveData<StatusResource> loadServices(Boolean refresh) {
        // A fetch happens when refresh is set, when nothing has been loaded, after an error
        // (status 2), or when the state is not loading but the cache is null. For example,
        // clearServices after a success makes the next call fetch even with refresh false.
        if (refresh || this.listState == null || this.listState.getValue() == null || this.listState.getValue().status.intValue() == 2 || (this.listState.getValue().status.intValue() != 1 && this.services == null)) {
            listState.setValue(StatusResource.loading());
            restAdapter.getApi().getServiceList().enqueue(new Callback<CBRWResponse<CServiceDTO>>() {
                @Override
                public void onResponse(Call<CBRWResponse<CServiceDTO>> call, Response<CBRWResponse<CServiceDTO>> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        // The cache is replaced wholesale, so local edits made before this reply
                        // give way to the server list.
                        services = response.body().getResults();
                        listState.setValue(StatusResource.success());
                    } else {
                        listState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }

                @Override
                public void onFailure(Call<CBRWResponse<CServiceDTO>> call, Throwable t) {
                    listState.setValue(StatusResource.error(null, null));
                }
            });
        } else if (this.listState.getValue().status.intValue() == 1) {
            // Status 1: a fetch is already in flight, so loading is only republished.
            this.listState.setValue(StatusResource.loading());
        } else if (this.listState.getValue().status.intValue() == 0) {
            // Status 0 with a cache present: nothing is fetched and success is republished.
            this.listState.setValue(StatusResource.success());
        }

        return listState;
    }

    /**
     * Same decision rules as loadServices, but for the list valid on issueDate. The cached list is
     * not keyed by date, so asking for another date without refresh returns the earlier date's
     * list while its state is success.
     */
    public MutableLiveData<StatusResource> loadServicesByDate(final DateTime issueDate, Boolean refresh) {
        if (refresh || byDateState == null || byDateState.getValue() == null || byDateState.getValue().status.intValue() == 2 || (byDateState.getValue().status.intValue() != 1 && servicesByDate == null)) {
            CGetServiceByDateListRequest request = new CGetServiceByDateListRequest();
            request.setIssueDate(issueDate);
            byDateState.setValue(StatusResource.loading());
            restAdapter.getApi().getServiceByDateList(request).enqueue(new Callback<CBRWResponse<CServiceDTO>>() {
                @Override
                public void onResponse(Call<CBRWResponse<CServiceDTO>> call, Response<CBRWResponse<CServiceDTO>> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        servicesByDate = response.body().getResults();
                        byDateState.setValue(StatusResource.success());
                    } else {
                        byDateState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }

                @Override
                public void onFailure(Call<CBRWResponse<CServiceDTO>> call, Throwable t) {
                    byDateState.setValue(StatusResource.error(null, null));
                }
            });
        } else if (byDateState.getValue().status.intValue() == 1) {
            byDateState.setValue(StatusResource.loading());
        } else if (byDateState.getValue().status.intValue() == 0) {
            byDateState.setValue(StatusResource.success());
        }

        return byDateState;
    }

    /**
     * Package-private direct access to the cache. It may be null, and the returned list is the
     * same list the local helpers edit.
     */
    List<CServiceDTO> getServices() {
        return this.services;
    }

    /**
     * Filters the by-date cache with the criteria's text and VAT. The final flag is always true
     * here; it sits in the same position that filterServices fills from onlyValidServices.
     */
    public List<CServiceDTO> filterServicesByDate(final ServiceSortType type, final CServiceFilterCriteria filter, Boolean reverse) {
        return serviceFilter.filterAndSort(servicesByDate, filter.getServiceNameEanOrCode(), filter.getVat(), type, reverse, true);
    }

    /**
     * The sorter receives the cached catalogue itself, which is null before the first successful
     * load.
     */
    public List<CServiceDTO> filterServices(final ServiceSortType type, final CServiceFilterCriteria filter, Boolean reverse, Boolean onlyValidServices) {
        return serviceFilter.filterAndSort(services, filter.getServiceNameEanOrCode(), filter.getVat(), type, reverse, onlyValidServices);
    }

    /**
     * Returns the first item whose EAN equals ean, or null for a null list or no match. For a
     * 12-digit ean such as 123456789012, an item stored as 0123456789012 also matches.
     */
    public CServiceDTO findServiceByEan(List<CServiceDTO> list, final String ean) {
        if (list != null) {
            for (CServiceDTO item : list) {
                // a 12-digit code may be stored with a leading zero
                if (TextUtils.equals(item.getEan(), ean)
                        || (ean.length() == 12 && TextUtils.equals(item.getEan(), "0" + ean))) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Fetches one service by code into serviceDataState and returns nothing, so callers observe
     * getServiceDataState. A request made while another is loading is dropped, even when it is for
     * a different code.
     */
    public void loadServiceData(String code) {
        if (serviceDataState == null || serviceDataState.getValue() == null || serviceDataState.getValue().status.intValue() != 1) {
            this.serviceDataState.setValue(Resource.loading(null));
            restAdapter.getApi().getServiceData(code).enqueue(new Callback<CServiceDataResponse>() {
                @Override
                public void onResponse(Call<CServiceDataResponse> call, Response<CServiceDataResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        // The body was already checked for null above, so this always passes the
                        // DTO.
                        serviceDataState.setValue(Resource.success(response.body() != null ? response.body().getDto() : null));
                    } else {
                        serviceDataState.setValue(Resource.error(restAdapter.parseError(response), response.code(), null));
                    }
                }

                @Override
                public void onFailure(Call<CServiceDataResponse> call, Throwable t) {
                    serviceDataState.setValue(Resource.error(null, null, null));
                }
            });
        } else {
            // Reachable only while loading; republishes loading with no data.
            if (serviceDataState == null || serviceDataState.getValue() == null || serviceDataState.getValue().status.intValue() == 1) {
                serviceDataState.setValue(Resource.loading(null));
            }
        }
    }

    public MutableLiveData<Resource<CServiceDTO>> getServiceDataState() {
        return serviceDataState;
    }

    public MutableLiveData<StatusResource> getByDateState() {
        return byDateState;
    }

    public LiveData<StatusResource> getSetServiceState() {
        return setServiceState;
    }

    /**
     * Drops both caches and gives the list, add, update, bulk, category and single-service states
     * new empty holders. Observers attached to the old holders get no further updates, so callers
     * must fetch the LiveData again through the methods. The by-date state keeps its holder and
     * last value, and with servicesByDate now null its next load still fetches unless it is
     * loading.
     */
    public void resetState() {
        this.services = null;
        this.servicesByDate = null;
        listState = new MutableLiveData<>();
        setServiceState = new MutableLiveData<>();
        addServiceState = new MutableLiveData<>();
        setServicesState = new MutableLiveData<>();
        categoryItemsState = new MutableLiveData<>();
        serviceDataState = new MutableLiveData<>();
    }

    /**
     * Forgets only the catalogue cache and leaves listState as it is, so the next loadServices
     * fetches again unless a load is in flight.
     */
    void clearServices() {
        this.services = null;
    }
}
