/*
 * Backs chit selection. It loads chit lists from the service repository, either in the default
 * state or for a given date, and builds a chit DTO from a date and a typed chit number.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.chit;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.responses.dto.CChitLongDto;
import sk.dravolin.vrp.viewmodel.ServiceRepository;
import sk.dravolin.vrp.viewmodel.StatusResource;

public class CViewModelChit extends ViewModel {

    private final ServiceRepository repository;

    CViewModelChit(ServiceRepository repository) {
        this.repository = repository;
    }

    LiveData<StatusResource> getChits() {
        return repository.getByDateState();
    }

    LiveData<StatusResource> getChitsByDate(DateTime createdForDate) {
        return repository.loadServicesByDate(createdForDate, true);
    }

    /**
     * chitNumber must be a decimal integer string: "123" gives id 123, while empty or non-numeric
     * text such as "12a" makes Long.valueOf throw NumberFormatException.
     */
    CChitLongDto createChit(DateTime createdForDate, String chitNumber) {
        CChitLongDto chitDto = new CChitLongDto();
        chitDto.setIssueDate(createdForDate);
        chitDto.setChitId(Long.valueOf(chitNumber));
        return chitDto;
    }
}
