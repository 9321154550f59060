/*
 * Runs the payment schedule step of receipt creation, where the user splits the receipt total into
 * payment-type rows and foreign-currency rows, optionally starts a card purchase in an external
 * app, and submits the receipt. PaymentScheduleAdapter holds the rows and reports totals back
 * through updateTotals, which refreshes the labels, the options menu, the floating button and the
 * side controls. CViewModelPaymentSchedule supplies which payment types and currencies remain
 * free, the default row, and the submit call whose LiveData drives resultObserver. onViewCreated
 * must build the adapter before onResume, which adds a default row when the list is empty.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule

import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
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

import kotlinx.android.synthetic.main.fragment_payment_schedule.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog

import java.math.BigDecimal
import java.math.BigDecimal.ZERO

import sk.pelrira.crp.client.responses.dto.CForeignCurrencyExchangeRateDto
import sk.dravolin.vrp.R
import sk.dravolin.vrp.dialog.bottomsheet.BottomSheetAdapter
import sk.dravolin.vrp.dialog.bottomsheet.BottomSheetFragment
import sk.dravolin.vrp.dialog.filter.FilterDialogFragment
import sk.dravolin.vrp.dialog.filter.DialogGravityKt.getBottomEndGravity
import sk.dravolin.vrp.adapters.NavigationFragment
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind
import sk.dravolin.vrp.viewmodel.Resource
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.ui.activity.CActivityReceiptDetail
import sk.dravolin.vrp.ui.customview.payment.AddPaymentTypeListener
import sk.dravolin.vrp.ui.customview.payment.AddPaymentTypeView
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.KeyboardHelper
import sk.dravolin.vrp.util.NumberFormatter
import sk.dravolin.vrp.util.ReceiptUtils

/**
 * Screen for one receipt type and an optional invoice number, both read from the arguments that
 * newInstance writes.
 */
class PaymentScheduleFragment : NavigationFragment() {

    /**
     * Set in onCreate from the arguments; it is only lateinit, so the fragment must be created
     * through newInstance or reading it throws.
     */
    private lateinit var receiptType: ReceiptItemKind
    private lateinit var viewModel: CViewModelPaymentSchedule
    private lateinit var adapter: PaymentScheduleAdapter
    private lateinit var swipeHelper: SwipeOpenItemTouchHelper
    /**
     * Progress dialog shown while the receipt is being sent; dismissed on success, on failure, or
     * in onPause.
     */
    private var mainDialog: AlertDialog? = null
    /**
     * Holds the one info or confirm dialog on screen; each new dialog dismisses the previous one
     * first.
     */
    private var alertDialog: AlertDialog? = null
    private var invoiceNumber: String? = null

    private var bottomSheetFragment: BottomSheetFragment? = null
    /**
     * True while the soft keyboard is visible; getNavigationResources then keeps only the back and
     * submit side controls.
     */
    private var compactSideControls = false

    companion object {
        /**
         * Builds the fragment with its arguments; onCreate reads them back under the same two
         * keys.
         */
        fun newInstance(receiptType: ReceiptItemKind, invoiceNumber: String?): PaymentScheduleFragment {
            return PaymentScheduleFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("key.receipt_type", receiptType)
                    putSerializable("key.invoice_number", invoiceNumber)
                }
            }
        }
    }

    /**
     * Maps the submit call's status codes to UI: 1 shows a non-cancelable progress dialog, 0
     * closes it and opens the receipt detail for the returned id, and 2 closes it and shows the
     * API error; any other status or a null result does nothing.
     */
    private val resultObserver = Observer<Resource<Long>> { result ->
        when (result?.status) {
            // sending in progress
            1 -> {
                val progressText = getString(R.string.dialog_message_progress_sending_receipt)
                mainDialog = requireActivity().indeterminateProgressDialog(progressText)
                mainDialog?.setCancelable(false)
                mainDialog?.show()
            }
            // sent successfully
            0 -> run {
                mainDialog?.dismiss()
                CActivityReceiptDetail.start(context, result.data, true)
            }
            // sending failed
            2 -> {
                mainDialog?.dismiss()
                apiErrorHandler.showErrorSimple(context, result.errorResponse, result.httpCode)
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first one that matches decides the outcome: a remaining
     * amount that cannot be parsed or is positive blocks submission, then a foreign-currency row
     * left unfilled blocks it, then mixing payment types with foreign currencies asks for
     * confirmation, then unfilled rows ask for confirmation, and only otherwise the receipt is
     * sent at once.
     */
    private fun validateAndSubmit() {
        val changeValueString = textViewValueChange.text.toString()
        val changeValue = NumberFormatter.parseDecimal(changeValueString)

        // Example: total 10.00 with 8.00 entered leaves 2.00, so the user is told the schedule is
        // incomplete; a remaining amount of 0 or a negative amount lets the checks continue.
        if (changeValue == null || changeValue.compareTo(ZERO) > 0) {
            val titleText = getString(R.string.dialog_title_uncomplete_ps)
            val messageText = getString(R.string.dialog_message_uncomplete_ps)
            showInfoDialog(titleText, messageText)
        } else {
            if (adapter.hasUnfilledForeignCurrency()) {
                val titleText = getString(R.string.dialog_title_zero_exchange_rate)
                val messageText = getString(R.string.dialog_message_zero_sum_exchange_rate)
                showInfoDialog(titleText, messageText)
            } else {
                // Reached only when every foreign-currency row is filled; having rows of both
                // kinds needs an explicit yes before submitReceipt.
                if (adapter.paymentTypes.isNotEmpty() && adapter.foreignCurrencies.isNotEmpty()) {
                    val titleText = getString(R.string.dialog_title_ps_and_foreign_currency)
                    val messageText = getString(R.string.dialog_message_ps_and_foreign_currency)
                    showConfirmDialog(titleText, messageText) { submitReceipt() }
                } else {
                    if (adapter.hasUnfilledItems()) {
                        val titleText = getString(R.string.dialog_title_zero_sum_payment_type)
                        val messageText = getString(R.string.dialog_message_zero_sum_payment_type)
                        showConfirmDialog(titleText, messageText) { submitReceipt() }
                    } else {
                        submitReceipt()
                    }
                }
            }
        }
    }

    /**
     * Shows a message with a single OK button that the user cannot cancel; pressing OK also closes
     * any swiped-open rows so the list returns to its resting state.
     */
    private fun showInfoDialog(title: String, message: String) {
        alertDialog?.dismiss()

        alertDialog = requireActivity().alert(message, title) {
            positiveButton(android.R.string.ok) {
                swipeHelper.closeAllOpenPositions()
            }
        }.show()
        // Back and outside taps are disabled, so the dialog closes only through its button, or
        // through onPause.
        alertDialog?.setCancelable(false)
        alertDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Yes runs onConfirm; No only closes the dialog. Like showInfoDialog, it first replaces any
     * dialog already shown.
     */
    private fun showConfirmDialog(title: String, message: String, onConfirm: () -> Unit) {
        alertDialog?.dismiss()

        alertDialog = requireActivity().alert(message, title) {
            positiveButton(getString(R.string.dialog_button_yes)) {
                onConfirm.invoke()
            }

            negativeButton(getString(R.string.dialog_button_no)) { }
        }.show()
        alertDialog?.setCancelable(false)
        alertDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Callback from the adapter after each change to the rows, so every dependent control is
     * refreshed here rather than at each edit site.
     */
    private fun updateTotals(total: BigDecimal, alreadyPaid: BigDecimal, change: BigDecimal) {
        textViewValueTotal.text = NumberFormatter.formatTwoToFourDecimals(localeManager.getLocale(context), total)
        textViewValueAlreadyPaid.text = NumberFormatter.formatTwoToFourDecimals(localeManager.getLocale(context), alreadyPaid)
        textViewValueChange.text = NumberFormatter.formatTwoToFourDecimals(localeManager.getLocale(context), change)

        // A negative change selects the expenditure label; for example, -5.00 shows expenditure,
        // while 0 or 3.00 shows remaining.
        val labelChangeId = if (change < ZERO) R.string.text_label_ps_expenditure else R.string.text_label_ps_remaining
        textViewLabelChange.setText(getString(labelChangeId))

        // Rebuilding the menu re-runs onPrepareOptionsMenu, so the pay-by-card item follows the
        // new rows.
        requireActivity().invalidateOptionsMenu()
        updateFabVisibility()
        applyNavigationResources()
        updateNoItemsLabel()
    }

    /**
     * Lists only the currencies the view model still offers given the rows already present;
     * nothing opens when none remain. The chosen index is mapped back into the same list and
     * replaces the currency of the row at position.
     */
    private fun showCurrencyPicker(position: Int) {
        val possibleForeignCurrencies = viewModel.getAvailableCurrencies(adapter.foreignCurrencies)
        val items = possibleForeignCurrencies?.map { it.currencyCode } as ArrayList?

        if (possibleForeignCurrencies != null && items != null && items.isNotEmpty()) {
            // The picker is kept in a field so that onPause can dismiss it.
            bottomSheetFragment = BottomSheetFragment(getOrientationManager().getOrientation(context), BottomSheetAdapter(items) { dialogPosition ->
                adapter.updateForeignCurrency(position, possibleForeignCurrencies[dialogPosition])
            })
            bottomSheetFragment?.show(requireActivity().supportFragmentManager,
                "CDialogFragmentBottomSheetRecyclerView")
        }
    }

    /**
     * Same flow as showCurrencyPicker, but for payment types: the picked entry replaces the
     * payment type of the row at position.
     */
    private fun showPaymentTypePicker(position: Int) {
        val possiblePaymentTypes = viewModel.getAvailablePaymentTypes(adapter.paymentTypes)
        val items = possiblePaymentTypes?.map { it.paymentType } as ArrayList?

        if (possiblePaymentTypes != null && items != null && items.isNotEmpty()) {
            bottomSheetFragment = BottomSheetFragment(getOrientationManager().getOrientation(context), BottomSheetAdapter(items) { dialogPosition ->
                adapter.updatePaymentType(position, possiblePaymentTypes[dialogPosition])
            })
            bottomSheetFragment?.show(requireActivity().supportFragmentManager,
                "CDialogFragmentBottomSheetRecyclerView")
        }
    }

    /**
     * Choice of what the add action creates depends on which features are enabled. With both
     * enabled and no foreign-currency row yet, a popup lets the user pick the kind of row;
     * otherwise, a payment-type row is added when a type is still free and a currency row exists,
     * or a first currency row is added when no payment type is free. With only one feature
     * enabled, a row of that kind is added directly.
     */
    private fun addPaymentItem() {
        if (viewModel.isPaymentTypesEnabled()) {
            if (viewModel.isForeignCurrencyEnabled()) {
                val availablePaymentTypes = viewModel.getAvailablePaymentTypes(adapter.paymentTypes)

                // Each popup handler asks the view model again for the free types at click time
                // instead of reusing this list.
                if (availablePaymentTypes != null && availablePaymentTypes.isNotEmpty() && adapter.foreignCurrencies.isEmpty()) {

                    val addPaymentTypeView = AddPaymentTypeView(context, object : AddPaymentTypeListener {

                        override fun onAddPaymentType() {
                            val availablePaymentTypes = viewModel.getAvailablePaymentTypes(adapter.paymentTypes)
                            adapter.addPaymentType(availablePaymentTypes?.get(0), ZERO)
                        }

                        override fun onAddForeignCurrency() {
                            val availableForeignCurrencies: List<CForeignCurrencyExchangeRateDto>? = viewModel.getAvailableCurrencies(null)
                            adapter.addForeignCurrency(availableForeignCurrencies?.get(0))
                        }

                    }, null, 0)

                    val filterDialogFragmentCustomPosition = FilterDialogFragment(addPaymentTypeView, getBottomEndGravity(context))
                    filterDialogFragmentCustomPosition.show(requireActivity().supportFragmentManager,
                            "CDialogFragmentCustomPosition")
                } else {
                    // Once a foreign-currency row exists, the kind popup is skipped and the first
                    // free payment type is added with a zero amount.
                    if (availablePaymentTypes != null && availablePaymentTypes.isNotEmpty() && adapter.foreignCurrencies.isNotEmpty()) {
                        adapter.addPaymentType(viewModel.getAvailablePaymentTypes(adapter.paymentTypes)?.get(0), ZERO)
                    } else {
                        if (availablePaymentTypes != null && availablePaymentTypes.isEmpty() && adapter.foreignCurrencies.isEmpty()) {
                            val availableForeignCurrencies: List<CForeignCurrencyExchangeRateDto>? = viewModel.getAvailableCurrencies(null)
                            adapter.addForeignCurrency(availableForeignCurrencies?.get(0))
                        }
                    }
                }
            } else {
                // Payment types only: the first free type is added with a zero amount.
                val availablePaymentTypes = viewModel.getAvailablePaymentTypes(adapter.paymentTypes)
                adapter.addPaymentType(availablePaymentTypes?.get(0), ZERO)
            }
        } else {
            // Foreign currency only: the first currency the view model returns is added.
            if (viewModel.isForeignCurrencyEnabled()) {
                val availableForeignCurrencies: List<CForeignCurrencyExchangeRateDto>? = viewModel.getAvailableCurrencies(null)
                adapter.addForeignCurrency(availableForeignCurrencies?.get(0))
            }
        }
    }

    private fun updateNoItemsLabel() {
        if (adapter.itemCount == 0) {
            textViewNoItems.visibility = View.VISIBLE
        } else {
            textViewNoItems.visibility = View.GONE
        }
    }

    /**
     * The floating button exists only in portrait; in landscape it is hidden in onViewCreated and
     * adding goes through the side controls.
     */
    private fun updateFabVisibility() {
        if (getOrientationManager().getOrientation(context) == PageOrientation.PORTRAIT) {
            fab.visibility = if (canAddItem()) View.VISIBLE else View.GONE
        }
    }

    /**
     * With payment types enabled, the starting row is the default type set to the full receipt
     * total; otherwise no row is added and only a recalculation runs, so the totals still reach
     * updateTotals.
     */
    private fun addDefaultItem() {
        if (viewModel.isPaymentTypesEnabled()) {
            val defaultPaymentType = viewModel.getDefaultPaymentType()
            adapter.addPaymentType(defaultPaymentType, viewModel.totalAmount)
        } else {
            adapter.recalculateTotals()
        }
    }

    /**
     * Must match the branches of addPaymentItem, so the button and side control show only when
     * adding will do something.
     */
    private fun canAddItem(): Boolean {
        val availablePaymentTypes = viewModel.getAvailablePaymentTypes(adapter.paymentTypes)
        
        // Since && binds tighter than ||, the three alternatives are: both features enabled with a
        // free payment type or no currency row yet; payment types only with a free type; or
        // foreign currency only with no currency row yet. Example: both features enabled, no free
        // type and one currency row gives false.
        return viewModel.isPaymentTypesEnabled() && viewModel.isForeignCurrencyEnabled()
            && (availablePaymentTypes != null && availablePaymentTypes.isNotEmpty() || adapter.foreignCurrencies.isEmpty())
            || viewModel.isPaymentTypesEnabled() && !viewModel.isForeignCurrencyEnabled() && availablePaymentTypes != null && availablePaymentTypes.isNotEmpty()
            || !viewModel.isPaymentTypesEnabled() && viewModel.isForeignCurrencyEnabled() && adapter.foreignCurrencies.isEmpty()
    }

    /**
     * Card payment is offered only when a card row exists, the view model allows submission, and
     * the receipt type is not INVALID.
     */
    private fun canPayByCard(): Boolean = adapter.hasCardPayment() && viewModel.canSubmit() && receiptType != ReceiptItemKind.INVALID

    /**
     * Hands the card row's amount to an external payment app through a purchase URI; the result
     * comes back through handlePaymentResult. A missing amount, or one of zero or below, only
     * shows an info dialog.
     */
    private fun payByCard() {
        if (adapter.findCardPaymentAmount() != null && (adapter.findCardPaymentAmount()?.compareTo(ZERO) ?: 0) > 0) {
            try {
                val amount: BigDecimal = adapter.findCardPaymentAmount() ?: ZERO
                val avsData : String? = null

                // "978" is the numeric ISO 4217 code of the euro
                val uri = ReceiptUtils.buildPurchaseUri(amount, "978", avsData)
                // Throws ActivityNotFoundException when no installed app handles the purchase URI,
                // which is caught below.
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                val titleText = getString(R.string.dialog_title_no_aevi)
                val messageText = getString(R.string.dialog_message_no_aevi)

                // On yes, the store app is tried first; if that intent cannot be handled either,
                // the store's web page is opened instead.
                showConfirmDialog(titleText, messageText) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=cz.wincor.aevi.smartpos")))
                    } catch (e: ActivityNotFoundException) {
                        startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=cz.wincor.aevi.smartpos")))
                    }
                }
            }
        } else {
            val titleText = getString(R.string.dialog_title_aevi_zero_amount)
            val messageText = getString(R.string.dialog_message_aevi_zero_amount)
            showInfoDialog(titleText, messageText)
        }
    }

    /**
     * Reads the payment app's outcome from the state query parameter of the returned URI.
     * APPROVED, DECLINED and ERROR each show a matching info dialog; a missing URI, a missing
     * state or any other value shows nothing.
     */
    fun handlePaymentResult(uri: Uri?) {
        uri?.getQueryParameter("state")?.let {

            when (it) {
                "APPROVED" -> {
                    // The transaction id is put into the message using the locale of the selected
                    // language; if the parameter is missing, null is passed to the format call.
                    uri.getQueryParameter("transactionId").let {
                        val titleText = getString(R.string.dialog_title_aevi_approved)
                        val messageText = String.format(localeManager.getSelectedLanguage(context).locale,
                            getString(R.string.dialog_message_aevi_approved), it)
                        showInfoDialog(titleText, messageText)
                    }
                }
                "DECLINED" -> {
                    val titleText = getString(R.string.dialog_title_aevi_declined)
                    val messageText = getString(R.string.dialog_message_aevi_declined)
                    showInfoDialog(titleText, messageText)
                }
                "ERROR" -> {
                    val titleText = getString(R.string.dialog_title_aevi_error)
                    val messageText = getString(R.string.dialog_message_aevi_error)
                    showInfoDialog(titleText, messageText)
                }
            }
        }
    }

    /**
     * Sends the rows and the parsed remaining amount; the returned LiveData is observed with this
     * fragment as the lifecycle owner, so resultObserver stops receiving updates once the fragment
     * is destroyed.
     */
    private fun submitReceipt() {
        val paymentItems = adapter.getPaymentItems()
        val returnedMoney = NumberFormatter.parseDecimal(textViewValueChange.text.toString())

        viewModel.submitPayment(paymentItems, returnedMoney, receiptType, invoiceNumber).observe(this, resultObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            receiptType = it.getSerializable("key.receipt_type") as ReceiptItemKind
            invoiceNumber = it.getString("key.invoice_number")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view model is scoped to the activity, so it and its state are shared with other
        // fragments of the same activity and survive this fragment's view being recreated.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CViewModelPaymentSchedule::class.java)
        return inflater.inflate(R.layout.fragment_payment_schedule, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.menu_payment_schedule, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // Runs on each rebuild started by invalidateOptionsMenu, keeping the card action in step
        // with the rows.
        menu?.findItem(R.id.action_pay_by_card)?.isVisible = canPayByCard()
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.action_pay_by_card -> {
                // Menu actions are wrapped in AppUtils.isClickAllowed, as are the button and
                // side-control actions below.
                if (AppUtils.isClickAllowed()) {
                    payByCard()
                }

                true
            }
            R.id.action_submit -> {
                if (AppUtils.isClickAllowed()) {
                    validateAndSubmit()
                }

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Portrait uses the toolbar, the floating button and the totals bar; landscape hides them
        // and removes the list padding.
        if (getOrientationManager().getOrientation(context) == PageOrientation.PORTRAIT) {
            getActivityCallback()?.setNavigationIcon(R.drawable.menu_back)
            getActivityCallback()?.setToolbarTitle(R.string.title_payment_schedule)
        } else {
            fab.visibility = View.GONE
            relativeLayoutTotal.visibility = View.GONE
            separatorTotal.visibility = View.GONE
            recyclerView.setPadding(0, 0, 0, 0)
        }

        // Exchange rates are loaded only when foreign currency is in use, before the adapter needs
        // them.
        if (viewModel.isForeignCurrencyEnabled()) {
            viewModel.loadExchangeRates()
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        // Callbacks passed in order: totals changed, a delete was refused, the payment-type picker
        // for a row, and the currency picker for a row.
        adapter = PaymentScheduleAdapter(viewModel, localeManager, { total, alreadyPaid, change ->
            updateTotals(total, alreadyPaid, change)
        }, {
            val titleText = getString(R.string.title_info)
            val messageText = getString(R.string.dialog_message_cannot_delete_payment_type)
            showInfoDialog(titleText, messageText)
        }, { position ->
            showPaymentTypePicker(position)
        }, { position ->
            showCurrencyPicker(position)
        })

        recyclerView.adapter = adapter

        // Rows can be swiped open in either direction; the helper is kept so that dialogs can
        // close open rows.
        val swipeOpenItemTouchHelperSimpleCallback = SwipeOpenItemTouchHelper.SimpleCallback(ItemTouchHelper.START or ItemTouchHelper.END)

        swipeHelper = SwipeOpenItemTouchHelper(swipeOpenItemTouchHelperSimpleCallback)
        swipeHelper.attachToRecyclerView(recyclerView)
        swipeHelper.setPreventZeroSizeViewSwipes(true)

        fab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtils.isClickAllowed()) {
                    addPaymentItem()
                }
            }
        })
    }

    /**
     * Side controls route to the same actions as the menu and the button: card payment here,
     * submit in onReset, add in onRelease, and back in onFinish.
     */
    override fun onSecondaryAction() {
        if (AppUtils.isClickAllowed()) {
            payByCard()
        }
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, so an empty list is refilled with a default row whenever the
        // screen returns.
        if (adapter.itemCount == 0) {
            addDefaultItem()
        }
    }

    override fun onPause() {
        super.onPause()
        // Dialogs are closed when the fragment leaves the foreground; a send in progress loses its
        // progress dialog, but resultObserver still reacts if the fragment is resumed.
        alertDialog?.dismiss()
        bottomSheetFragment?.dismiss()
        mainDialog?.dismiss()

        KeyboardHelper.hideKeyboard(context, recyclerView)
        // Cleared so the full set of side controls returns after the keyboard closes.
        compactSideControls = false
    }

    override fun onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            getActivityCallback()?.navigateBack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns false for every state of this screen.
     */
    override fun isValid(): Boolean {
        return false
    }

    override fun onReset() {
        if (AppUtils.isClickAllowed()) {
            validateAndSubmit()
        }
    }

    override fun onRelease() {
        if (AppUtils.isClickAllowed()) {
            addPaymentItem()
        }
    }

    override fun onFinish() {
        if (AppUtils.isClickAllowed()) {
            getActivityCallback()?.navigateBack()
        }
    }

    override fun getNavigationResources(): IntArray {
        // Four slots in order: back, card payment, add and submit; a 0 leaves its slot empty.
        return if (compactSideControls) {
            intArrayOf(
                R.drawable.side_control_back,
                0,
                0,
                R.drawable.side_control_submit
            )
        } else {
            // The card and add slots follow canPayByCard and canAddItem, which updateTotals
            // rechecks after each change.
            intArrayOf(
                R.drawable.side_control_back,
                if (canPayByCard()) R.drawable.side_control_credit_card else 0,
                if (canAddItem()) R.drawable.side_control_new else 0,
                R.drawable.side_control_submit
            )
        }
    }

    /**
     * Called when the soft keyboard appears or hides; it reapplies the side controls at once so
     * they shrink to back and submit while typing.
     */
    override fun onKeyboardVisibilityChanged(keyboardVisible: Boolean) {
        compactSideControls = keyboardVisible
        applyNavigationResources()
    }

}
