/*
 * Keeps the receipt history screen's filter criteria, sort order and filter-status LiveData, and
 * hands loading and paging of receipts to the repository. On construction it sets the default sort
 * order, builds a filter for the current calendar month in the timezone named by the app's
 * timezone string resource, and then clears the repository's list. loadReceiptPages passes the
 * current sort order and criteria to the repository. getReceipts reads the repository's list, and
 * loadNextPage moves the repository's paging forward until the last page. isDefaultFilter
 * recomputes the month range each time it is called, so its answer depends on the clock at that
 * moment.
 */
package sk.dravolin.vrp.ui.fragment.receipt.history;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import sk.pelrira.crp.client.requests.filter.CGetReceiptListFilterCriteria;
import sk.pelrira.crp.client.responses.dto.CReceiptDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.service.filter.DateAndPriceSortOrder;
import sk.dravolin.vrp.viewmodel.ReceiptRepository;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.ui.customview.closurefilter.FilterStatus;

public class CViewModelReceiptsHistory extends AndroidViewModel {

    private final ReceiptRepository receiptRepository;
    private final MutableLiveData<FilterStatus> uiState = new MutableLiveData<>();
    private CGetReceiptListFilterCriteria filterCriteria;
    private DateAndPriceSortOrder receiptSession;

    CViewModelReceiptsHistory(
            Application application,
            ReceiptRepository receiptRepository
    ) {
        super(application);
        this.receiptRepository = receiptRepository;

        receiptSession = DateAndPriceSortOrder.getDefault();
        // resetFilter must run before isDefaultFilter or loadReceiptPages, because both use
        // filterCriteria and it starts out null.
        resetFilter();
        refresh();
    }

    /**
     * withZone keeps the current instant and only changes the zone, so "this month" is the month
     * as seen in the configured zone. In a non-leap February this gives the 28th at 23:59:59.999.
     */
    private DateTime getEndOfMonth() {
        return new DateTime()
                .withZone(DateTimeZone.forID(getApplication().getString(R.string.timezone)))
                .dayOfMonth().withMaximumValue()
                .withHourOfDay(23)
                .withMinuteOfHour(59)
                .withSecondOfMinute(59)
                .withMillisOfSecond(999);
    }

    /**
     * This is the first day of the same month at 00:00:00.000, so together with getEndOfMonth it
     * covers the whole month with no gap.
     */
    private DateTime getStartOfMonth() {
        return new DateTime()
                .withZone(DateTimeZone.forID(getApplication().getString(R.string.timezone)))
                .withDayOfMonth(1)
                .withHourOfDay(0)
                .withMinuteOfHour(0)
                .withSecondOfMinute(0)
                .withMillisOfSecond(0);
    }

    public void setFilterCriteria(CGetReceiptListFilterCriteria filterCriteria) {
        this.filterCriteria = filterCriteria;
    }

    public void setReceiptSession(DateAndPriceSortOrder receiptSession) {
        this.receiptSession = receiptSession;
    }

    public void setUiState(FilterStatus s) {
        uiState.setValue(s);
    }

    public CGetReceiptListFilterCriteria getFilterCriteria() {
        return filterCriteria;
    }

    public LiveData<FilterStatus> getUiState() {
        return uiState;
    }

    /**
     * Returns the receipts held by the repository.<br/>
     * To load next page call loadNextPage()
     *
     * @return list of receipts.
     */
    List<CReceiptDto> getReceipts() {
        return receiptRepository.getReceiptList2();
    }

    public DateAndPriceSortOrder getReceiptSession() {
        return receiptSession;
    }

    /**
     * isEqual compares instants, so a range stored in another zone still matches. After the month
     * rolls over, criteria built earlier no longer count as default. Both create dates must be
     * set, which resetFilter does.
     */
    public boolean isDefaultFilter() {
        return filterCriteria.getIsChit() == null
                && filterCriteria.getCreateDateFrom().isEqual(getStartOfMonth())
                && filterCriteria.getCreateDateTo().isEqual(getEndOfMonth())
                && filterCriteria.getIssueDateFrom() == null
                && filterCriteria.getIssueDateTo() == null
                && filterCriteria.getPriceVatFrom() == null
                && filterCriteria.getPriceVatTo() == null
                && filterCriteria.getReceiptId() == null
                && filterCriteria.getReceiptNumber() == null
                && filterCriteria.getReceiptTypeName() == null;
    }

    public LiveData<StatusResource> loadReceiptPages() {
        return receiptRepository.loadReceipts(receiptSession, filterCriteria);
    }

    public void resetFilter() {
        filterCriteria = new CGetReceiptListFilterCriteria();
        filterCriteria.setCreateDateFrom(getStartOfMonth());
        filterCriteria.setCreateDateTo(getEndOfMonth());
    }

    /**
     * Only the repository's list is cleared; the filter and sort order stay as they are.
     */
    public void refresh() {
        receiptRepository.clearReceiptList();
    }

    /**
     *
     * @return true if there were more pages. false if current page was last page.
     */
    boolean loadNextPage() {
        // The page is advanced only when it is not already the last one, so repeated calls at the
        // end just return false.
        if (!receiptRepository.getPaging().isLastPage()) {
            receiptRepository.getPaging().next();
            return true;
        }
        return false;
    }
}
