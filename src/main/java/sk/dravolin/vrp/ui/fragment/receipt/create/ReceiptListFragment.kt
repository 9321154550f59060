package sk.dravolin.vrp.ui.fragment.receipt.create

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import kotlinx.android.synthetic.main.fragment_new_receipt_list.*
import sk.pelrira.crp.client.responses.dto.CServiceDTO
import sk.dravolin.vrp.R
import sk.dravolin.vrp.adapters.BasePermissionFragment
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.ui.activity.CActivityNewReceiptItemDetail
import sk.dravolin.vrp.ui.activity.CActivityNewReceiptSearch
import sk.dravolin.vrp.ui.activity.SlideDirection
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.KeyboardHelper
import sk.dravolin.vrp.util.ReceiptUtils
import sk.dravolin.vrp.util.extensions.afterTextChanged
import sk.dravolin.vrp.viewmodel.StatusResource

/**
 * New receipt: the services as a list. A tap opens the item detail, the plus button adds the service
 * (or opens the item detail when the service has no price).
 * In search mode (CActivityNewReceiptSearch) a search field above the list filters the services by text,
 * and the chosen service always goes through the item detail, whose result the hosting activity receives.
 */
class ReceiptListFragment : BasePermissionFragment() {

    companion object {
        const val TAG = "CFragmentNewReceiptList"
        private const val KEY_SEARCH = "key.search"

        fun newInstance(search: Boolean = false): ReceiptListFragment = ReceiptListFragment().apply {
            arguments = Bundle().apply { putBoolean(KEY_SEARCH, search) }
        }
    }

    private lateinit var viewModel: CViewModelNewReceipt
    private lateinit var adapter: ReceiptServiceAdapter
    private var search = false

    // status 1 = loading, 0 = success, 2 = error
    private val servicesObserver = Observer<StatusResource> { resource ->
        when (resource?.status) {
            1 -> {
                progressIndicator.visibility = View.VISIBLE
                textViewNoServiceData.visibility = View.GONE
            }
            0 -> {
                progressIndicator.visibility = View.GONE
                adapter.setServices(viewModel.loadServices(false))
                textViewNoServiceData.visibility = if (adapter.allServicesCount == 0) View.VISIBLE else View.GONE
            }
            2 -> {
                progressIndicator.visibility = View.GONE
                textViewNoServiceData.visibility = View.VISIBLE
                apiErrorHandler.showErrorSimple(context, resource.errorResponse, resource.httpCode)
            }
        }
    }

    override fun onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.navigateBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        search = arguments?.getBoolean(KEY_SEARCH) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CViewModelNewReceipt::class.java)
        return inflater.inflate(R.layout.fragment_new_receipt_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (orientationManager.getOrientation(context) == PageOrientation.PORTRAIT) {
            activityCallback?.setNavigationIcon(R.drawable.menu_back)
            activityCallback?.setTitle(ReceiptUtils.getReceiptTypeLabel(context, viewModel.receiptType))
            if (!search) {
                requireActivity().findViewById<FrameLayout>(R.id.frameLayoutSegmentedButtonGroup)?.visibility = View.VISIBLE
                requireActivity().findViewById<RelativeLayout>(R.id.relativeLayoutSearch)?.visibility = View.VISIBLE
                requireActivity().findViewById<TextView>(R.id.textViewSearchHint)?.setOnClickListener {
                    CActivityNewReceiptSearch.start(requireContext(), viewModel.receiptType, viewModel.chit)
                }
            }
        }

        adapter = ReceiptServiceAdapter(localeManager, { service -> openDetail(service) }, { service ->
            if (!search && service.priceWithVat != null) {
                viewModel.addOrIncrementItem(service)
            } else {
                openDetail(service)
            }
        }, textViewEmptySearch)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        if (search) {
            editTextSearch.visibility = View.VISIBLE
            editTextSearch.afterTextChanged { adapter.filter.filter(it) }
            editTextSearch.requestFocus()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.observeServices(false).observe(this, servicesObserver)
    }

    override fun onPause() {
        super.onPause()
        KeyboardHelper.hideKeyboard(context, editTextSearch)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        if (!search) {
            inflater?.inflate(R.menu.menu_new_receipt, menu)
        }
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

    private fun openDetail(service: CServiceDTO) {
        val item = viewModel.findItemByService(service)
        CActivityNewReceiptItemDetail.start(requireContext(), item ?: viewModel.createServiceItem(service), viewModel.receiptType,
                if (item == null) EditMode.NEW else EditMode.EDIT, TAG)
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
