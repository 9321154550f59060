/*
 * Collects one manually entered refund or correction item: name, reference id, quantity, unit
 * price with VAT, VAT rate, and optional special regulation and on-behalf seller data. It
 * validates the input and passes it to the activity-scoped CViewModelNewReceipt through
 * addRefundItem, then replaces itself with the receipt overview. The form is revealed only once
 * the view model holds VAT rates. If they are missing, stateObserver follows the VAT loading
 * status and shows the form, the navigation icons and the submit menu item on success. Submission
 * runs through submitReceipt from the menu item, the onReset callback or the keyboard Done action.
 * Of these, only the menu item and onReset are gated by AppUtils.isClickAllowed.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.refund

import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import java.math.BigDecimal
import kotlinx.android.synthetic.main.fragment_refund_manually.*
import org.jetbrains.anko.okButton
import org.jetbrains.anko.support.v4.alert
import sk.pelrira.crp.client.model.domain.enumerates.ESellerIdType
import sk.pelrira.crp.client.model.domain.enumerates.ESpecialRegulation
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto
import sk.dravolin.vrp.R
import sk.dravolin.vrp.adapters.NavigationFragment
import sk.dravolin.vrp.adapters.SellerIdTypeAdapter
import sk.dravolin.vrp.adapters.SpecialRegulationAdapter
import sk.dravolin.vrp.adapters.VatRateAdapter
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind
import sk.dravolin.vrp.viewmodel.StatusResource
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.ui.activity.SlideDirection
import sk.dravolin.vrp.ui.fragment.receipt.create.CViewModelNewReceipt
import sk.dravolin.vrp.ui.fragment.receipt.create.CorrectionTypeAdapter
import sk.dravolin.vrp.ui.fragment.receipt.create.CorrectionType
import sk.dravolin.vrp.ui.fragment.receipt.create.NewReceiptOverviewFragment
import sk.dravolin.vrp.util.AmountLimits
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.KeyboardHelper
import sk.dravolin.vrp.util.ReceiptUtils
import sk.dravolin.vrp.util.NumberFormatter.parseDecimal
import sk.dravolin.vrp.util.NumberFormatter.formatDecimal
import sk.dravolin.vrp.util.NumberFormatter.formatTwoToFourDecimals
import sk.dravolin.vrp.util.extensions.afterTextChanged
import sk.dravolin.vrp.util.extensions.setOnImeAction
import sk.dravolin.vrp.util2.StringUtils2
import sk.dravolin.vrp.util.extensions.applyImeAction
import sk.dravolin.vrp.util.extensions.stripGroupingSeparators
import sk.dravolin.vrp.util2.SpinnerListenerKt.setItemSelectedHandler

/**
 * Fragment for entering a refund or correction receipt item manually.
 * The item is added to the receipt when the submit action is used.
 * All necessary information about the item is collected from the input views of this screen.
 */
class RefundManuallyFragment : NavigationFragment() {

    /**
     * Holds at most one visible error dialog. showErrorDialog dismisses the previous one before
     * showing a new one, and onPause dismisses the current one.
     */
    private var correctionDialog: AlertDialog? = null

    /**
     * Obtained from the activity in onCreateView, so receipt state is shared with other fragments
     * of that activity. It must be assigned before onViewCreated, which reads it immediately.
     */
    private lateinit var viewModel: CViewModelNewReceipt

    private lateinit var vatSpinnerAdapter: VatRateAdapter

    private lateinit var correctionTypeSpinnerAdapter: CorrectionTypeAdapter

    private lateinit var specialRegulationSpinnerAdapter: SpecialRegulationAdapter

    private lateinit var onBehalfIdTypeSpinnerAdapter: SellerIdTypeAdapter

    /**
     * Creates the adapter only when vatRates is loaded; otherwise the spinner keeps no adapter
     * until stateObserver calls this again on success. The selection handler hides the special
     * regulation row for any rate above zero and shows it for a zero rate, a null rate or no
     * selection, so a 20% rate hides it and 0% shows it. It also refreshes the price-without-VAT
     * label because that value depends on the rate.
     */
    private fun setupVatRateSpinner() {
        viewModel.vatRates?.let {
            vatSpinnerAdapter = VatRateAdapter(context,
                    R.layout.item_detail_vat_and_item_type_spinner,
                    it, localeManager)
            vatSpinnerAdapter.setDropDownViewResource(R.layout.dropdown_detail_vat_and_item_type_spinner)
            spinnerVatRate.adapter = vatSpinnerAdapter
        }
        // The whole row forwards taps to the spinner, so touching the label area opens the
        // dropdown too.
        relativeLayoutVatRate.setOnClickListener {
            spinnerVatRate.performClick()
        }

        setItemSelectedHandler(spinnerVatRate) {
            val vat = spinnerVatRate.selectedItem as? CVatWithIdDto
            relativeLayoutSpecialRegulation.visibility =
                    if ((vat?.vatRate ?: BigDecimal.ZERO) > BigDecimal.ZERO) View.GONE else View.VISIBLE

            updatePriceWithoutVatLabel()
        }
    }

    /**
     * Offers only positive and negative, with negative preselected. The row is visible only for
     * correction receipts, but the spinner always holds a value, and submitReceipt reads it for
     * refunds as well.
     */
    private fun setupCorrectionTypeSpinner() {
        correctionTypeSpinnerAdapter = CorrectionTypeAdapter(
                context, R.layout.item_detail_vat_and_item_type_spinner,
                arrayListOf(CorrectionType.POSITIVE, CorrectionType.NEGATIVE), localeManager)
        correctionTypeSpinnerAdapter.setDropDownViewResource(R.layout.dropdown_detail_vat_and_item_type_spinner)
        spinnerCorrectionType.adapter = correctionTypeSpinnerAdapter
        spinnerCorrectionType.setSelection(correctionTypeSpinnerAdapter.getPosition(CorrectionType.NEGATIVE))
        relativeLayoutCorrectionType.visibility =
                if (viewModel.receiptType == ReceiptItemKind.CORRECTION) View.VISIBLE else View.GONE
        relativeLayoutCorrectionType.setOnClickListener {
            spinnerCorrectionType.performClick()
        }
    }

    /**
     * The adapter supplies SpecialRegulationAdapter.SpecialRegulation items, whose value
     * submitReceipt sends only for a zero VAT rate.
     */
    private fun setupSpecialRegulationSpinner() {
        specialRegulationSpinnerAdapter = SpecialRegulationAdapter(
                context, R.layout.item_detail_vat_and_item_type_spinner)
        specialRegulationSpinnerAdapter.setDropDownViewResource(R.layout.dropdown_detail_vat_and_item_type_spinner)
        spinnerSpecialRegulation.adapter = specialRegulationSpinnerAdapter
        relativeLayoutSpecialRegulation.setOnClickListener {
            spinnerSpecialRegulation.performClick()
        }
    }

    /**
     * The section appears only when the cash register has inNameOfAnotherSeller set to true; a
     * null register hides it. The switch shows or hides the value fields, and validation and
     * submission read them only while the switch is checked.
     */
    private fun setupOnBehalfSection() {
        val cashRegister = viewModel.cashRegister
        linearLayoutSaleOnBehalf.visibility =
                if (cashRegister?.inNameOfAnotherSeller == true) View.VISIBLE else View.GONE

        onBehalfIdTypeSpinnerAdapter = SellerIdTypeAdapter(
                context, R.layout.item_detail_vat_and_item_type_spinner)
        onBehalfIdTypeSpinnerAdapter.setDropDownViewResource(R.layout.dropdown_detail_vat_and_item_type_spinner)
        spinnerOnBehalfIdType.adapter = onBehalfIdTypeSpinnerAdapter

        relativeLayoutOnBehalfIdType.setOnClickListener {
            spinnerOnBehalfIdType.performClick()
        }

        switchSaleOnBehalf.setOnCheckedChangeListener { _, isChecked ->
            linearLayoutSaleOnBehalfValues.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
    }

    /**
     * Bound to a long press on the minus button.
     */
    private fun resetQuantity() {
        editTextValueQuantity.setText("0")
    }

    /**
     * getQuantityValue treats empty or unparseable text as zero, so the result is clamped at
     * AmountLimits.zero; for example, 0.5 becomes -0.5 and is written back as zero. The written
     * text has grouping separators stripped.
     */
    private fun decrementQuantity() {
        val value = getQuantityValue().dec()
        if (value >= AmountLimits.zero) {
            editTextValueQuantity.setText(formatDecimal(localeManager.getLocale(context), value)?.stripGroupingSeparators())
        } else {
            editTextValueQuantity.setText(formatDecimal(localeManager.getLocale(context), AmountLimits.zero)?.stripGroupingSeparators())
        }
    }

    /**
     * Returns zero instead of null for empty or unparseable text, so isTotalWithinLimit can
     * multiply without null checks.
     */
    private fun getUnitPriceWithVat(): BigDecimal {
        var price = BigDecimal.ZERO

        if (!editTextValueUnitPriceWithVat.text.isNullOrEmpty()) {
            price += parseDecimal(editTextValueUnitPriceWithVat.text.toString()) ?: BigDecimal.ZERO
        }
        return price
    }

    private fun getQuantityValue(): BigDecimal {
        var quantity = BigDecimal.ZERO

        if (!editTextValueQuantity.text.isNullOrEmpty()) {
            quantity += parseDecimal(editTextValueQuantity.text.toString()) ?: BigDecimal.ZERO
        }
        return quantity
    }

    /**
     * Adds one and clamps at AmountLimits.maxPreciseAmount; an empty field becomes 1.
     */
    private fun incrementQuantity() {
        val value = getQuantityValue().inc()
        if (value <= AmountLimits.maxPreciseAmount) {
            editTextValueQuantity.setText(formatDecimal(localeManager.getLocale(context), value)?.stripGroupingSeparators())
        } else {
            editTextValueQuantity.setText(formatDecimal(localeManager.getLocale(context), AmountLimits.maxPreciseAmount)?.stripGroupingSeparators())
        }
    }

    /**
     * Multiplies unit price by quantity and compares the product with the magnitude of maxAmount.
     * For example, 2.50 × 4 = 10.00 passes whenever that magnitude is at least 10, and empty
     * fields give 0, which passes.
     */
    private fun isTotalWithinLimit(): Boolean {
        return getUnitPriceWithVat().multiply(getQuantityValue()) <= AmountLimits.maxAmount.abs()
    }

    /**
     * Checks run in a fixed order: missing fields first, then a zero quantity, then the total
     * limit. The item is added and the screen navigates away only when all three pass.
     */
    private fun submitReceipt() {
        KeyboardHelper.hideKeyboard(context, editTextServiceName)
        val fieldNames = buildMissingFieldsMessage()
        val quantityValue = getQuantityValue()
        when {
            StringUtils2.isNotEmpty(fieldNames) -> showErrorDialog(String.format(localeManager.getSelectedLanguage(context).locale,
                    context.getString(R.string.dialog_message_fill_all_fields), fieldNames), context.getString(R.string.dialog_title_fill_all_fields))
            // Uses compareTo so that 0, 0.0 and 0.000 all count as zero regardless of scale.
            quantityValue.compareTo(BigDecimal.ZERO) == 0 -> showErrorDialog(context.getString(R.string.dialog_message_quantity_error), context.getString(R.string.title_info))
            isTotalWithinLimit() -> {
                // Hard casts rely on two things: buildMissingFieldsMessage has already required a
                // VAT selection, and setupCorrectionTypeSpinner always leaves a correction type
                // selected.
                val selectedCorrectionType = spinnerCorrectionType.selectedItem as CorrectionType
                val vat = spinnerVatRate.selectedItem as CVatWithIdDto
                // A special regulation is sent only when the VAT rate equals zero. For any other
                // rate, including a null rate, it is null even if the spinner holds a selection.
                val specialRegulation: ESpecialRegulation? = if (vat.vatRate?.compareTo(BigDecimal.ZERO) == 0) {
                    (spinnerSpecialRegulation.selectedItem as? SpecialRegulationAdapter.SpecialRegulation)?.value
                } else null
                // On-behalf values are sent only while the switch is checked. An empty id or
                // address is sent as null, not as an empty string.
                val onBehalfIdType: ESellerIdType? = if (switchSaleOnBehalf.isChecked) {
                    spinnerOnBehalfIdType.selectedItem as? ESellerIdType
                } else null
                val onBehalfId: String? = if (switchSaleOnBehalf.isChecked && StringUtils2.isNotEmpty(editTextValueOnBehalfId.text)) {
                    editTextValueOnBehalfId.text.toString()
                } else null
                val onBehalfAddress: String? = if (switchSaleOnBehalf.isChecked && StringUtils2.isNotEmpty(editTextValueOnBehalfAddress.text)) {
                    editTextValueOnBehalfAddress.text.toString()
                } else null

                // Quantity and price are parsed again from the text; the validation above has
                // already reported unparseable values, so the zero fallbacks apply only if parsing
                // fails here.
                viewModel.addRefundItem(editTextServiceName.text.toString(),
                    parseDecimal(editTextValueQuantity.text.toString()) ?: BigDecimal.ZERO,
                    parseDecimal(editTextValueUnitPriceWithVat.text.toString()) ?: BigDecimal.ZERO,
                    vat, editTextValueReferenceId.text.toString(), selectedCorrectionType,
                    specialRegulation, onBehalfIdType, onBehalfId, onBehalfAddress)

                // Replaces this screen with a new overview fragment under the given tag, sliding
                // left.
                activityCallback?.replaceFragmentWithAnimation(NewReceiptOverviewFragment.newInstance(),
                        "CFragmentNewReceiptOverview", SlideDirection.LEFT, true, true)
            }
            else -> showErrorDialog(context.getString(R.string.dialog_message_receipt_item_price_error), context.getString(R.string.title_info))
        }
    }

    /**
     * Neither back nor an outside touch closes the dialog, so only its OK button does.
     */
    private fun showErrorDialog(errorMessage: String, title: String) {
        correctionDialog?.dismiss()
        correctionDialog = alert(errorMessage, title) { okButton { } }.show() as AlertDialog
        correctionDialog?.setCancelable(false)
        correctionDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Returns null when nothing is missing. Otherwise it returns the labels of missing fields, one
     * per line, with a leading and a trailing newline; for example, two gaps give
     * "\nName\nQuantity\n" for the fill-all-fields format string. Name, reference id and on-behalf
     * address are trimmed first, so whitespace alone counts as missing, while the on-behalf id is
     * checked only for emptiness.
     */
    private fun buildMissingFieldsMessage(): String? {
        val missingFields = mutableListOf<String>()

        editTextServiceName.text?.trim().let {
            if (it.isNullOrEmpty()) {
                missingFields.add(texViewLabelName.text.toString())
            }
        }

        editTextValueReferenceId.text?.trim().let {
            if (it.isNullOrEmpty()) {
                missingFields.add(texViewLabelReferenceId.text.toString())
            }
        }

        // A null from parseDecimal covers both empty and unparseable text, so either case lists
        // the field as missing.
        if (parseDecimal(editTextValueQuantity.text.toString()) == null) {
            missingFields.add(texViewLabelQuantity.text.toString())
        }

        if (parseDecimal(editTextValueUnitPriceWithVat.text.toString()) == null) {
            missingFields.add(texViewLabelUnitPriceWithVat.text.toString())
        }

        if (spinnerVatRate.selectedItem == null) {
            missingFields.add(texViewLabelVatRate.text.toString())
        }

        // On-behalf fields are required only while the switch is checked.
        if (switchSaleOnBehalf.isChecked) {
            if (editTextValueOnBehalfId.text.isNullOrEmpty()) {
                missingFields.add(textViewLabelOnBehalfId.text.toString())
            }
            editTextValueOnBehalfAddress.text?.trim().let {
                if (it.isNullOrEmpty()) {
                    missingFields.add(texViewLabelOnBehalfAddress.text.toString())
                }
            }
        }

        return if (missingFields.isNotEmpty()) {
            "\n"+ missingFields.joinToString("\n", postfix = "\n")
        } else {
            null
        }
    }

    /**
     * Runs on each price edit and each VAT selection. It derives the net unit price with
     * ReceiptUtils.getAmountWithoutVat and shows it with two to four decimals. The label is
     * cleared when either the price or the rate is missing.
     */
    private fun updatePriceWithoutVatLabel() {
        if (!editTextValueUnitPriceWithVat?.text.isNullOrEmpty() && spinnerVatRate?.selectedItem != null) {
            val vat = spinnerVatRate?.selectedItem as? CVatWithIdDto

            // Price without VAT
            val priceWithoutVat: BigDecimal = ReceiptUtils.getAmountWithoutVat(parseDecimal(editTextValueUnitPriceWithVat.text.toString()), vat)
            texViewValueUnitPriceWithoutVat?.let {
                it.text = formatTwoToFourDecimals(localeManager.getLocale(context), priceWithoutVat)
            }
        } else {
            texViewValueUnitPriceWithoutVat?.text = null
        }
    }

    override fun isValid(): Boolean = false

    override fun onRelease() {}

    override fun onSecondaryAction() {}

    /**
     * Applies only below 600dp smallest width and outside portrait. The quantity buttons are
     * hidden while the keyboard is visible and shown again 200 ms after it hides.
     */
    override fun onKeyboardVisibilityChanged(visible: Boolean) {
        if (requireActivity().resources.configuration.smallestScreenWidthDp < 600 &&
                orientationManager.getOrientation(context) != PageOrientation.PORTRAIT) {
            if (visible) {
                linearLayoutQuantityButtons.visibility = View.GONE
            } else {
                linearLayoutQuantityButtons.postDelayed({
                    linearLayoutQuantityButtons.visibility = View.VISIBLE
                }, 200)
            }
        }
    }

    /**
     * Finishing the screen goes back through the activity, gated against rapid repeated clicks.
     */
    override fun onFinish() {
        if (AppUtils.isClickAllowed()) activityCallback?.onBackPressed()
    }

    /**
     * Here the reset navigation callback submits the item instead of clearing the form.
     */
    override fun onReset() {
        if (AppUtils.isClickAllowed()) {
            submitReceipt()
        }
    }

    override fun onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) activityCallback?.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.menu_refund, menu)
    }

    /**
     * The submit item is visible only while the content is visible, meaning VAT rates are
     * available. The invalidateOptionsMenu calls in onResume and stateObserver make this run again
     * after that changes.
     */
    override fun onPrepareOptionsMenu(menu: Menu?) {
        menu?.findItem(R.id.action_submit)?.let {
            it.isVisible = linearLayoutContent.visibility == View.VISIBLE
        }
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Consumes the submit item even when isClickAllowed rejects the click, so the event is not
     * passed on.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.action_submit -> {
                if (AppUtils.isClickAllowed()) {
                    submitReceipt()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Hides the keyboard and closes any open error dialog when the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        KeyboardHelper.hideKeyboard(context, editTextServiceName)
        correctionDialog?.dismiss()
    }

    /**
     * Returns four icon slots, where zero means no icon. The submit icon fills the last slot only
     * while the form content is visible.
     */
    override fun getNavigationResources(): IntArray {
        return if (linearLayoutContent.visibility == View.VISIBLE) {
            intArrayOf(R.drawable.side_control_back, 0, 0, R.drawable.side_control_submit)
        } else {
            intArrayOf(R.drawable.side_control_back, 0, 0, 0)
        }
    }

    /**
     * If rates are already loaded, the form is shown at once without a request. Otherwise it
     * subscribes to VAT loading with this fragment as lifecycle owner, and the status updates
     * drive what becomes visible.
     */
    override fun onResume() {
        super.onResume()

        if (viewModel.vatRates != null) {
            linearLayoutContent.visibility = View.VISIBLE
            linearLayoutQuantityButtons.visibility = View.VISIBLE

            // just show content because service request is not necessary
            applyNavigationResources()
            requireActivity().invalidateOptionsMenu()
        } else {
            viewModel.observeVatLoading().observe(this, stateObserver)
        }
    }

    /**
     * Handles three statuses: 1 shows the progress indicator unless pull-to-refresh is already
     * spinning, 2 shows the no-data text and reports the error, and 0 reveals the form and
     * rebuilds the VAT spinner. Any other status, or a null resource, changes nothing.
     */
    private val stateObserver = Observer<StatusResource> {
        when (it?.status) {
            1 -> {
                // Don't do anything because we already show our loading icon in SwipeRefreshLayout
                if (!swipeRefreshLayout.isRefreshing) {
                    progressIndicator.visibility = View.VISIBLE
                    textViewNoServiceData.visibility = View.GONE
                    linearLayoutContent.visibility = View.GONE
                    linearLayoutQuantityButtons.visibility = View.GONE
                }
            }
            2 -> {
                swipeRefreshLayout.isRefreshing = false
                progressIndicator.visibility = View.GONE
                textViewNoServiceData.visibility = View.VISIBLE
                apiErrorHandler.showErrorSimple(context, it.errorResponse, it.httpCode)
            }
            0 -> {
                // Pull-to-refresh stays enabled only while the view model still has no rates.
                swipeRefreshLayout.isEnabled = viewModel.vatRates == null
                swipeRefreshLayout.isRefreshing = false
                progressIndicator.visibility = View.GONE
                textViewNoServiceData.visibility = View.GONE

                linearLayoutContent.visibility = View.VISIBLE
                linearLayoutQuantityButtons.visibility = View.VISIBLE
                applyNavigationResources()
                requireActivity().invalidateOptionsMenu()
                setupVatRateSpinner()
            }
        }
    }

    /**
     * Takes the view model from the activity before inflating, then picks the portrait or
     * landscape layout from the orientation manager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CViewModelNewReceipt::class.java)
        return if (orientationManager.getOrientation(context) == PageOrientation.PORTRAIT) {
            inflater.inflate(R.layout.fragment_refund_manually, container, false)
        } else {
            inflater.inflate(R.layout.fragment_refund_manually_land, container, false)
        }
    }

    /**
     * The navigation icon and title are set only in portrait. Any receipt type other than refund
     * or correction throws, so this screen must be opened only for those two kinds.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (orientationManager.getOrientation(context) == PageOrientation.PORTRAIT) {
            activityCallback?.setNavigationIcon(R.drawable.menu_back)
            val titleRes = when (viewModel.receiptType) {
                ReceiptItemKind.REFUND -> R.string.title_receipt_item_refund
                ReceiptItemKind.CORRECTION -> R.string.title_receipt_correction
                else -> throw IllegalStateException("Invalid receipt type - ${viewModel.receiptType} to set the activity title.")
            }
            activityCallback?.setToolbarTitle(titleRes)
        }

        setupCorrectionTypeSpinner()
        swipeRefreshLayout.isEnabled = viewModel.vatRates == null

        // A refresh subscribes stateObserver to VAT loading again.
        swipeRefreshLayout.setOnRefreshListener {
            viewModel.observeVatLoading().observe(this, stateObserver)
        }

        // Shows the activity's segmented button group container if the activity has one.
        requireActivity().findViewById<FrameLayout>(R.id.frameLayoutSegmentedButtonGroup)?.visibility = View.VISIBLE

        // Outside portrait, the info box is fixed at 80dp high and its header is hidden.
        if (orientationManager.getOrientation(context) != PageOrientation.PORTRAIT) {
            linearLayoutInfo.layoutParams.height = AppUtils.dpToPx(context, 80f)
            textViewInfoHeader.visibility = View.GONE
        }

        // Any kind other than refund falls to the correction message; the title lookup above has
        // already thrown for unknown kinds, but only in portrait.
        textViewInfoMessage.setText(
                if (viewModel.receiptType == ReceiptItemKind.REFUND) {
                    R.string.info_message_refund_manually
                } else {
                    R.string.info_message_correction_manually
                })

        // virtual keyboard
        editTextServiceName.let {
            it.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_NEXT
            it.setRawInputType(InputType.TYPE_CLASS_TEXT)

            it.applyImeAction()
        }

        // Done on the price field moves focus to the on-behalf id while the switch is checked.
        // Otherwise it submits directly, without the isClickAllowed gate.
        editTextValueUnitPriceWithVat.setOnImeAction(EditorInfo.IME_ACTION_DONE) {
            if (switchSaleOnBehalf.isChecked) {
                editTextValueOnBehalfId.requestFocus()
            } else {
                submitReceipt()
            }
        }

        editTextValueOnBehalfAddress.let {
            it.imeOptions = EditorInfo.IME_ACTION_DONE
            it.setRawInputType(InputType.TYPE_CLASS_TEXT)
        }

        // Done on the address, the last on-behalf field, submits the item.
        editTextValueOnBehalfAddress.setOnImeAction(EditorInfo.IME_ACTION_DONE) {
            submitReceipt()
        }

        // The VAT spinner is built after the correction spinner. If rates are not loaded yet, only
        // its click and selection listeners are installed here.
        setupVatRateSpinner()
        setupSpecialRegulationSpinner()
        setupOnBehalfSection()

        // Lock EditText to single line
        editTextValueQuantity.setSingleLine()
        editTextValueUnitPriceWithVat.setSingleLine()

        // Each field takes its input filters from the shared view model, so entry limits are
        // defined there.
        editTextServiceName.filters = viewModel.noteFilters
        editTextValueQuantity.filters = viewModel.digitFilters
        editTextValueUnitPriceWithVat.filters = viewModel.priceFilters
        editTextValueReferenceId.filters = viewModel.sellerInfoFilters
        editTextValueOnBehalfId.filters = viewModel.referenceIdFilters
        editTextValueOnBehalfAddress.filters = viewModel.noteFilters

        // Plus and minus step the quantity by one within zero and maxPreciseAmount; a long press
        // on minus resets it to "0".
        buttonQuantityPlus.setOnClickListener {
            incrementQuantity()
        }

        buttonQuantityMinus.setOnClickListener {
            decrementQuantity()
        }

        buttonQuantityMinus.setOnLongClickListener {
            resetQuantity()
            return@setOnLongClickListener true
        }

        // Runs after every edit, including the text set by the plus and minus buttons. Plus is
        // disabled at or above maxPreciseAmount and minus at or below zero, so an empty field
        // leaves only plus enabled.
        editTextValueQuantity.afterTextChanged {
            buttonQuantityPlus.isEnabled = getQuantityValue() < AmountLimits.maxPreciseAmount
            buttonQuantityMinus.isEnabled = getQuantityValue() > AmountLimits.zero
        }

        editTextValueUnitPriceWithVat.afterTextChanged {
            updatePriceWithoutVatLabel()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of this
         * fragment.
         *
         * @return A new instance of fragment RefundManuallyFragment.
         */
        fun newInstance(): RefundManuallyFragment = RefundManuallyFragment()
    }
}
