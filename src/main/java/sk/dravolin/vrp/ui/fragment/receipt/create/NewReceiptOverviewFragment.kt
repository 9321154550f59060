package sk.dravolin.vrp.ui.fragment.receipt.create

import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import atownsend.swipeopenhelper.SwipeOpenItemTouchHelper
import kotlinx.android.synthetic.main.fragment_new_receipt_overview.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.okButton
import sk.dravolin.vrp.R
import sk.dravolin.vrp.adapters.NavigationFragment
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.ui.activity.CActivityPaymentSchedule
import sk.dravolin.vrp.ui.activity.CActivityReceiptDetail
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.KeyboardHelper
import sk.dravolin.vrp.util.NumberFormatter
import sk.dravolin.vrp.util.ReceiptUtils
import sk.dravolin.vrp.util.extensions.afterTextChanged
import sk.dravolin.vrp.viewmodel.Resource

/**
 * Overview of the new receipt: its items (swipe to delete, tap to edit), a note and the total.
 * Submitting goes to the payment schedule when the receipt is paid by payment types or in foreign currency,
 * otherwise the receipt is sent directly and its detail is shown.
 */
class NewReceiptOverviewFragment : NavigationFragment() {

    companion object FACTORY {
        const val TAG = "CFragmentNewReceiptOverview"

        fun newInstance(): NewReceiptOverviewFragment = NewReceiptOverviewFragment()
    }

    private lateinit var viewModel: CViewModelNewReceipt
    private lateinit var adapter: ReceiptGridAdapter
    private var progressDialog: AlertDialog? = null
    private var messageDialog: AlertDialog? = null

    private val changeObserver = Observer<Boolean> {
        showItems()
    }

    // Status codes: 1 = sending, 2 = failed, 0 = sent
    private val receiptObserver = Observer<Resource<Long>> {
        when (it?.status) {
            1 -> {
                progressDialog = requireActivity().indeterminateProgressDialog(getString(R.string.dialog_message_progress_sending_receipt))
                progressDialog?.setCancelable(false)
                progressDialog?.show()
            }
            2 -> {
                progressDialog?.dismiss()
                apiErrorHandler.showErrorSimple(context, it.errorResponse, it.httpCode)
            }
            0 -> {
                progressDialog?.dismiss()
                CActivityReceiptDetail.start(requireContext(), it.data, true)
            }
        }
    }

    override fun getNavigationResources(): IntArray =
            intArrayOf(R.drawable.side_control_back, 0, 0, R.drawable.side_control_submit)

    override fun isValid(): Boolean = false

    override fun onFinish() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.navigateBack()
        }
    }

    override fun onReset() {
        if (AppUtils.isClickAllowed()) {
            submit()
        }
    }

    override fun onRelease() {}

    override fun onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.navigateBack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CViewModelNewReceipt::class.java)
        return inflater.inflate(R.layout.fragment_new_receipt_overview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (orientationManager.getOrientation(context) == PageOrientation.PORTRAIT) {
            activityCallback?.setNavigationIcon(R.drawable.menu_back)
            activityCallback?.setTitle(ReceiptUtils.getReceiptTypeLabel(context, viewModel.receiptType))
        }

        adapter = ReceiptGridAdapter(localeManager, viewModel.receiptType) { item, position ->
            viewModel.removeItemByCode(item.uuid)
            adapter.notifyItemRemoved(position)
            showTotal()
        }
        recyclerViewOverview.layoutManager = LinearLayoutManager(context)
        recyclerViewOverview.adapter = adapter
        val swipeHelper = SwipeOpenItemTouchHelper(SwipeOpenItemTouchHelper.SimpleCallback(ItemTouchHelper.START or ItemTouchHelper.END))
        swipeHelper.attachToRecyclerView(recyclerViewOverview)
        swipeHelper.setPreventZeroSizeViewSwipes(true)

        editTextNote.filters = viewModel.noteFilters
        editTextNote.setText(viewModel.comment)
        editTextNote.afterTextChanged { viewModel.setComment(it) }

        viewModel.changeSignal.observe(this, changeObserver)
        showItems()
    }

    override fun onPause() {
        super.onPause()
        KeyboardHelper.hideKeyboard(context, editTextNote)
        progressDialog?.dismiss()
        messageDialog?.dismiss()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.menu_new_receipt, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_submit) {
            if (AppUtils.isClickAllowed()) {
                submit()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showItems() {
        adapter.setItems(viewModel.items)
        showTotal()
    }

    private fun showTotal() {
        textViewNoItems.visibility = if (viewModel.items.isEmpty()) View.VISIBLE else View.GONE
        textViewTotal.text = NumberFormatter.formatTwoToFourDecimals(localeManager.getLocale(context), viewModel.totalAmount)
    }

    private fun submit() {
        KeyboardHelper.hideKeyboard(context, editTextNote)
        if (viewModel.items.isEmpty()) {
            messageDialog?.dismiss()
            messageDialog = requireActivity().alert(getString(R.string.text_empty_receipt_items), getString(R.string.title_info)) {
                okButton { }
            }.show() as AlertDialog
            return
        }
        if (viewModel.isSubmittable) {
            CActivityPaymentSchedule.start(requireContext(), viewModel.receiptType, viewModel.items, viewModel.comment,
                    null, viewModel.chit, viewModel.customer)
        } else {
            viewModel.submitReceipt(viewModel.comment, viewModel.receiptType).observe(this, receiptObserver)
        }
    }
}
