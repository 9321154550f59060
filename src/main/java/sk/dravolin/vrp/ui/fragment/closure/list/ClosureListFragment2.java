package sk.dravolin.vrp.ui.fragment.closure.list;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import sk.pelrira.crp.client.responses.dto.CReportClosureDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.NavigationFragment;
import sk.dravolin.vrp.dialog.bottomsheet.CustomViewBottomSheetDialog;
import sk.dravolin.vrp.dialog.filter.DialogGravityKt;
import sk.dravolin.vrp.dialog.filter.FilterDialogFragment;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.activity.CActivityClosureDetail;
import sk.dravolin.vrp.ui.activity.CActivityClosureNew;
import sk.dravolin.vrp.ui.customview.closurefilter.ClosureFilterView;
import sk.dravolin.vrp.ui.customview.closurefilter.FilterStatus;
import sk.dravolin.vrp.ui.customview.sorter.ClosuresSorterView;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.viewmodel.StatusResource;

/**
 * The list of closures: filter (bottom sheet, in landscape the ClosureListFragment beside it), sort, paging, periodic refresh.
 * A closure opens its detail; a new closure is requested in CActivityClosureNew.
 */
public final class ClosureListFragment2 extends NavigationFragment {

    private CViewModelClosures viewModel;
    private LinearLayoutManager layoutManager;
    private ClosureListAdapter adapter;
    private CustomViewBottomSheetDialog bottomSheet;
    private boolean loading;

    // Status codes: 1 = loading, 0 = success, 2 = error
    private final Observer<StatusResource> loadStateObserver = resource -> {
        Integer status = resource != null ? resource.status : null;
        if (status == null) {
            return;
        }
        if (status == 1) {
            if (!swipeRefreshLayout().isRefreshing() && !loading) {
                requireView().findViewById(ViewIds.textViewEmptyList).setVisibility(View.GONE);
                requireView().findViewById(ViewIds.progressIndicator).setVisibility(View.VISIBLE);
            }
        } else if (status == 0) {
            showClosures();
            hideLoading();
        } else if (status == 2) {
            showClosures();
            hideLoading();
            getApiErrorHandler().showErrorSimple(getContext(), resource.errorResponse, resource.httpCode);
        }
    };

    // In landscape the filter beside the list disables the list while it is being edited
    private final Observer<FilterStatus> filterStateObserver = state -> {
        boolean edited = state == FilterStatus.EDITED;
        requireView().findViewById(ViewIds.viewListDisabled).setVisibility(edited ? View.VISIBLE : View.GONE);
        swipeRefreshLayout().setEnabled(!edited);
    };

    // Loads the next page once the list is scrolled within five items of its end
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int visible = layoutManager.getChildCount();
            int total = layoutManager.getItemCount();
            int past = layoutManager.findFirstVisibleItemPosition();
            if (visible + past >= total - 5 && !loading && !swipeRefreshLayout().isRefreshing() && viewModel.loadNextPage()) {
                loading = true;
                setFooterVisible(true);
                viewModel.loadClosuresList().observe(ClosureListFragment2.this, loadStateObserver);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(requireActivity(), getViewModelFactory()).get(CViewModelClosures.class);
        return inflater.inflate(R.layout.fragment_closures, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getOrientationManager().getOrientation(getContext()) == PageOrientation.PORTRAIT) {
            ActivityNavigator navigator = getActivityCallback();
            if (navigator != null) {
                navigator.setNavigationIcon(R.drawable.menu_back);
                navigator.setTitle(R.string.label_closures);
            }
        } else {
            viewModel.getUiStateLiveData().observe(this, filterStateObserver);
        }

        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new ClosureListAdapter(closure -> {
            openClosureDetail(closure);
            return Unit.INSTANCE;
        });
        RecyclerView recyclerView = requireView().findViewById(ViewIds.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout().setOnRefreshListener(() -> {
            if (!loading) {
                viewModel.refreshClosures();
                viewModel.loadClosuresList().observe(this, loadStateObserver);
            } else {
                swipeRefreshLayout().setRefreshing(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ((RecyclerView) requireView().findViewById(ViewIds.recyclerView)).addOnScrollListener(scrollListener);
        // the closures kept by the view model are shown again; they are cleared when a new closure was requested
        if (viewModel.getClosures() != null) {
            showClosures();
        } else {
            viewModel.loadClosuresList().observe(this, loadStateObserver);
        }
        // closures in processing change their state: the list is reloaded after the refresh interval
        viewModel.scheduleRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((RecyclerView) requireView().findViewById(ViewIds.recyclerView)).removeOnScrollListener(scrollListener);
        viewModel.cancelRefresh();
        hideLoading();
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (inflater != null) {
            inflater.inflate(R.menu.menu_closures, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item != null ? item.getItemId() : 0;
        if (itemId == R.id.action_add) {
            if (AppUtils.isClickAllowed()) {
                openNewClosure();
            }
            return true;
        }
        if (itemId == R.id.action_filter) {
            if (AppUtils.isClickAllowed()) {
                showFilterSheet();
            }
            return true;
        }
        if (itemId == R.id.action_sort) {
            if (AppUtils.isClickAllowed() && !isListBusy()) {
                showSortDialog();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int[] getNavigationResources() {
        return new int[]{R.drawable.side_control_back, R.drawable.side_control_sort, 0, R.drawable.side_control_new};
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void onFinish() {
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator navigator = getActivityCallback();
            if (navigator != null) {
                navigator.navigateBack();
            }
        }
    }

    @Override
    public void onSecondaryAction() {
        if (AppUtils.isClickAllowed() && !isListBusy()) {
            showSortDialog();
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
        if (AppUtils.isClickAllowed()) {
            openNewClosure();
        }
    }

    @Override
    public void onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator navigator = getActivityCallback();
            if (navigator != null) {
                navigator.navigateBack();
            }
        }
    }

    private void openClosureDetail(CReportClosureDto closure) {
        CActivityClosureDetail.Companion.start(requireContext(), closure.getId(), closure.getType());
    }

    private void openNewClosure() {
        CActivityClosureNew.Companion.startForResult(requireActivity());
    }

    private void showFilterSheet() {
        ClosureFilterView filterView = new ClosureFilterView(requireContext(), viewModel, null, 0);
        bottomSheet = new CustomViewBottomSheetDialog(filterView);
        bottomSheet.show(requireActivity().getSupportFragmentManager(), "CDialogFragmentBottomSheetCustomView");
    }

    private void showSortDialog() {
        ClosuresSorterView sorterView = new ClosuresSorterView(getContext(), viewModel, null, 0);
        new FilterDialogFragment(sorterView, DialogGravityKt.getTopEndGravity(getContext()))
                .show(requireActivity().getSupportFragmentManager(), "CDialogFragmentCustomPosition");
    }

    private void showClosures() {
        adapter.setClosures(viewModel.getClosures());
        View emptyView = requireView().findViewById(ViewIds.textViewEmptyList);
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void hideLoading() {
        swipeRefreshLayout().setRefreshing(false);
        loading = false;
        requireView().findViewById(ViewIds.progressIndicator).setVisibility(View.GONE);
        setFooterVisible(false);
    }

    private void setFooterVisible(boolean visible) {
        requireView().findViewById(ViewIds.relativeLayoutFooter).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private boolean isListBusy() {
        return swipeRefreshLayout().isRefreshing()
                || requireView().findViewById(ViewIds.progressIndicator).getVisibility() == View.VISIBLE
                || requireView().findViewById(ViewIds.relativeLayoutFooter).getVisibility() == View.VISIBLE;
    }

    private SwipeRefreshLayout swipeRefreshLayout() {
        return requireView().findViewById(ViewIds.swipeRefreshLayout);
    }
}
