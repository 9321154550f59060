/*
 * Backs a service detail screen. It holds an editable snapshot of one service, fills that snapshot
 * from the repository's load results, and compares form input against it to detect edits. The
 * constructor seeds the snapshot with favourite false and the first known VAT rate, then wraps the
 * repository's service state in a mapped LiveData. loadService triggers a load and returns that
 * same LiveData, whose mapping copies the loaded fields into the snapshot. hasChanges and
 * saveCurrentService both read the snapshot, so they reflect loaded data only after a successful
 * result has passed through the mapping. Create, save and VAT calls go to the repositories
 * unchanged.
 */
package sk.dravolin.vrp.ui.fragment.service.detail;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.text.InputFilter;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.List;

import sk.pelrira.crp.client.model.domain.enumerates.ESpecialRegulation;
import sk.pelrira.crp.client.responses.dto.CCategoryDto;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto;
import sk.dravolin.vrp.viewmodel.CategoryRepository;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.Resource;
import sk.dravolin.vrp.viewmodel.ServiceRepository;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.viewmodel.VatViewModel;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.filter.DecimalInputFilter;
import sk.dravolin.vrp.filter.RegexInputFilter;

public class CViewModelService extends ViewModel {
    /**
     * Supplies the allowed-character set used by the price and name input filters.
     */
    private final ClientInitViewModel settings;

    private final LiveData<Resource<CServiceDTO>> serviceResult;
    private final ServiceRepository serviceRepository;
    private final CategoryRepository categoryRepository;
    private final VatViewModel vatRepository;
    /**
     * Working copy of the shown service. The mapping below mutates it in place and never replaces
     * it, so hasChanges always compares against the most recently loaded values, or against the
     * constructor defaults if nothing has loaded.
     */
    private CServiceDTO service;


    CViewModelService(ClientInitViewModel settings, ServiceRepository serviceRepository,
                      CategoryRepository categoryRepository, VatViewModel vatRepository) {

        this.settings = settings;
        this.serviceRepository = serviceRepository;
        this.categoryRepository = categoryRepository;
        this.vatRepository = vatRepository;
        this.service = new CServiceDTO();
        service.setFavourite(false);
        // Defaults the VAT to the first entry of the cached rate list. A null or empty list leaves
        // it null, and hasChanges then treats any given rate as a change.
        service.setVat(vatRepository.getVatRates() != null && vatRepository.getVatRates().size() > 0 ? vatRepository.getVatRates().get(0) : null);


        // Transformations.map runs its function only while the returned LiveData has an active
        // observer, so the snapshot is updated only if something observes the result of
        // loadService.
        serviceResult = Transformations.map(serviceRepository.getServiceDataState(),
                new Function<Resource<CServiceDTO>, Resource<CServiceDTO>>() {
                    @Override
                    public Resource<CServiceDTO> apply(Resource<CServiceDTO> input) {

                        // status 0 carries the loaded data, 1 means loading, anything else is an error
                        switch (input.status) {
                            case 1:
                                // Loading emits no data and leaves the snapshot untouched.
                                return Resource.loading(null);
                            case 0:

                                // A success with null data still emits success(null) but keeps the
                                // previous snapshot values.
                                if (input.data != null) {
                                    service.setName(input.data.getName());
                                    service.setCode(input.data.getCode());
                                    service.setEan(input.data.getEan());
                                    service.setCodeCustom(input.data.getCodeCustom());
                                    service.setNote(input.data.getNote());
                                    service.setValidFrom(input.data.getValidFrom());
                                    service.setValidTo(input.data.getValidTo());
                                    service.setPrice(input.data.getPrice());
                                    service.setPriceWithVat(input.data.getPriceWithVat());
                                    service.setVat(input.data.getVat());
                                    service.setCategory(input.data.getCategory());
                                    service.setSpecialRegulation(input.data.getSpecialRegulation());
                                    // A missing favourite flag is stored as false, so the
                                    // snapshot's flag is never null when hasChanges compares it
                                    // with a primitive boolean.
                                    service.setFavourite(input.data.getFavourite() == null ? false : input.data.getFavourite());
                                }


                                // Observers get the loaded object itself, while the snapshot is a
                                // separate object whose fields were copied from it.
                                return Resource.success(input.data);

                            default:
                                // Errors carry the error response and HTTP code but no data.
                                return Resource.error(input.errorResponse, input.httpCode, null);
                        }
                    }
                });

    }

    /**
     * Every call returns the single serviceResult instance, so observers already attached receive
     * the new load without subscribing again.
     */
    LiveData<Resource<CServiceDTO>> loadService(String code) {
        serviceRepository.loadServiceData(code);
        return serviceResult;
    }


    LiveData<StatusResource> createService(String name, BigDecimal priceWithVat, CVatWithIdDto vat,
                                           String ean, String codeCustom, String note, CCategoryDto category,
                                           ESpecialRegulation specialRegulation, boolean isFavourite) {


        // The values are forwarded as given, and the snapshot is not updated by a create.
        return serviceRepository.addService(name, priceWithVat, vat, ean, codeCustom, note, category, specialRegulation, isFavourite);
    }

    LiveData<StatusResource> saveService(String name, BigDecimal priceWithVat, CVatWithIdDto vat,
                                         String ean, String codeCustom, String note, CCategoryDto category,
                                         ESpecialRegulation specialRegulation,
                                         boolean isFavourite, boolean hasChanges) {

        // Unlike saveCurrentService, the change flag here comes from the caller, typically from
        // hasChanges.
        return serviceRepository.setService(name, priceWithVat, vat, ean, codeCustom, note, category, specialRegulation, isFavourite, hasChanges);

    }


    List<CCategoryDto> getCategories() {
        return categoryRepository.getCategoryChoices();
    }

    /**
     * Returns true at the first field that differs from the snapshot, checked in this order: name,
     * price with VAT, VAT rate, EAN, code, note, category, special regulation, favourite. Text
     * fields treat null and empty as equal. A null name against a snapshot name "" gives hasName
     * false, so no change. A name "A" against a null name gives hasName true and
     * TextUtils.equals(null, "A") false, so true.
     */
    boolean hasChanges(String name, BigDecimal priceWithVat, BigDecimal vatRate,
                       String ean, String codeCustom, String note,
                       Long categoryId, ESpecialRegulation specialRegulation, boolean isFavourite
    ) {
        boolean hasName = !(TextUtils.isEmpty(name) && TextUtils.isEmpty(service.getName()));
        boolean hasEan = !(TextUtils.isEmpty(ean) && TextUtils.isEmpty(service.getEan()));
        boolean hasCode = !(TextUtils.isEmpty(codeCustom) && TextUtils.isEmpty(service.getCodeCustom()));
        boolean hasNote = !(TextUtils.isEmpty(note) && TextUtils.isEmpty(service.getNote()));

        if (hasName && !TextUtils.equals(service.getName(), name)) {
            return true;
        }

        // Prices are compared with compareTo, so scale is ignored: 10.0 against 10.00 gives 0 and
        // counts as unchanged. A null on exactly one side counts as a change.
        if (service.getPriceWithVat() != null && priceWithVat != null
                && service.getPriceWithVat().compareTo(priceWithVat) != 0) {
            return true;
        }
        if (service.getPriceWithVat() != null && priceWithVat == null) {
            return true;
        }
        if (service.getPriceWithVat() == null && priceWithVat != null) {
            return true;
        }
        //VAT
        if ((service.getVat() != null && service.getVat().getVatRate() != null) && vatRate != null && service.getVat().getVatRate().compareTo(vatRate) != 0) {
            return true;
        }
        if (service.getVat() != null && service.getVat().getVatRate() != null && vatRate == null) {
            return true;
        }
        if (service.getVat() != null && service.getVat().getVatRate() == null && vatRate != null) {
            return true;
        }
        if (service.getVat() == null && vatRate != null) {
            return true;
        }
        //EAN
        if (hasEan && !TextUtils.equals(service.getEan(), ean)) {
            return true;
        }
        //CODE
        if (hasCode && !TextUtils.equals(service.getCodeCustom(), codeCustom)) {
            return true;
        }
        //NOTE
        if (hasNote && !TextUtils.equals(service.getNote(), note)) {
            return true;
        }

        //Category
        if ((service.getCategory() != null && service.getCategory().getId() != null) && categoryId != null && service.getCategory().getId().longValue() != categoryId.longValue()) {
            return true;
        }
        if (service.getCategory() != null && service.getCategory().getId() != null && categoryId == null) {
            return true;
        }
        if (service.getCategory() != null && service.getCategory().getId() == null && categoryId != null) {
            return true;
        }

        // Reference comparison works because enum constants are singletons; null on both sides
        // counts as unchanged.
        if (service.getSpecialRegulation() != specialRegulation) {
            return true;
        }

        if (service.getCategory() == null && categoryId != null) {
            return true;
        }

        //Favourite
        if (service.getFavourite() != isFavourite) {
            return true;
        }

        return false;
    }

    /**
     * Saves the snapshot as loaded with only the name replaced, and always passes true as the
     * change flag.
     */
    LiveData<StatusResource> saveCurrentService(String name) {
        return serviceRepository.setService(name, service.getPriceWithVat(), service.getVat(), service.getEan(),
                service.getCodeCustom(), service.getNote(), service.getCategory(),
                service.getSpecialRegulation(), service.getFavourite(), true);
    }

    InputFilter[] getPriceInputFilters() {
        // The price and name filters build the same character pattern from the allowed characters
        // and differ only in the numeric argument, 18 here and 255 for names.
        return new InputFilter[]{new RegexInputFilter(AppUtils.buildCharPattern(false, settings.getAllowedChars()), 18, false)};
    }

    InputFilter[] getNameInputFilters() {
        return new InputFilter[]{new RegexInputFilter(AppUtils.buildCharPattern(false, settings.getAllowedChars()), 255, false)};
    }

    InputFilter[] getRateInputFilters() {
        return new InputFilter[]{new DecimalInputFilter(4, 7, false, false)};
    }

    LiveData<StatusResource> deleteService() {
        return serviceRepository.getSetServiceState();
    }

    /**
     * Returns the cached list without fetching; loadVatRates starts the fetch and exposes its
     * status.
     */
    List<CVatWithIdDto> getVatRates() {
        return vatRepository.getVatRates();
    }

    LiveData<StatusResource> loadVatRates() {
        return vatRepository.fetchVatRates();
    }
}
