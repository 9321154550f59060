/*
 * Holds the closure list screen's filter criteria, sort order and filter UI state, and loads
 * closures through the repository with them. Defaults are newest date first and an empty criteria
 * object. scheduleRefresh posts one delayed clear-and-reload, and cancelRefresh drops it.
 * loadNextPage only moves the repository's paging forward and leaves the actual loading to the
 * caller.
 */
package sk.dravolin.vrp.ui.fragment.closure.list;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.os.Handler;

import java.util.List;

import sk.pelrira.crp.client.requests.filter.CReportClosureFilterCriteria;
import sk.pelrira.crp.client.responses.dto.CReportClosureDto;
import sk.dravolin.vrp.service.filter.DateSortOrder;
import sk.dravolin.vrp.viewmodel.ClosureViewModel;
import sk.dravolin.vrp.viewmodel.SettingsRepository;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.ui.customview.closurefilter.FilterStatus;
import sk.dravolin.vrp.util.AppUtils;

public class CViewModelClosures extends ViewModel {
    private final ClosureViewModel repository;
    private final SettingsRepository settings;
    private final MutableLiveData<FilterStatus> uiState = new MutableLiveData<>();
    private CReportClosureFilterCriteria filterCriteria;
    private DateSortOrder sortOrder;
    /**
     * new Handler() binds to the Looper of the constructing thread, so the view model must be
     * created on a thread that has one, such as the main thread.
     */
    private Handler handler;

    public CViewModelClosures(ClosureViewModel repository, SettingsRepository settings) {
        this.repository = repository;
        this.settings = settings;
        sortOrder = DateSortOrder.DATE_DESC;
        filterCriteria = new CReportClosureFilterCriteria();
        handler = new Handler();
    }

    List<CReportClosureDto> getClosures() {
        return repository.getClosures();
    }

    public void setFilterCriteria(CReportClosureFilterCriteria filterCriteria) {
        this.filterCriteria = filterCriteria;
    }

    public void setSortOrder(DateSortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setUiState(FilterStatus status) {
        this.uiState.setValue(status);
    }

    public CReportClosureFilterCriteria getFilterCriteria() {
        return filterCriteria;
    }

    public LiveData<FilterStatus> getUiStateLiveData() {
        return uiState;
    }

    public DateSortOrder getSortOrder() {
        return sortOrder;
    }

    /**
     * True only when all eight criteria fields are null. Setting any one of them makes it false.
     */
    public boolean hasNoFilters() {
        return filterCriteria.getType() == null && filterCriteria.getDateCreateFrom() == null && filterCriteria.getDateCreateTo() == null
                && filterCriteria.getDateProcessed() == null && filterCriteria.getDateTo() == null && filterCriteria.getDkp() == null
                && filterCriteria.getId() == null && filterCriteria.getState() == null;
    }

    public LiveData<StatusResource> loadClosuresList() {
        return repository.loadClosures(sortOrder, filterCriteria);
    }

    /**
     * The settings interval is in seconds and is converted to milliseconds, for example 30 becomes
     * 30000. Pending callbacks are removed first, so at most one refresh waits at a time. The
     * runnable does not reschedule itself, so each refresh must be scheduled again.
     */
    public void scheduleRefresh() {
        int refreshTime = AppUtils.getRefreshInterval(settings.getSystemParams()) * 1000;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cached closures are cleared before the reload, so the reload starts from an
                // empty list.
                refreshClosures();
                loadClosuresList();
            }
        }, refreshTime);
    }

    public void refreshClosures() {
        repository.clearClosures();
    }

    /**
     * Returns true when the paging was advanced and false on the last page. It does not fetch
     * anything itself.
     */
    boolean loadNextPage() {
        if (!repository.getPaging().isLastPage()) {
            repository.getPaging().next();
            return true;
        }
        return false;
    }

    public void cancelRefresh() {
        handler.removeCallbacksAndMessages(null);
    }
}
