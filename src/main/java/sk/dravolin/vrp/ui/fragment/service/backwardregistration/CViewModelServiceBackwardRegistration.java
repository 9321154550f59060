/*
 * Holds the state of the backward-registration service picker and gives its fragment repository
 * data and input filters. Service lists and VAT rates come from two repositories. The LiveData
 * getters start or report a load, and the plain list getters read what those repositories hold, so
 * a caller observes the LiveData first and reads the list once it reports a finished state. The
 * chosen service is stored here, and the fragment gets this model at activity scope, so the choice
 * outlives the fragment that made it.
 */
package sk.dravolin.vrp.ui.fragment.service.backwardregistration;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.text.InputFilter;

import java.math.BigDecimal;
import java.util.List;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.ESpecialRegulation;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.ServiceRepository2;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.viewmodel.VatViewModel;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.filter.DecimalInputFilter;
import sk.dravolin.vrp.filter.RegexInputFilter;

public class CViewModelServiceBackwardRegistration extends ViewModel {

    private CServiceDTO selectedService;

    private final ServiceRepository2 serviceRepository;
    private final ClientInitViewModel settingsProvider;
    private final VatViewModel vatRepository;

    /**
     * Package-private; instances come from ViewModelServiceBackwardRegistrationFactory, which
     * passes one object from each of its three providers.
     */
    CViewModelServiceBackwardRegistration(ServiceRepository2 serviceRepository, ClientInitViewModel settingsProvider, VatViewModel vatRepository) {
        this.serviceRepository = serviceRepository;
        this.settingsProvider = settingsProvider;
        this.vatRepository = vatRepository;
    }

    /**
     * The local copies change nothing: every argument reaches addCorrection unchanged and in the
     * same order, and the caller gets back the repository's status LiveData.
     */
    LiveData<StatusResource> loadServices(String name, BigDecimal amount, CVatWithIdDto vatId, String regNo, String package1, String package2, DateTime lastSalesDateFrom, DateTime lastSalesDateTo, ESpecialRegulation specialRegulation) {
        String tmpName = name;
        BigDecimal tmpAmount = amount;
        CVatWithIdDto tmpVatId = vatId;
        String tmpRegNo = regNo;
        DateTime tmpProperty = lastSalesDateFrom;
        DateTime tmpProperty2 = lastSalesDateTo;
        ESpecialRegulation tmpEnum = specialRegulation;
        return this.serviceRepository.addCorrection(tmpName, tmpAmount, tmpVatId, tmpRegNo, package1, package2, tmpProperty, tmpProperty2, tmpEnum);
    }

    CServiceDTO getSelectedService() {
        return selectedService;
    }

    void setSelectedService(CServiceDTO selectedService) {
        this.selectedService = selectedService;
    }

    /**
     * Characters are limited to a pattern built from the client settings' allowed characters, and
     * the length is capped at 18.
     */
    InputFilter[] createNumberFilters() {
        return new InputFilter[]{new RegexInputFilter(AppUtils.buildCharPattern(false, this.settingsProvider.getAllowedChars()), 18, false)};
    }

    /**
     * Uses the same allowed-character pattern as createNumberFilters, with the length cap raised
     * to 255.
     */
    InputFilter[] createTextFilters() {
        return new InputFilter[]{new RegexInputFilter(AppUtils.buildCharPattern(false, this.settingsProvider.getAllowedChars()), 255, false)};
    }

    InputFilter[] createDecimalFilters() {
        return new InputFilter[]{new DecimalInputFilter(4, 7, false, false)};
    }


    /**
     * Reads the repository's current filtered list; the fragment calls this only after the load
     * started by getServicesResult reports success or failure.
     */
    List<CServiceDTO> getServices() {
        return this.serviceRepository.getFilteredUniqueServices();
    }

    List<CVatWithIdDto> getVatRates() { return this.vatRepository.getVatRates(); }

    /**
     * Each call goes to loadUniqueServices, so the fragment uses it both for the first load and
     * for a swipe refresh.
     */
    LiveData<StatusResource> getServicesResult() {
        return this.serviceRepository.loadUniqueServices();
    }

    LiveData<StatusResource> getVatResult() { return this.vatRepository.fetchVatRates(); }


}
