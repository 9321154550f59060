package sk.dravolin.vrp.ui.fragment.receipt.create

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import kotlinx.android.synthetic.main.fragment_new_receipt_grid.*
import sk.pelrira.crp.client.responses.dto.CCategoryDto
import sk.dravolin.vrp.R
import sk.dravolin.vrp.adapters.BasePermissionFragment
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.ui.activity.CActivityNewReceiptSearch
import sk.dravolin.vrp.ui.activity.SlideDirection
import sk.dravolin.vrp.ui.customview.categoryfilter.FilterListener
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.ReceiptUtils
import sk.dravolin.vrp.viewmodel.StatusResource

/**
 * New receipt: the services as a grid of tiles, filtered by the category filter above it.
 * A tap adds the service (or opens the item detail when the service has no price), a long tap opens the item detail.
 */
class ReceiptGridFragment : BasePermissionFragment() {

    companion object {
        const val TAG = "CFragmentNewReceiptGrid"

        fun newInstance(): ReceiptGridFragment = ReceiptGridFragment()
    }

    private lateinit var viewModel: CViewModelNewReceipt
    private lateinit var adapter: ServiceGridAdapter

    // status 1 = loading, 0 = success, 2 = error
    private val servicesObserver = Observer<StatusResource> { resource ->
        when (resource?.status) {
            1 -> {
                progressIndicator.visibility = View.VISIBLE
                textViewNoServiceData.visibility = View.GONE
            }
            0 -> {
                progressIndicator.visibility = View.GONE
                adapter.updateServices(viewModel.loadServices(false))
                textViewNoServiceData.visibility = if (adapter.getServiceCount() == 0) View.VISIBLE else View.GONE
            }
            2 -> {
                progressIndicator.visibility = View.GONE
                textViewNoServiceData.visibility = View.VISIBLE
                apiErrorHandler.showErrorSimple(context, resource.errorResponse, resource.httpCode)
            }
        }
    }

    private val categoriesObserver = Observer<StatusResource> { resource ->
        if (resource?.status == 0) {
            categoryFilter.setDataSet(viewModel.getCategories())
        }
    }

    private val changeObserver = Observer<Boolean> {
        adapter.notifyDataSetChanged()
    }

    override fun onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.navigateBack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CViewModelNewReceipt::class.java)
        return inflater.inflate(R.layout.fragment_new_receipt_grid, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val orientation = orientationManager.getOrientation(context)
        if (orientation == PageOrientation.PORTRAIT) {
            activityCallback?.setNavigationIcon(R.drawable.menu_back)
            activityCallback?.setTitle(ReceiptUtils.getReceiptTypeLabel(context, viewModel.receiptType))
            requireActivity().findViewById<FrameLayout>(R.id.frameLayoutSegmentedButtonGroup)?.visibility = View.VISIBLE
            requireActivity().findViewById<RelativeLayout>(R.id.relativeLayoutSearch)?.visibility = View.VISIBLE
            requireActivity().findViewById<TextView>(R.id.textViewSearchHint)?.setOnClickListener {
                CActivityNewReceiptSearch.start(requireContext(), viewModel.receiptType, viewModel.chit)
            }
        }

        adapter = ServiceGridAdapter(localeManager, viewModel, textViewEmptySearch, orientation, viewModel.receiptType)
        recyclerView.layoutManager = GridLayoutManager(context, if (orientation == PageOrientation.PORTRAIT) 3 else 4)
        recyclerView.adapter = adapter

        categoryFilter.setFilterListener(object : FilterListener {
            override fun onFavoriteToggled(toggled: Boolean) {
                // -1 selects the favourite services
                adapter.filter.filter(if (toggled) "-1" else null)
            }

            override fun onCategoryToggled(toggled: Boolean, category: CCategoryDto) {
                adapter.filter.filter(if (toggled) category.id?.toString() else null)
            }
        })

        viewModel.changeSignal.observe(this, changeObserver)
    }

    override fun onResume() {
        super.onResume()
        viewModel.observeServices(false).observe(this, servicesObserver)
        viewModel.observeCategories(false).observe(this, categoriesObserver)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.menu_new_receipt, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_submit) {
            if (AppUtils.isClickAllowed()) {
                showOverview()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showOverview() {
        if (requireActivity().supportFragmentManager.backStackEntryCount > 0) {
            activityCallback?.navigateBack()
        } else {
            activityCallback?.navigateTo(NewReceiptOverviewFragment.newInstance(), NewReceiptOverviewFragment.TAG,
                    SlideDirection.RIGHT, false, false)
        }
    }
}
