/*
 * Holds the service list screen's sort order, filter criteria and filter-panel status, and passes
 * the rest of its work to injected repositories. queryServices reads whatever sort order and
 * criteria are current at call time and asks the service repository for a filtered list. Loading
 * and VAT rate lookups go straight to the repositories. The name input filter is rebuilt on each
 * call from the allowed characters in the client-init preferences.
 */
package sk.dravolin.vrp.ui.fragment.service.actual;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.InputFilter;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto;
import sk.dravolin.vrp.service.filter.ServiceSortType;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.ServiceRepository;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.viewmodel.VatViewModel;
import sk.dravolin.vrp.integration.model.CServiceFilterCriteria;
import sk.dravolin.vrp.ui.customview.closurefilter.FilterStatus;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.filter.RegexInputFilter;

/**
 * View model pre obrazovku zoznamu služieb.
 */
public class CViewModelServices extends ViewModel {
    private final ClientInitViewModel preferences;
    private final ServiceRepository serviceRepository;
    private final VatViewModel vatRepository;

    /**
     * Has no value until setState is first called, so observers get nothing before that.
     */
    private final MutableLiveData<FilterStatus> stateData = new MutableLiveData<>();

    /**
     * Defaults used by queryServices when no setter has run yet: name ascending and a new, empty
     * criteria object.
     */
    private ServiceSortType sortOrder = ServiceSortType.NAME_ASC;
    private CServiceFilterCriteria filterCriteria = new CServiceFilterCriteria();

    /**
     * Package-private, so only code in this package can construct the view model with its three
     * collaborators.
     */
    CViewModelServices(final ClientInitViewModel preferences,
                       final ServiceRepository serviceRepository,
                       final VatViewModel vatRepository) {
        this.preferences = preferences;
        this.serviceRepository = serviceRepository;
        this.vatRepository = vatRepository;
    }

    /**
     * The sync flag is forwarded unchanged, and the repository's LiveData is returned as is.
     */
    public LiveData<StatusResource> loadServices(final Boolean isSyncRunning) {
        return serviceRepository.loadServices(isSyncRunning);
    }

    /**
     * Filter criteria
     */
    public CServiceFilterCriteria getFilterCriteria() {
        return filterCriteria;
    }

    /**
     * Replaces the reference without copying; the next queryServices call uses this object, null
     * included.
     */
    public void setFilterCriteria(final CServiceFilterCriteria criteria) {
        filterCriteria = criteria;
    }

    public void setState(final FilterStatus state) {
        // LiveData.setValue must run on the main thread and notifies active observers right away.
        stateData.setValue(state);
    }

    public LiveData<FilterStatus> getStateData() {
        return stateData;
    }


    public InputFilter[] getNameInputFilters() {
        // Builds a new array on every call, with a single regex filter for the allowed characters
        // and a limit of 255 characters.
        return new InputFilter[] { new RegexInputFilter(AppUtils.buildCharPattern(false, preferences.getAllowedChars()), 255, false) };
    }

    /**
     * Order by
     */
    public ServiceSortType getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(final ServiceSortType sortOrder) {
        this.sortOrder = sortOrder;
    }


    List<CServiceDTO> queryServices() {
        // Runs synchronously with the current sortOrder and filterCriteria, so set both before
        // calling; the two false flags are passed as they are.
        return serviceRepository.filterServices(sortOrder, filterCriteria, false, false);
    }


    public List<CVatWithIdDto> getVatRates() {
        return vatRepository.getVatRatesWithEmpty();
    }
}
