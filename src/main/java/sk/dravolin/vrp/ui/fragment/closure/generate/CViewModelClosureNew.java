/*
 * Requests closure data from the repository for one date or for a date range. Both requests carry
 * the DKP of the current cash register, and refresh clears the repository's cached closures.
 */
package sk.dravolin.vrp.ui.fragment.closure.generate;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import org.joda.time.DateTime;

import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;
import sk.dravolin.vrp.viewmodel.ClosureViewModel;
import sk.dravolin.vrp.viewmodel.StatusResource;

public class CViewModelClosureNew extends ViewModel {

    private final ClosureViewModel repository;
    private final CashRegisterViewModel printService;

    CViewModelClosureNew(ClosureViewModel repository, CashRegisterViewModel printService) {
        this.repository = repository;
        this.printService = printService;
    }

    /**
     * When no cash register is set, the DKP passed on is null, and the repository decides what
     * that means.
     */
    LiveData<StatusResource> loadClosures(DateTime localDate) {
        return repository.requestOverview(localDate, printService.getCashRegister2() != null ? printService.getCashRegister2().getDkp() : null);
    }

    LiveData<StatusResource> loadClosuresInRange(DateTime localDateFrom, DateTime localDateTo) {
        return repository.requestInterval(localDateFrom, localDateTo, printService.getCashRegister2() != null ? printService.getCashRegister2().getDkp() : null);
    }

    void refresh() {
        repository.clearClosures();
    }
}
