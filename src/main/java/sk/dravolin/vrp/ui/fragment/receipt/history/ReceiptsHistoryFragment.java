/*
 * Shows a paged list of receipts held by a view model that is shared per activity, with
 * pull-to-refresh, loading of the next page on scroll, a filter bottom sheet and a sort dialog.
 * onCreateView obtains the view model, onViewCreated sets up the layout manager, adapter and
 * refresh listener, and onResume attaches the scroll listener and loads receipts; onPause detaches
 * the listener again. Each load registers loadStateObserver on the LiveData from loadReceiptPages,
 * which switches the progress indicator, footer and empty text and pushes the view model's
 * receipts into the adapter. The loading flag is set when a next page is requested and cleared by
 * hideLoading, and while set it blocks further page requests and pull-to-refresh.
 */
package sk.dravolin.vrp.ui.fragment.receipt.history;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.requests.filter.CGetReceiptListFilterCriteria;
import sk.pelrira.crp.client.responses.dto.CReceiptDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.NavigationFragment;
import sk.dravolin.vrp.dialog.bottomsheet.CustomViewBottomSheetDialog;
import sk.dravolin.vrp.dialog.filter.DialogGravityKt;
import sk.dravolin.vrp.dialog.filter.FilterDialogFragment;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.exception.Language;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.activity.CActivityReceiptDetail;
import sk.dravolin.vrp.ui.customview.closurefilter.FilterStatus;
import sk.dravolin.vrp.ui.customview.closurefilter.ReceiptFilterView;
import sk.dravolin.vrp.ui.customview.sorter.ReceiptsHistorySorterView;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.DateTimeFormats;
import sk.dravolin.vrp.util.KeyboardHelper;

public final class ReceiptsHistoryFragment extends NavigationFragment {

    /**
     * Single factory instance; each createInstance call returns a new fragment with no arguments.
     */
    public static final Factory factory = new Factory(null);
    public static final class Factory {
        private Factory() {
        }

        /**
         * The public constructor ignores its marker argument and delegates to the private one, so
         * the static field can pass null.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final ReceiptsHistoryFragment createInstance() {
            return new ReceiptsHistoryFragment();
        }
    }

    /**
     * Assigned in onCreateView from the activity-scoped provider, so every fragment of the same
     * activity that asks for this class gets the same instance.
     */
    private CViewModelReceiptsHistory viewModel;
    /**
     * Created in onViewCreated; the scroll listener reads its child count, item count and first
     * visible position.
     */
    private LinearLayoutManager layoutManager;
    private ReceiptsHistoryAdapter adapter;
    /**
     * Holds the last filter sheet shown, so that onPause can dismiss it.
     */
    private CustomViewBottomSheetDialog bottomSheet;
    /**
     * True from a next-page request until hideLoading runs; it also makes pull-to-refresh cancel
     * itself instead of reloading.
     */
    private boolean loading;
    /**
     * When true, getNavigationResources returns zeros for all four slots.
     */
    private boolean hideSideControls;
    /**
     * Maps a view id to the view found for it; filled lazily by findViewCached and emptied by
     * clearViewCache.
     */
    private HashMap viewCache;

    /**
     * Passes the receipt id, or null when no receipt is given, with a false flag to the detail
     * screen.
     */
    private final void openReceiptDetail(CReceiptDto selectedItem) {
        Context context = getContext();
        CActivityReceiptDetail.Companion.start(context, selectedItem != null ? selectedItem.getId() : null, false);
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
            // Example: 10 children visible, the first visible at position 20, 35 items in all; 10
            // + 20 = 30 >= 35 - 5, so a page is requested unless loading is already true.
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            // Request the next page once the list is scrolled within five items of its end
            if ((visibleItemCount + layoutManager
                    .findFirstVisibleItemPosition()) >= totalItemCount - 5 &&
                    (!loading)) {
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)findViewCached(ViewIds.swipeRefreshLayout);
                Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "swipeRefreshLayout");
                // Because of short-circuiting, loadNextPage is not called while the refresh
                // spinner runs; the footer and a forced load follow only when it returns true.
                if (!swipeRefreshLayout.isRefreshing() && viewModel.loadNextPage()) {
                    // The flag is set before the load starts, so later scroll events cannot
                    // request the same page again before hideLoading clears it.
                    loading = true;
                    setFooterVisible(true);
                    loadReceipts(true);
                }
            }
        }
    };

    private final Observer<StatusResource> loadStateObserver = new Observer<StatusResource>() {
        @Override
        public final void onChanged(StatusResource resource) {
            // A null resource or an unknown status matches no branch and changes nothing.
            Integer status = resource != null ? resource.status : null;
            if (status != null && status == 1) {
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)findViewCached(ViewIds.swipeRefreshLayout);
                Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "swipeRefreshLayout");
                // The central progress indicator is shown only when neither the refresh spinner
                // nor the paging footer already shows progress.
                if (!swipeRefreshLayout.isRefreshing()&& !loading) {
                    AppCompatTextView textViewEmptyList = (AppCompatTextView)findViewCached(ViewIds.textViewEmptyList);
                    Intrinsics.checkExpressionValueIsNotNull(textViewEmptyList, "textViewEmptyList");
                    textViewEmptyList.setVisibility(8);
                    ProgressBar progressIndicator = (ProgressBar)findViewCached(ViewIds.progressIndicator);
                    Intrinsics.checkExpressionValueIsNotNull(progressIndicator, "progressIndicator");
                    progressIndicator.setVisibility(0);
                }
            } else if (status != null && status == 0) {
                // The list is filled before the progress views are hidden, so the empty text
                // reflects the new data.
                showReceiptList();
                hideLoading();
            } else if (status != null && status == 2) {
                // The receipts held so far are still shown, and the error from the resource is
                // then reported through the API error handler.
                showReceiptList();
                hideLoading();
                getApiErrorHandler().showError(getContext(), resource.errorResponse, resource.httpCode);
            }
        }
    };

    /**
     * Observed only outside portrait orientation; EDITED shows the overlay and disables
     * pull-to-refresh, while null or any other state hides the overlay and enables it again.
     */
    private Observer<FilterStatus> editModeObserver = new Observer<FilterStatus>() {
        @Override
        public final void onChanged(FilterStatus state) {
            View viewListDisabled;
            SwipeRefreshLayout swipeRefreshLayout;
            if (state != null) {
                switch (state) {
                    case EDITED:
                        viewListDisabled = findViewCached(ViewIds.viewListDisabled);
                        Intrinsics.checkExpressionValueIsNotNull(viewListDisabled, "viewListDisabled");
                        viewListDisabled.setVisibility(0);
                        swipeRefreshLayout = (SwipeRefreshLayout)findViewCached(ViewIds.swipeRefreshLayout);
                        Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "swipeRefreshLayout");
                        swipeRefreshLayout.setEnabled(false);
                        return;
                    default:
                        break;
                }
            }
            // Reached for null and for every state other than EDITED.
            viewListDisabled = findViewCached(ViewIds.viewListDisabled);
            Intrinsics.checkExpressionValueIsNotNull(viewListDisabled, "viewListDisabled");
            viewListDisabled.setVisibility(8);
            swipeRefreshLayout = (SwipeRefreshLayout)findViewCached(ViewIds.swipeRefreshLayout);
            Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "swipeRefreshLayout");
            swipeRefreshLayout.setEnabled(true);
        }
    };

    /**
     * Example: on resume with a non-empty list already held, the list is only redrawn; with a null
     * or empty list, or when forced by refresh or paging, loadStateObserver is registered on
     * loadReceiptPages with this fragment as lifecycle owner.
     */
    private final void loadReceipts(boolean forceRefresh) {
        // Reuse the receipts already held by the view model unless a reload is forced or the list is empty
        if (!forceRefresh && viewModel.getReceipts() != null) {
            List<CReceiptDto> receipts = viewModel.getReceipts();
            if (receipts == null || !receipts.isEmpty()) {
                showReceiptList();
                return;
            }
        }
        viewModel.loadReceiptPages().observe(this, this.loadStateObserver);
    }

    /**
     * Decides from the adapter's item count, so it must run after the adapter has received the
     * receipts.
     */
    private final void updateEmptyView() {
        AppCompatTextView textViewEmptyList;
        if (adapter.getItemCount() == 0) {
            ((AppCompatTextView)findViewCached(ViewIds.textViewEmptyList)).setText(R.string.text_empty_receipts);
            textViewEmptyList = (AppCompatTextView)findViewCached(ViewIds.textViewEmptyList);
            Intrinsics.checkExpressionValueIsNotNull(textViewEmptyList, "textViewEmptyList");
            textViewEmptyList.setVisibility(0);
        } else {
            textViewEmptyList = (AppCompatTextView)findViewCached(ViewIds.textViewEmptyList);
            Intrinsics.checkExpressionValueIsNotNull(textViewEmptyList, "textViewEmptyList");
            textViewEmptyList.setVisibility(8);
        }

    }

    /**
     * Resets all three progress displays (spinner, central indicator, footer) and clears loading;
     * onPause calls it, so an interrupted load does not leave paging blocked.
     */
    private final void hideLoading() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)findViewCached(ViewIds.swipeRefreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "swipeRefreshLayout");
        swipeRefreshLayout.setRefreshing(false);
        this.loading = false;
        ProgressBar progressIndicator = (ProgressBar)findViewCached(ViewIds.progressIndicator);
        Intrinsics.checkExpressionValueIsNotNull(progressIndicator, "progressIndicator");
        progressIndicator.setVisibility(8);
        this.setFooterVisible(false);
    }

    /**
     * The order matters: updateEmptyView reads the adapter count, which setReceipts has just
     * changed.
     */
    private final void showReceiptList() {
        this.updateFilterSubtitle();
        this.adapter.setReceipts(this.viewModel.getReceipts());
        this.updateEmptyView();
    }

    /**
     * 0 and 8 are the Android visibility values VISIBLE and GONE.
     */
    private final void setFooterVisible(boolean visible) {
        RelativeLayout relativeLayoutFooter = (RelativeLayout)this.findViewCached(ViewIds.relativeLayoutFooter);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayoutFooter, "relativeLayoutFooter");
        relativeLayoutFooter.setVisibility(visible ? 0 : 8);
    }

    /**
     * The list counts as busy while the refresh spinner runs or the central indicator or footer is
     * VISIBLE; the sort dialog is not opened while it is busy.
     */
    private final boolean isListBusy() {
        View relativeLayoutFooter;
        if (!((SwipeRefreshLayout)this.findViewCached(ViewIds.swipeRefreshLayout)).isRefreshing()) {
            ProgressBar progressIndicator = (ProgressBar)this.findViewCached(ViewIds.progressIndicator);
            Intrinsics.checkExpressionValueIsNotNull(progressIndicator, "progressIndicator");
            if (progressIndicator.getVisibility() != 0) {
                relativeLayoutFooter = (RelativeLayout)this.findViewCached(ViewIds.relativeLayoutFooter);
                Intrinsics.checkExpressionValueIsNotNull(relativeLayoutFooter, "relativeLayoutFooter");
                if (relativeLayoutFooter.getVisibility() != 0) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Builds a new filter view bound to the shared view model on each call and replaces the stored
     * sheet reference with the new dialog.
     */
    private final void showFilterSheet() {
        Context context = this.getContext();
        ReceiptFilterView receiptHistoryFilterView = new ReceiptFilterView(context, this.viewModel, this.getLocaleManager(), this.getOrientationManager().getOrientation(this.getContext()), (AttributeSet)null, 0);
        this.bottomSheet = new CustomViewBottomSheetDialog(receiptHistoryFilterView);
        CustomViewBottomSheetDialog sheet = this.bottomSheet;
        if (sheet != null) {
            FragmentActivity activity = this.requireActivity();
            Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
            sheet.show(activity.getSupportFragmentManager(), "CDialogFragmentBottomSheetCustomView");
        }

    }

    /**
     * Opens the sorter view bound to the shared view model in a dialog placed with top-end gravity
     * for the current context.
     */
    private final void showSortDialog() {
        Context context = this.getContext();
        ReceiptsHistorySorterView sorterView = new ReceiptsHistorySorterView(context, this.viewModel, (AttributeSet)null, 0, 12, (DefaultConstructorMarker)null);
        int gravity = DialogGravityKt.getTopEndGravity(this.getContext());
        DialogFragment dlg = new FilterDialogFragment(sorterView, gravity);
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
        dlg.show(activity.getSupportFragmentManager(), "CDialogFragmentCustomPosition");
    }

    /**
     * When the from and to dates have equal day-of-month values, the subtitle is the from date;
     * otherwise it is the month and year of the to date in the selected language's locale.
     * Example: 4 to 4 gives one date, 1 to 30 gives a month-year text. Without an activity
     * callback nothing is set.
     */
    private final void updateFilterSubtitle() {
        CGetReceiptListFilterCriteria criteria = this.viewModel.getFilterCriteria();
        Intrinsics.checkExpressionValueIsNotNull(criteria, "viewModel.filterCriteria");
        DateTime.Property fromDay = criteria.getCreateDateFrom().dayOfMonth();
        criteria = this.viewModel.getFilterCriteria();
        Intrinsics.checkExpressionValueIsNotNull(criteria, "viewModel.filterCriteria");

        ActivityNavigator navigator;
        Context context;
        String subtitle;
        if (Intrinsics.areEqual(fromDay, criteria.getCreateDateTo().dayOfMonth())) {
            navigator = this.getActivityCallback();
            if (navigator == null) {
                return;
            }

            context = this.getContext();
            criteria = this.viewModel.getFilterCriteria();
            Intrinsics.checkExpressionValueIsNotNull(criteria, "viewModel.filterCriteria");
            subtitle = DateTimeFormats.formatDate(context, criteria.getCreateDateFrom());
        } else {
            navigator = this.getActivityCallback();
            if (navigator == null) {
                return;
            }

            context = this.getContext();
            LocaleManager localeManager = this.getLocaleManager();
            Language language = localeManager.getSelectedLanguage(this.getContext());
            Intrinsics.checkExpressionValueIsNotNull(language, "localeManager.getLanguage(context)");
            Locale locale = language.getLocale();
            criteria = this.viewModel.getFilterCriteria();
            Intrinsics.checkExpressionValueIsNotNull(criteria, "viewModel.filterCriteria");
            subtitle = DateTimeFormats.formatMonthYear(context, locale, criteria.getCreateDateTo(), true);
        }
        navigator.setSubtitle(subtitle);

    }

    /**
     * Always reports false.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * Same guard as the sort menu item: a click throttle and a list that is not busy.
     */
    @Override
    public void onSecondaryAction() {
        if (AppUtils.isClickAllowed() && !this.isListBusy()) {
            this.showSortDialog();
        }

    }

    /**
     * Navigates back only when a click is allowed and an activity callback exists.
     */
    @Override
    public void onFinish() {
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator navigator = this.getActivityCallback();
            if (navigator != null) {
                navigator.navigateBack();
            }
        }

    }

    @Override
    public void onReset() {
    }

    // Looks up a view of the fragment's layout by id, caching the result
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // An id missing from the cache, or one stored with a null view, triggers a fresh lookup.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // Before the view exists or after it is destroyed, null is returned and nothing is
            // cached.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onRelease() {
    }

    /**
     * Cached views belong to one view hierarchy, so the cache must be emptied once that hierarchy
     * is destroyed.
     */
    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // With a null inflater no menu items are added, and only the superclass menu remains.
        if (inflater != null) {
            inflater.inflate(R.menu.menu_receipts_history, menu);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Scoped to the activity and built through the factory provided by the base class.
        ViewModel model = ViewModelProviders.of(this.requireActivity(), this.getViewModelFactory()).get(CViewModelReceiptsHistory.class);
        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(re\u2026eiptsHistory::class.java)");
        this.viewModel = (CViewModelReceiptsHistory)model;
        return inflater.inflate(R.layout.fragment_receipts_history, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Integer itemId = item != null ? item.getItemId() : null;
        boolean handled;
        if (itemId != null && itemId == R.id.action_filter) {
            if (AppUtils.isClickAllowed()) {
                this.showFilterSheet();
            }

            handled = true;
        } else if (itemId != null && itemId == R.id.action_sort) {
            if (AppUtils.isClickAllowed() && !this.isListBusy()) {
                this.showSortDialog();
            }

            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        ((RecyclerView)this.findViewCached(ViewIds.recyclerView)).removeOnScrollListener(this.scrollListener);
        KeyboardHelper.hideKeyboard(this.getContext(), this.getView());
        // Clears loading and every progress display, so a load cut off by pausing does not leave
        // the list looking busy.
        this.hideLoading();
        // Only the most recent filter sheet is dismissed.
        DialogFragment dialog = (DialogFragment)this.bottomSheet;
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        ((RecyclerView)this.findViewCached(ViewIds.recyclerView)).addOnScrollListener(this.scrollListener);
        // Not forced, so receipts already held are shown without a new request.
        this.loadReceipts(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Portrait gets a back icon and a date subtitle; other orientations follow the view
        // model's UI state with editModeObserver.
        if (this.getOrientationManager().getOrientation(this.getContext()) == PageOrientation.PORTRAIT) {
            ActivityNavigator navigator = this.getActivityCallback();
            if (navigator != null) {
                navigator.setNavigationIcon(R.drawable.menu_back);
            }

            this.updateFilterSubtitle();
        } else {
            CViewModelReceiptsHistory viewModel = this.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            viewModel.getUiState().observe(this, this.editModeObserver);
        }

        this.layoutManager = new LinearLayoutManager(this.getActivity());
        this.adapter = new ReceiptsHistoryAdapter(this.getLocaleManager(), new ReceiptClickHandler());
        RecyclerView recyclerView = (RecyclerView)this.findViewCached(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        LinearLayoutManager layoutManager = this.layoutManager;
        if (layoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView = (RecyclerView)this.findViewCached(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setAdapter(this.adapter);
        ((SwipeRefreshLayout)this.findViewCached(ViewIds.swipeRefreshLayout)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                if (!loading) {
                    viewModel.refresh();
                    loadReceipts(true);
                } else {
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)findViewCached(ViewIds.swipeRefreshLayout);
                    Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "swipeRefreshLayout");
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });
    }

    /**
     * Wraps the click callback as a one-argument function for the adapter; super(1) declares that
     * arity, and invoke opens the receipt detail and returns Unit.
     */
    final class ReceiptClickHandler extends Lambda<Unit> implements Function1<CReceiptDto, Unit> {
        public final void onReceiptClick(CReceiptDto receipt) {
            openReceiptDetail(receipt);
        }

        ReceiptClickHandler() {
            super(1);
        }

        @Override
        public Unit invoke(CReceiptDto receipt) {
            this.onReceiptClick(receipt);
            return Unit.INSTANCE;
        }
    }

    @Override
    public void onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator navigator = this.getActivityCallback();
            if (navigator != null) {
                navigator.navigateBack();
            }
        }

    }

    @Override
    public int[] getNavigationResources() {
        // Four navigation slots: back and sort drawables in the first two and zeros in the rest,
        // or zeros in all four when side controls are hidden.
        return this.hideSideControls ? new int[]{0, 0, 0, 0} : new int[]{R.drawable.side_control_back, R.drawable.side_control_sort, 0, 0};
    }
}
