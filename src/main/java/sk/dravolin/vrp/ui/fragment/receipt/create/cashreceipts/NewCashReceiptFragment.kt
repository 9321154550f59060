/*
 * Collects the amount for a cash receipt, validates it and hands it to a view model, which either
 * submits it or sends it on to a payment schedule screen. For invoices it also collects an invoice
 * number, an optional dynamic text and an optional customer id. The layout, menu and side controls
 * all follow receiptType, read from a CViewModelNewCashReceipt scoped to the host activity, so the
 * type and customer are shared with anything else using that activity's view model. A direct
 * submit returns a LiveData that receiptObserver follows to show progress, an error or the receipt
 * detail. The view model is fetched in onCreateView, so it must happen before any callback that
 * reads it.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.cashreceipts

import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.support.annotation.StringRes
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.AppCompatTextView
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.okButton
import java.math.BigDecimal
import sk.pelrira.crp.client.model.enumerates.ECustomerIdType
import sk.dravolin.vrp.R
import sk.dravolin.vrp.adapters.NavigationFragment
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.ui.activity.CActivityPaymentSchedule
import sk.dravolin.vrp.ui.activity.CActivityReceiptDetail
import sk.dravolin.vrp.core.common.receipt.ReceiptItem
import sk.dravolin.vrp.ui.fragment.receipt.create.CustomerIdTypeAdapter
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.KeyboardHelper
import sk.dravolin.vrp.util.NumberFormatter
import sk.dravolin.vrp.util.ReceiptUtils
import sk.dravolin.vrp.filter.RegexInputFilter
import sk.dravolin.vrp.viewmodel.Resource

class NewCashReceiptFragment : NavigationFragment() {

    /**
     * Created fresh on each "sending" status and dismissed on failure, on success and in onPause.
     */
    private var progressDialog: AlertDialog? = null
    /**
     * Kept so showMessageDialog can dismiss the previous message before showing the next, which
     * leaves at most one on screen.
     */
    private var messageDialog: AlertDialog? = null
    /**
     * Held only so onPause can close an open customer id dialog.
     */
    private var customerIdDialog: DialogInterface? = null
    private lateinit var viewModel: CViewModelNewCashReceipt
    /**
     * Posts the delayed keyboard runnable from onResume; created in onCreateView and cleared in
     * onPause.
     */
    private lateinit var keyboardHandler: Handler

    override fun isValid(): Boolean = false

    /**
     * Like the other actions here, this runs only when AppUtils.isClickAllowed() returns true.
     */
    override fun onSecondaryAction() {
        if (AppUtils.isClickAllowed()) {
            showCustomerIdDialog()
        }
    }

    override fun onFinish() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.navigateBack()
        }
    }

    /**
     * The reset action submits the receipt, just like the submit menu item and the keyboard Done
     * action.
     */
    override fun onReset() {
        if (AppUtils.isClickAllowed()) {
            submitReceipt()
        }
    }

    override fun onRelease() {}

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.menu_new_receipt, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the activity rather than the fragment, so the receipt type and customer come
        // from whatever set them on the shared instance.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[CViewModelNewCashReceipt::class.java]
        keyboardHandler = Handler()

        return inflater.inflate(R.layout.fragment_new_cash_receipt, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Both known items return true even when the click guard suppresses the action; any other
        // item goes to super.
        when (item?.itemId) {
            R.id.action_customer_id -> if (AppUtils.isClickAllowed()) {
                showCustomerIdDialog()
            }
            R.id.action_submit -> if (AppUtils.isClickAllowed()) {
                submitReceipt()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // A null token removes every pending callback, so a keyboard runnable from onResume that
        // has not run yet is dropped.
        keyboardHandler.removeCallbacksAndMessages(null)
        progressDialog?.dismiss()
        customerIdDialog?.dismiss()
        KeyboardHelper.hideKeyboard(context, view)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        val menuCustomerIdItem = menu?.findItem(R.id.action_customer_id)
        // Runs again after invalidateOptionsMenu in the customer dialog, which switches the icon
        // from off to on once a customer is saved.
        menuCustomerIdItem?.isVisible = viewModel.receiptType == ReceiptItemKind.INVOICE
        menuCustomerIdItem?.setIcon(
                if (viewModel.customer == null)
                    R.drawable.menu_customer_id_off
                else
                    R.drawable.menu_customer_id_on
        )
        super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        val r: Runnable
        // Focuses the first field the user fills in, the invoice number for INVOICE and the amount
        // otherwise, then shows the keyboard for that same field 200 ms later.
        if (viewModel.receiptType == ReceiptItemKind.INVOICE) {
            view?.findViewById<EditText>(R.id.editTextValueInvoiceNumber)?.requestFocus()
            r = Runnable {
                KeyboardHelper.showKeyboard(context, view?.findViewById<AppCompatEditText>(R.id.editTextValueInvoiceNumber))
            }
        } else {
            view?.findViewById<EditText>(R.id.editTextValueAmount)?.requestFocus()
            r = Runnable {
                KeyboardHelper.showKeyboard(context, view?.findViewById<AppCompatEditText>(R.id.editTextValueAmount))
            }
        }
        keyboardHandler.postDelayed(r, 200L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back icon and the type-based toolbar title are set only in portrait.
        val orientation = orientationManager.getOrientation(context)
        if (orientation == PageOrientation.PORTRAIT) {
            activityCallback?.setNavigationIcon(R.drawable.menu_back)
            activityCallback?.setToolbarTitle(ReceiptUtils.getReceiptTypeLabel(context, viewModel.receiptType))
        }
        // The invoice number row is shown only for INVOICE. The dynamic text row also needs the
        // dashboard's dynamicText to be true, and a null dashboard counts as false.
        if (viewModel.receiptType == ReceiptItemKind.INVOICE) {
            view.findViewById<RelativeLayout>(R.id.relativeLayoutInvoiceNumber).visibility = View.VISIBLE
            view.findViewById<View>(R.id.separatorInvoiceNumber).visibility = View.VISIBLE
            val dashboardV2 = viewModel.loadDashboard()
            if (dashboardV2?.dynamicText == true) {
                view.findViewById<RelativeLayout>(R.id.relativeLayoutDynamicText).visibility = View.VISIBLE
                view.findViewById<View>(R.id.separatorDynamicText).visibility = View.VISIBLE
            }
        }
        // Any type other than DEPOSIT, WITHDRAW or INVOICE throws here, so only those three can
        // open this screen.
        val labelRes = when (viewModel.receiptType) {
            ReceiptItemKind.DEPOSIT -> R.string.hint_new_receipt_deposit_amount_label
            ReceiptItemKind.WITHDRAW -> R.string.hint_new_receipt_withdraw_amount_label
            ReceiptItemKind.INVOICE -> R.string.hint_new_receipt_invoice_amount_label
            else -> throw IllegalStateException("Unexpected receipt type " + viewModel.receiptType + " in CFragmentNewCashReceipt.")
        }
        view.findViewById<AppCompatTextView>(R.id.textViewLabelAmount).text = getString(labelRes)
        // Invoice amounts use positiveAmountFilter and the other types use amountFilter. The zero
        // check in submitReceipt applies only to non-invoice types.
        if (viewModel.receiptType == ReceiptItemKind.INVOICE) {
            view.findViewById<AppCompatEditText>(R.id.editTextValueAmount).filters = viewModel.positiveAmountFilter()
            view.findViewById<AppCompatEditText>(R.id.editTextValueInvoiceNumber).filters = viewModel.descriptionFilter()
            view.findViewById<AppCompatEditText>(R.id.editTextValueDynamicText).filters = viewModel.itemNameFilter()
        } else {
            view.findViewById<AppCompatEditText>(R.id.editTextValueAmount).filters = viewModel.amountFilter()
        }
        // When the dynamic text field is shown, it becomes the field whose Done action submits.
        if (viewModel.receiptType == ReceiptItemKind.INVOICE) {
            val dashboardV2 = viewModel.loadDashboard()
            if (dashboardV2?.dynamicText == true) {
                view.findViewById<AppCompatEditText>(R.id.editTextValueDynamicText).setRawInputType(InputType.TYPE_CLASS_TEXT)
                view.findViewById<AppCompatEditText>(R.id.editTextValueDynamicText).setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (AppUtils.isClickAllowed()) {
                            submitReceipt()
                        }
                        return@setOnEditorActionListener true
                    } else {
                        return@setOnEditorActionListener false
                    }
                }
                // Returning here leaves the amount field without the Done IME option and listener
                // that the code below adds.
                return
            }
        }
        // Gives the amount field a Done action and turns off the full-screen extract editor, so
        // Done submits straight from the amount field.
        view.findViewById<AppCompatEditText>(R.id.editTextValueAmount).imeOptions = EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        view.findViewById<AppCompatEditText>(R.id.editTextValueAmount).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (AppUtils.isClickAllowed()) {
                    submitReceipt()
                }
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }
    }

    override fun onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.navigateBack()
        }
    }

    private fun showCustomerIdDialog() {
        val context = requireContext()
        val customerIdView = View.inflate(context, R.layout.view_customer_id, null)
        // Restricts the customer id to ASCII letters and digits.
        val filters = arrayOf<InputFilter>(RegexInputFilter("[a-zA-Z0-9]*", 50, false))
        customerIdView.findViewById<AppCompatEditText>(R.id.editTextCustomerIdValue).also {
            it.filters = filters
            it.setText(viewModel.customer?.id)
        }
        val spinnerAdapter = CustomerIdTypeAdapter(
                context,
                R.layout.spinner_selected_item_settings,
                R.layout.spinner_dropdown_item_settings
        )
        customerIdView.findViewById<AppCompatSpinner>(R.id.spinnerCustomerIdType).also {
            it.adapter = spinnerAdapter
            // A negative position, for example when no customer is set yet, falls back to index 1.
            val position = spinnerAdapter.getPosition(viewModel.customer?.idType).let { pos -> if (pos >= 0) pos else 1 }
            it.setSelection(position)
        }
        // Not cancelable, so only Save or Cancel closes it; both hide the keyboard.
        customerIdDialog = requireActivity().alert {
            isCancelable = false
            titleResource = R.string.dialog_title_customer_id
            customView = customerIdView
            positiveButton(R.string.dialog_button_save) {
                if (AppUtils.isClickAllowed()) {
                    // After saving, the options menu is invalidated and the side controls are
                    // reapplied, so both show the customer-id-on state.
                    val eCustomerIdType = customerIdView.findViewById<AppCompatSpinner>(R.id.spinnerCustomerIdType).selectedItem as ECustomerIdType
                    viewModel.setCustomer(eCustomerIdType, customerIdView.findViewById<AppCompatEditText>(R.id.editTextCustomerIdValue).text.toString())
                    KeyboardHelper.hideKeyboard(requireContext(), customerIdView.findViewById<AppCompatEditText>(R.id.editTextCustomerIdValue))
                    requireActivity().invalidateOptionsMenu()
                    applyNavigationResources()
                }
            }
            negativeButton(R.string.dialog_button_cancel) {
                KeyboardHelper.hideKeyboard(requireContext(), customerIdView.findViewById<AppCompatEditText>(R.id.editTextCustomerIdValue))
            }
        }.show()
    }

    private fun submitReceipt() {
        // Needs the view to exist; a null from parseDecimal is treated as a missing amount.
        val amount = NumberFormatter.parseDecimal(view!!.findViewById<AppCompatEditText>(R.id.editTextValueAmount).text.toString())
        val messageRes: Int
        var titleRes = R.string.dialog_title_fill_all_fields
        // Checks run in order: missing amount, then a non-positive amount for non-invoice types,
        // then an empty invoice number, then the payment schedule route or a direct submit. For
        // example, WITHDRAW with "0" gives compareTo 0, which shows the zero-amount message under
        // the bad-value title, while INVOICE with "0" passes this step.
        if (amount == null) {
            messageRes = R.string.dialog_message_fill_amount
        } else if (viewModel.receiptType != ReceiptItemKind.INVOICE && amount.compareTo(BigDecimal.ZERO) <= 0) {
            messageRes = R.string.dialog_message_zero_amount
            titleRes = R.string.dialog_title_bad_value
        } else {
            if (viewModel.receiptType == ReceiptItemKind.INVOICE && view!!.findViewById<AppCompatEditText>(R.id.editTextValueInvoiceNumber).text.toString().isEmpty()) {
                showMessageDialog(R.string.dialog_message_fill_invoice_number, titleRes)
                return
            }
            // When a schedule is needed, the receipt items are built with the formatted invoice
            // item name and passed to CActivityPaymentSchedule. The items go along with the
            // dynamic text, invoice number, chit and customer, and nothing is submitted from here.
            if (viewModel.isPaymentScheduleNeeded(viewModel.receiptType, amount)) {
                val itemName = String.format(getString(R.string.text_invoice_item_name), view!!.findViewById<AppCompatEditText>(R.id.editTextValueInvoiceNumber).text.toString())
                CActivityPaymentSchedule.start(context, viewModel.receiptType, viewModel.buildReceiptItems(amount, itemName) as List<ReceiptItem>, view!!.findViewById<AppCompatEditText>(R.id.editTextValueDynamicText).text.toString(), view!!.findViewById<AppCompatEditText>(R.id.editTextValueInvoiceNumber).text.toString(), viewModel.chit, viewModel.customer)
                return
            }
            // Observed with the fragment as the lifecycle owner, so updates reach receiptObserver
            // only while the fragment is active.
            viewModel.submitReceipt(
                    amount,
                    view!!.findViewById<AppCompatEditText>(R.id.editTextValueInvoiceNumber).text.toString(),
                    view!!.findViewById<AppCompatEditText>(R.id.editTextValueDynamicText).text.toString(),
                    viewModel.receiptType
            ).observe(this, receiptObserver)
            return
        }
        // Reached only for the first two validation failures; every other path has already
        // returned.
        showMessageDialog(messageRes, titleRes)
    }

    private fun showMessageDialog(@StringRes messageRes: Int, @StringRes titleRes: Int) {
        // Closes any message still showing so dialogs do not stack.
        messageDialog?.dismiss()
        messageDialog = requireActivity().alert(getString(messageRes), getString(titleRes)) {
            okButton { }
        }.show() as AlertDialog
        // Only the OK button closes the message; back and outside touches are ignored.
        messageDialog?.setCancelable(false)
        messageDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Four slots: back, customer id, an empty slot and submit. INVOICE with no customer gives
     * [back, customer_id_off, 0, submit], INVOICE with a customer gives [back, customer_id_on, 0,
     * submit], and DEPOSIT or WITHDRAW gives [back, 0, 0, submit].
     */
    override fun getNavigationResources(): IntArray {
        return if (viewModel.receiptType == ReceiptItemKind.INVOICE) {
            if (viewModel.customer == null) {
                intArrayOf(R.drawable.side_control_back, R.drawable.side_control_customer_id_off, 0, R.drawable.side_control_submit)
            } else {
                intArrayOf(R.drawable.side_control_back, if (viewModel.receiptType == ReceiptItemKind.INVOICE && viewModel.customer != null) R.drawable.side_control_customer_id_on else 0, 0, R.drawable.side_control_submit)
            }
        } else {
            intArrayOf(R.drawable.side_control_back, if (viewModel.receiptType == ReceiptItemKind.INVOICE && viewModel.customer != null) R.drawable.side_control_customer_id_on else 0, 0, R.drawable.side_control_submit)
        }
    }

    // Status codes: 1 = sending, 2 = failed, 0 = sent
    private val receiptObserver = Observer<Resource<Long>> {
        // A null resource or any other status is ignored. Each "sending" update replaces
        // progressDialog with a new dialog.
        when {
            it?.status == 1 -> {
                progressDialog = requireActivity().indeterminateProgressDialog(getString(R.string.dialog_message_progress_sending_receipt))
                progressDialog?.setCancelable(false)
                progressDialog?.show()
            }
            it?.status == 2 -> {
                progressDialog?.dismiss()
                // The error body and HTTP code from the resource are passed on so the handler can
                // show the error.
                apiErrorHandler.showErrorSimple(context, it.errorResponse, it.httpCode)
            }
            it?.status == 0 -> {
                progressDialog?.dismiss()
                // Opens the receipt detail with the id carried in the resource's data.
                CActivityReceiptDetail.start(context, it.data, true)
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; all receipt state is read from the activity-scoped view model.
         */
        fun newInstance(): NewCashReceiptFragment {
            return NewCashReceiptFragment()
        }
    }
}
