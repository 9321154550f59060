/*
 * Holds the list settings for a service history screen and forwards loading to a repository. The
 * sort order and filter criteria live here and are passed to the repository on each loadHistory
 * call; setting them alone triggers no reload. The constructor invalidates the repository's cached
 * services, and loadNextPage advances the repository's paging until the last page. The edit state
 * is a separate LiveData that the UI both writes and observes.
 */
package sk.dravolin.vrp.ui.fragment.service.history;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.text.InputFilter;

import java.util.List;

import sk.pelrira.crp.client.requests.filter.CServiceHistoryFilterCriteria;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.dravolin.vrp.service.filter.NameAndValiditySortOrder;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.ServiceRepository2;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.ui.customview.closurefilter.FilterStatus;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.filter.RegexInputFilter;

public class CViewModelServicesHistory extends ViewModel {
    private final ServiceRepository2 historyRepository;
    private NameAndValiditySortOrder sortOrder;
    private CServiceHistoryFilterCriteria filterCriteria;
    private final ClientInitViewModel repository;
    private final MutableLiveData<FilterStatus> editState = new MutableLiveData<>();

    CViewModelServicesHistory(ClientInitViewModel cFileRepository, ServiceRepository2 historyRepository) {
        this.repository = cFileRepository;
        this.historyRepository = historyRepository;
        // Defaults to sorting by validity start, descending, with a fresh criteria object.
        sortOrder = NameAndValiditySortOrder.VALID_FROM_DESC;
        filterCriteria = new CServiceHistoryFilterCriteria();
        // Invalidates the repository's cached services before any load is requested.
        refresh();
    }

    /**
     * Reads sortOrder and filterCriteria at call time, so change them first and then call again to
     * apply them.
     */
    public LiveData<StatusResource> loadHistory(String oldCode) {
        return historyRepository.loadServiceHistory(oldCode, sortOrder, filterCriteria);

    }

    public CServiceHistoryFilterCriteria getFilterCriteria() {
        return filterCriteria;
    }

    public void setFilterCriteria(CServiceHistoryFilterCriteria filterCriteria) {
        // Stores the object itself, so later changes the caller makes to it also affect the next
        // loadHistory.
        this.filterCriteria = filterCriteria;
    }

    public void setSortOrder(NameAndValiditySortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setEditState(FilterStatus filterStatus) {
        // setValue must run on the main thread; observers of getEditStateLiveData receive each
        // value.
        editState.setValue(filterStatus);
    }

    public LiveData<FilterStatus> getEditStateLiveData() {
        return editState;
    }

    public InputFilter[] getCodeInputFilters() {
        return new InputFilter[]{new RegexInputFilter(AppUtils.buildCharPattern(false, repository.getAllowedChars()), 255, false)};
    }

    List<CServiceDTO> getServices() {
        return historyRepository.getServices();
    }

    public NameAndValiditySortOrder getSortOrder() {
        return sortOrder;
    }

    /**
     * Only null counts as empty, so criteria with an empty-string code or name count as an active
     * filter.
     */
    public boolean isFilterEmpty() {
        return (filterCriteria.getCode() == null &&
                filterCriteria.getName() == null &&
                filterCriteria.getValidFrom() == null &&
                filterCriteria.getValidTo() == null);
    }

    public void refresh() {
        historyRepository.invalidateServices();
    }

    public boolean loadNextPage() {
        // On the last page, returns false and leaves paging alone; otherwise advances one page and
        // returns true.
        if (!historyRepository.getPaging().isLastPage()) {
            historyRepository.getPaging().next();
            return true;
        } else {
            return false;
        }
    }
}
