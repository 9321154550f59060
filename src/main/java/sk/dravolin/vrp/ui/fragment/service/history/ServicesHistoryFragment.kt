/*
 * Shows a paged list of service history entries: the general history, or the price history of one
 * service when a service code is passed. onViewCreated wires the RecyclerView and swipe refresh,
 * and onResume attaches the paging scroll listener and calls loadServices. loadServices asks the
 * activity-scoped view model for history and routes each status through loadStateObserver into
 * updateList and hideLoadingViews. The loading flag and three on-screen indicators (swipe spinner,
 * central progress bar, footer) together decide whether paging, refresh and sorting may start.
 * Sorting opens ServicesSorterView2 in a positioned dialog and filtering opens
 * ServiceHistoryFilterView in a bottom sheet, and both act on the same view model.
 */
package sk.dravolin.vrp.ui.fragment.service.history

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import sk.pelrira.crp.client.requests.filter.CServiceHistoryFilterCriteria
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ViewIds
import sk.dravolin.vrp.adapters.NavigationFragment
import sk.dravolin.vrp.dialog.bottomsheet.CustomViewBottomSheetDialog
import sk.dravolin.vrp.dialog.filter.FilterDialogFragment
import sk.dravolin.vrp.dialog.filter.DialogGravityKt.getTopEndGravity
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.service.filter.NameAndValiditySortOrder
import sk.dravolin.vrp.viewmodel.StatusResource
import sk.dravolin.vrp.ui.activity.CActivityBackwardRegistration
import sk.dravolin.vrp.ui.customview.closurefilter.FilterStatus
import sk.dravolin.vrp.ui.customview.closurefilter.ServiceHistoryFilterView
import sk.dravolin.vrp.ui.customview.sorter.ServicesSorterView2
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.KeyboardHelper

class ServicesHistoryFragment : NavigationFragment() {

    companion object {
        /**
         * Uses the same argument scheme as the filter fragment: there are no arguments at all when
         * serviceCode is null.
         */
        fun create(serviceCode: String?): ServicesHistoryFragment {
            val fragment = ServicesHistoryFragment()
            if (serviceCode != null) {
                val args = Bundle()
                args.putString("key.service_code", serviceCode)
                fragment.arguments = args
            }
            return fragment
        }
    }
    private lateinit var viewModel: CViewModelServicesHistory
    private var serviceCode: String? = null
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: ServicesHistoryAdapter
    /**
     * True only while a next page triggered by scrolling is being fetched; hideLoadingViews clears
     * it.
     */
    private var loading = false
    /**
     * Kept so that onPause can dismiss a filter sheet that is still open.
     */
    private var bottomSheet: CustomViewBottomSheetDialog? = null
    /**
     * Mirrors keyboard visibility; while it is true, getNavigationResources leaves out the add
     * control.
     */
    private var actionsHidden = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            serviceCode = it.getSerializable("key.service_code") as String
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
                .get(CViewModelServicesHistory::class.java)
        return inflater.inflate(R.layout.fragment_services_history, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.menu_services_history, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val addItem = menu.findItem(R.id.action_add)
        // Adding is offered only in the general history (no service code) and only to users with
        // role ROLE_02_03_B; getNavigationResources applies the same test to its side control.
        addItem.isVisible = serviceCode.isNullOrEmpty() && roleChecker.hasRole("ROLE_02_03_B")
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean = when (item?.itemId) {
        R.id.action_add -> {
            if (AppUtils.isClickAllowed()) {
                openBackwardRegistration()
            }
            true
        }
        R.id.action_filter -> {
            if (AppUtils.isClickAllowed()) {
                showFilterDialog(serviceCode)
            }
            true
        }
        R.id.action_sort -> {
            // Sorting is refused while any loading indicator is showing; see isBusy.
            if (AppUtils.isClickAllowed() && !isBusy()) {
                showPositionDialog()
            }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In portrait the activity toolbar gets a back icon and a title chosen by whether one
        // service is shown. In other orientations the filter edit state is observed instead, so
        // the list can be locked while a filter is edited.
        if (orientationManager.getOrientation(context) === PageOrientation.PORTRAIT) {
            activityCallback?.apply {
                setNavigationIcon(R.drawable.menu_back)
                if (serviceCode.isNullOrEmpty()) {
                    setTitle(R.string.title_services_history)
                } else {
                    setTitle(R.string.title_services_price_history)
                }
            }
        } else {
            viewModel.editStateLiveData.observe(this, filterObserver)
        }
        layoutManager = LinearLayoutManager(activity)
        adapter = ServicesHistoryAdapter(localeManager)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = this@ServicesHistoryFragment.layoutManager
            adapter = this@ServicesHistoryFragment.adapter
        }
        // For a single service the view model is refreshed and set to validity newest first with
        // empty criteria. onViewCreated runs before onResume, so this happens before the first
        // loadServices call.
        if (!serviceCode.isNullOrEmpty()) {
            viewModel.refresh()
            viewModel.setSortOrder(NameAndValiditySortOrder.VALID_FROM_DESC)
            viewModel.setFilterCriteria(CServiceHistoryFilterCriteria())
        }
        // A pull during a scroll-triggered page load is rejected by stopping the spinner at once;
        // otherwise the view model is refreshed and a reload is forced.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setOnRefreshListener {
            if (!loading) {
                viewModel.refresh()
                loadServices(true)
            } else {
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).addOnScrollListener(scrollListener)
        // Passing false reuses services the view model already holds, so returning to this screen
        // fetches again only when that list is empty.
        loadServices(false)
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).removeOnScrollListener(scrollListener)
        KeyboardHelper.hideKeyboard(context, view)
        // Reset here so the add control is offered again when the screen comes back.
        actionsHidden = false
        // Clears every indicator and the loading flag, so the screen does not come back looking
        // busy.
        hideLoadingViews()
        bottomSheet?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.navigateBack()
        }
    }

    override fun getNavigationResources(): IntArray {
        // The fourth slot holds side_control_new only under the same conditions as the menu's add
        // item and while the keyboard is hidden; otherwise it is 0, like the third slot.
        return if (!actionsHidden && serviceCode.isNullOrEmpty() && roleChecker.hasRole("ROLE_02_03_B")) {
            intArrayOf(R.drawable.side_control_back, R.drawable.side_control_sort, 0, R.drawable.side_control_new)
        } else {
            intArrayOf(R.drawable.side_control_back, R.drawable.side_control_sort, 0, 0)
        }
    }

    override fun isValid(): Boolean = false

    override fun onKeyboardVisibilityChanged(visible: Boolean) {
        actionsHidden = visible
        applyNavigationResources()
    }

    override fun onSecondaryAction() {
        if (AppUtils.isClickAllowed() && !isBusy()) {
            showPositionDialog()
        }
    }

    override fun onFinish() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.navigateBack()
        }
    }

    override fun onReset() {
        if (AppUtils.isClickAllowed()) {
            // The reset action opens backward registration here, the same as the add menu item.
            openBackwardRegistration()
        }
    }

    override fun onRelease() {}

    private val loadStateObserver = Observer<StatusResource> { statusResource ->
        when (statusResource?.status) {
            // in progress
            1 -> {
                // The central progress bar is shown only for a plain load; when the swipe spinner
                // or the paging footer already shows progress, nothing more is added.
                if (requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing || loading) return@Observer
                requireView().findViewById<ProgressBar>(ViewIds.progressIndicator).visibility = VISIBLE
            }
            // error
            2 -> {
                // On error the adapter still receives whatever services the view model currently
                // holds before the error is shown.
                updateList()
                hideLoadingViews()
                apiErrorHandler.showErrorSimple(context, statusResource.errorResponse, statusResource.httpCode)
            }
            // success
            0 -> {
                updateList()
                hideLoadingViews()
            }
        }
    }
    private val filterObserver = Observer { filterStatus: FilterStatus? ->
        if (filterStatus === FilterStatus.EDITED) {
            val listDisabledView = requireView().findViewById<View>(ViewIds.viewListDisabled)
            listDisabledView.visibility = VISIBLE
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isEnabled = false
        } else {
            val listDisabledView = requireView().findViewById<View>(ViewIds.viewListDisabled)
            listDisabledView.visibility = GONE
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isEnabled = true
        }
    }

    // Loads the next page once the list is scrolled close to its end
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val visible = layoutManager.childCount
            val total = layoutManager.itemCount
            val past = layoutManager.findFirstVisibleItemPosition()
            // Example: 10 visible children, a first visible position of 35 and 50 items in total
            // give 45 >= 45, so loading starts five items before the end. loadNextPage is
            // evaluated last, so it is called only when no load or refresh is running, and a load
            // starts only if it returns true.
            if (visible + past >= total - 5 &&
                    !loading &&
                    !requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing &&
                    viewModel.loadNextPage()) {
                // Set before loadServices so that further scroll events cannot start a second
                // load, and so that the status observer keeps the central progress bar hidden.
                loading = true
                setFooterVisible(true)
                loadServices(true)
            }
        }
    }

    private fun showPositionDialog() {
        // The sorter is shown in a dialog placed by getTopEndGravity and works directly on the
        // shared view model.
        FilterDialogFragment(
            ServicesSorterView2(context, viewModel, serviceCode),
            getTopEndGravity(context)
        ).show(requireActivity().supportFragmentManager, "CDialogFragmentCustomPosition")
    }

    private fun showFilterDialog(serviceCode: String?) {
        // A new filter view is built each time the sheet opens, and its listeners are attached at
        // once, because no onResume attaches them here as the filter fragment does.
        val filterView = ServiceHistoryFilterView(
            requireContext(),
            viewModel,
            serviceCode,
            orientationManager.getOrientation(context)
        )
        filterView.addListeners()
        bottomSheet = CustomViewBottomSheetDialog(filterView)
        bottomSheet?.show(requireActivity().supportFragmentManager, "CDialogFragmentBottomSheetCustomView")
    }


    private fun loadServices(reload: Boolean) {
        // With reload false, the cached services are shown directly unless there are none. Every
        // fetch observes its status with loadStateObserver for this fragment's lifecycle.
        if (reload || viewModel.services.isNullOrEmpty()) {
            viewModel.loadHistory(serviceCode).observe(this, loadStateObserver)
        } else {
            updateList()
        }
    }

    private fun setFooterVisible(visible: Boolean) {
        requireView().findViewById<RelativeLayout>(ViewIds.relativeLayoutFooter).visibility = if (visible) VISIBLE else GONE
    }

    private fun hideLoadingViews() {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
        loading = false
        requireView().findViewById<ProgressBar>(ViewIds.progressIndicator).visibility = GONE
        setFooterVisible(false)
    }

    private fun updateList() {
        // The empty-list text replaces the list whenever the adapter ends up with no items, on
        // success and on error alike.
        adapter.setServices(viewModel.services)
        if (adapter.itemCount > 0) {
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = VISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.textViewEmptyList).visibility = GONE
        } else {
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = GONE
            requireView().findViewById<AppCompatTextView>(ViewIds.textViewEmptyList).visibility = VISIBLE
        }
    }

    private fun isBusy(): Boolean {
        // Busy means that any of the three loading indicators is visible; the loading flag itself
        // is not checked.
        return requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing ||
                requireView().findViewById<ProgressBar>(ViewIds.progressIndicator).visibility == VISIBLE ||
                requireView().findViewById<RelativeLayout>(ViewIds.relativeLayoutFooter).visibility == VISIBLE
    }

    private fun openBackwardRegistration() {
        CActivityBackwardRegistration.start(context)
    }
}
