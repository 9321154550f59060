/*
 * Shows and edits the details of one receipt item, then builds a new CValidReceiptItemDtoV4 from
 * the inputs and hands it back to the hosting activity as an RESULT_OK intent before finishing it.
 * The item, receipt kind, edit mode and source tag are packed into arguments by newInstance and
 * unpacked in onCreate. onResume shows the form straight away when the activity-scoped view model
 * already has VAT rates, and otherwise waits for them through vatLoadingObserver. showContent then
 * runs the one-time setup of spinners, listeners and field values. selectedItemType and
 * selectedCorrectionType are shared between the spinner listeners, IME navigation and submit, and
 * they decide which fields are shown and the sign of the submitted price.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create

import android.app.Activity
import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import java.math.BigDecimal
import kotlinx.android.synthetic.main.fragment_new_receipt_item_detail.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.okButton
import sk.pelrira.crp.client.model.domain.enumerates.ESellerIdType
import sk.pelrira.crp.client.model.domain.enumerates.ESpecialRegulation
import sk.pelrira.crp.client.model.enumerates.EDiscountType
import sk.pelrira.crp.client.model.enumerates.EReceiptItemTypeDto
import sk.pelrira.crp.client.responses.dto.CServiceDTO
import sk.pelrira.crp.client.responses.dto.CValidReceiptItemDtoV4
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto
import sk.dravolin.vrp.R
import sk.dravolin.vrp.adapters.NavigationFragment
import sk.dravolin.vrp.adapters.SellerIdTypeAdapter
import sk.dravolin.vrp.adapters.SpecialRegulationAdapter
import sk.dravolin.vrp.adapters.VatRateAdapter
import sk.dravolin.vrp.core.common.receipt.ReceiptItem
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.ui.activity.ActivityNavigator
import sk.dravolin.vrp.util.AmountLimits
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.KeyboardHelper
import sk.dravolin.vrp.util.NumberFormatter
import sk.dravolin.vrp.util.ReceiptUtils
import sk.dravolin.vrp.util.extensions.getLabelText
import sk.dravolin.vrp.util.extensions.isEmpty
import sk.dravolin.vrp.util2.StringUtils2
import sk.dravolin.vrp.util2.SpinnerListenerKt.setItemSelectedHandler
import sk.dravolin.vrp.util.extensions.setOnImeAction
import sk.dravolin.vrp.util.extensions.afterTextChanged
import sk.dravolin.vrp.util.extensions.stripGroupingSeparators
import sk.dravolin.vrp.viewmodel.StatusResource

/**
 * The lateinit fields below are assigned in onCreate (argument data) or in showContent (adapters),
 * so any code that reads them must run after those steps.
 */
class ReceiptItemDetailFragment : NavigationFragment() {

    /**
     * Obtained in onCreateView with requireActivity() as the owner, so it is shared with
     * everything else scoped to the same activity; it supplies VAT rates, cash register settings
     * and input filters.
     */
    private lateinit var cViewModelNewReceipt: CViewModelNewReceipt
    /**
     * Starts as POSITIVE and is overwritten by updateItemTypeUi and by the item type spinner
     * listener; it drives IME navigation, discount and voucher visibility, and the sign of the
     * price in submit.
     */
    private var selectedItemType: EReceiptItemTypeDto = EReceiptItemTypeDto.POSITIVE
    /**
     * Read only when selectedItemType is CORRECTION: NEGATIVE makes submit negate the typed price,
     * and POSITIVE sends it as typed.
     */
    private var selectedCorrectionType: CorrectionType = CorrectionType.NEGATIVE
    /**
     * REFUND and CORRECTION kinds choose the default item type and restrict the special regulation
     * and sale-on-behalf sections.
     */
    private lateinit var receiptType: ReceiptItemKind
    private lateinit var service: CServiceDTO
    private lateinit var receiptItemDto: CValidReceiptItemDtoV4
    /**
     * Not interpreted here, only passed back unchanged in the result intent.
     */
    private lateinit var editMode: EditMode
    /**
     * Empty when the argument is absent; returned in the result so the caller can route the edited
     * item.
     */
    private lateinit var sourceFragmentTag: String

    /**
     * Copied from the ReceiptItem; when true, the name, VAT rate, reference id and correction type
     * become editable, and the reference id becomes required.
     */
    private var isManualRefundOrCorrectionItem = false

    /**
     * Assigned in setupSpinners only when the view model has VAT rates; fillItemFields and
     * updateVatSelection read it.
     */
    private lateinit var vatSpinnerAdapter: VatRateAdapter
    private lateinit var itemTypeSpinnerAdapter: ReceiptItemTypeAdapter
    private lateinit var correctionTypeSpinnerAdapter: CorrectionTypeAdapter
    private lateinit var specialRegulationAdapter: SpecialRegulationAdapter
    private lateinit var onBehalfIdTypeAdapter: SellerIdTypeAdapter

    /**
     * Returned unchanged so the caller can match the result to the item it opened.
     */
    private lateinit var receiptItemUuid: String

    /**
     * Holds the alert currently shown by showDialog, so that a new alert or onPause can dismiss
     * it.
     */
    private var dialog: AlertDialog? = null
    /**
     * Empty or unparsable fields count as zero here. Example: price 12.50 with quantity 3 gives
     * 37.50, which must not exceed AmountLimits.maxAmount.
     */
    private val isItemPriceValid: Boolean
        get() = getUnitPriceWithVat().multiply(getQuantity()) <= AmountLimits.maxAmount

    /**
     * VALUE compares the discount with the unit price, not the line total; RATIO caps it at 100.
     * Any other or missing discount type passes. Example: price 10 with VALUE discount 12 fails,
     * and RATIO 120 fails.
     */
    private val isDiscountValid: Boolean
        get() = when (cViewModelNewReceipt.getCashRegister()?.getDiscountType()) {
                EDiscountType.VALUE -> getDiscountValue() <= getUnitPriceWithVat()
                EDiscountType.RATIO -> getDiscountValue() <= BigDecimal(100)
                else -> true
            }

    // status 1 = loading, 0 = success, 2 = error
    private val vatLoadingObserver = Observer<StatusResource> { resource ->
        when (resource?.status) {
            // While the pull-to-refresh spinner is already animating, the progress indicator is
            // not shown on top of it.
            1 -> if (!swipeRefreshLayout.isRefreshing()) {
                progressIndicator.setVisibility(View.VISIBLE)
                textViewNoServiceData.setVisibility(View.GONE)
            }
            // Pull-to-refresh stays enabled only if rates are still missing. showContent is
            // guarded by content visibility, so repeated success events do not redo the setup.
            0 -> {
                swipeRefreshLayout.setEnabled(cViewModelNewReceipt.getVatRates() == null)
                swipeRefreshLayout.setRefreshing(false)
                progressIndicator.setVisibility(View.GONE)
                showContent()
            }
            // On error the form and the quantity buttons are hidden in favour of the no-data text,
            // and the error is reported through apiErrorHandler with the response and HTTP code.
            2 -> {
                swipeRefreshLayout.setRefreshing(false)
                progressIndicator.setVisibility(View.GONE)
                textViewNoServiceData.setVisibility(View.VISIBLE)
                linearLayoutContent.setVisibility(View.GONE)
                linearLayoutQuantityButtons.setVisibility(View.GONE)
                apiErrorHandler.showError(context, resource.errorResponse, resource.httpCode)
            }
            else -> {
            }
        }
    }

    /**
     * The fourth side-control slot gets the submit icon only while the form is visible; the back
     * icon is always present and the middle slots are 0.
     */
    override fun getNavigationResources(): IntArray {
        return if (linearLayoutContent.getVisibility() == View.VISIBLE) {
            intArrayOf(R.drawable.side_control_back, 0, 0, R.drawable.side_control_submit)
        } else {
            intArrayOf(R.drawable.side_control_back, 0, 0, 0)
        }
    }

    /**
     * Always reports invalid regardless of the field values; the inputs are checked in submit
     * instead.
     */
    override fun isValid(): Boolean {
        return false
    }

    /**
     * The back navigation is throttled by AppUtils.isClickAllowed and skipped when no activity
     * callback is attached.
     */
    override fun onFinish() {
        if (AppUtils.isClickAllowed()) {
            val navigator: ActivityNavigator? = getActivityCallback()
            if (navigator != null) {
                navigator.navigateBack()
            }
        }
    }

    /**
     * On this screen the reset side control submits the item instead of clearing it.
     */
    override fun onReset() {
        if (AppUtils.isClickAllowed()) {
            submit()
        }
    }

    override fun onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            val navigator: ActivityNavigator? = getActivityCallback()
            if (navigator != null) {
                navigator.navigateBack()
            }
        }
    }

    override fun onSecondaryAction() {}

    override fun onRelease() {}

    /**
     * The fragment only works when built by newInstance: missing arguments throw, and a missing
     * serializable key fails its non-null cast.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getArguments() == null) {
            throw IllegalStateException("Fragment [CFragmentNewReceiptItemDetail] must be created by the newInstance method.")
        } else {
            val args: Bundle? = getArguments()
            if (args != null) {
                val result: ReceiptItem = args.getSerializable("key.receipt_item") as ReceiptItem
                receiptType = args.getSerializable("key.receipt_type") as ReceiptItemKind
                editMode = args.getSerializable("key.detail_type") as EditMode

                sourceFragmentTag = args.getString("key.source_fragment_tag", "")

                // service supplies the catalogue defaults (EAN, code, name, fixed price, VAT);
                // receiptItemDto carries previously entered values, which fillItemFields lays over
                // those defaults.
                service = result.getService()
                receiptItemDto = result.getReceiptItemDto()
                receiptItemUuid = result.getUuid()
                isManualRefundOrCorrectionItem = result.isManualRefundOrCorrectionItem()

            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.menu_new_receipt, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Scoping to the activity rather than to the fragment lets the VAT rates and cash register
        // already loaded for the receipt flow be reused here.
        cViewModelNewReceipt = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(CViewModelNewReceipt::class.java)

        return inflater.inflate(R.layout.fragment_new_receipt_item_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar icon and title are set only in portrait orientation.
        if (orientationManager.getOrientation(context) === PageOrientation.PORTRAIT) {
            getActivityCallback()?.setNavigationIcon(R.drawable.menu_back)
            getActivityCallback()?.setTitle(R.string.title_detail)
        }
        // Pull-to-refresh is useful only while the rates are missing; a refresh re-subscribes
        // vatLoadingObserver to the loading status.
        swipeRefreshLayout.setEnabled(cViewModelNewReceipt.getVatRates() == null)
        swipeRefreshLayout.setOnRefreshListener {
            cViewModelNewReceipt.observeVatLoading().observe(this@ReceiptItemDetailFragment, vatLoadingObserver)
        }
    }

    override fun onResume() {
        super.onResume()
        // Already-loaded rates skip the loading path entirely; otherwise the form appears when the
        // observer receives status 0.
        if (cViewModelNewReceipt.getVatRates() != null) {
            showContent()
        } else {
            cViewModelNewReceipt.observeVatLoading().observe(this, vatLoadingObserver)
        }
    }

    /**
     * The dialog is dismissed and the keyboard hidden so that neither outlives the paused screen.
     */
    override fun onPause() {
        super.onPause()
        if (dialog != null) {
            dialog?.dismiss()
        }
        KeyboardHelper.hideKeyboard(getContext(), getView())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * showContent invalidates the options menu, so this runs again and reveals submit once the
     * form is visible.
     */
    override fun onPrepareOptionsMenu(menu: Menu?) {
        val item: MenuItem? = menu?.findItem(R.id.action_submit)
        if (item != null) {
            item.setVisible(linearLayoutContent.getVisibility() == View.VISIBLE)
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The submit selection is reported as handled even when the click throttle suppresses it.
        return when (item?.getItemId()) {
            R.id.action_submit -> {
                if (AppUtils.isClickAllowed()) {
                    submit()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs its body only once per view, because the first run makes the content visible. The order
     * matters: adapters must exist before fillItemFields selects positions, and the listeners are
     * attached before filling so that the fill's selections reach them. Filters are applied last,
     * so prefilled text is not run through them.
     */
    private fun showContent() {

        if (linearLayoutContent.getVisibility() != View.VISIBLE) {
            textViewNoServiceData.setVisibility(View.GONE)
            linearLayoutContent.setVisibility(View.VISIBLE)
            linearLayoutQuantityButtons.setVisibility(View.VISIBLE)

            // Must follow the visibility change, since getNavigationResources chooses its icons
            // from the content's visibility.
            applyNavigationResources()

            requireActivity().invalidateOptionsMenu()

            setupSpinners()
            setupClickListeners()
            setupTextWatchers()
            setupEditTextActions()
            setupSpinnerListeners()
            fillItemFields()
            setFilters()
        }
    }

    /**
     * The item type list holds only POSITIVE, NEGATIVE, DEDUCTED_ADVANCE and VOUCHER_EXCHANGE.
     * This is why updateItemTypeUi hides the item type row for REFUND and CORRECTION instead of
     * selecting them.
     */
    private fun setupSpinners() {
        correctionTypeSpinnerAdapter = CorrectionTypeAdapter(
            getContext(),
            R.layout.item_detail_vat_and_item_type_spinner,
            arrayListOf(CorrectionType.POSITIVE, CorrectionType.NEGATIVE),
            localeManager
        )
        correctionTypeSpinnerAdapter.setDropDownViewResource(R.layout.dropdown_detail_vat_and_item_type_spinner)
        spinnerCorrectionType.setAdapter(correctionTypeSpinnerAdapter)

        itemTypeSpinnerAdapter = ReceiptItemTypeAdapter(
            getContext(),
            R.layout.item_detail_vat_and_item_type_spinner,
            arrayListOf(
                EReceiptItemTypeDto.POSITIVE,
                EReceiptItemTypeDto.NEGATIVE,
                EReceiptItemTypeDto.DEDUCTED_ADVANCE,
                EReceiptItemTypeDto.VOUCHER_EXCHANGE
            ),
            localeManager
        )
        itemTypeSpinnerAdapter.setDropDownViewResource(R.layout.dropdown_detail_vat_and_item_type_spinner)
        spinnerItemType.setAdapter(itemTypeSpinnerAdapter)

        // When rates are missing, no VAT adapter is built and vatSpinnerAdapter stays unassigned.
        cViewModelNewReceipt.getVatRates()?.let { vatRates ->
            vatSpinnerAdapter = VatRateAdapter(
                getContext(),
                R.layout.item_detail_vat_and_item_type_spinner,
                vatRates,
                localeManager
            )
            vatSpinnerAdapter.setDropDownViewResource(R.layout.dropdown_detail_vat_and_item_type_spinner)
            spinnerVatRate.setAdapter(vatSpinnerAdapter)
        }

        specialRegulationAdapter = SpecialRegulationAdapter(
            getContext(),
            R.layout.item_detail_vat_and_item_type_spinner
        )
        specialRegulationAdapter.setDropDownViewResource(R.layout.dropdown_detail_vat_and_item_type_spinner)
        spinnerSpecialRegulation.setAdapter(specialRegulationAdapter)

        onBehalfIdTypeAdapter = SellerIdTypeAdapter(
            getContext(),
            R.layout.item_detail_vat_and_item_type_spinner
        )
        onBehalfIdTypeAdapter.setDropDownViewResource(R.layout.dropdown_detail_vat_and_item_type_spinner)
        spinnerOnBehalfIdType.setAdapter(onBehalfIdTypeAdapter)
    }

    /**
     * Each surrounding row forwards its taps to its spinner, so tapping anywhere on the row opens
     * the dropdown.
     */
    private fun setupClickListeners() {
        relativeLayoutCorrectionType.setOnClickListener {
            spinnerCorrectionType.performClick()
        }
        relativeLayoutVatRate.setOnClickListener {
            spinnerVatRate.performClick()
        }
        relativeLayoutItemType.setOnClickListener {
            spinnerItemType.performClick()
        }
        relativeLayoutSpecialRegulation.setOnClickListener {
            spinnerSpecialRegulation.performClick()
        }
        relativeLayoutOnBehalfIdType.setOnClickListener {
            spinnerOnBehalfIdType.performClick()
        }
        buttonQuantityPlus.setOnClickListener {
            incrementQuantity()
        }
        buttonQuantityMinus.setOnClickListener {
            decrementQuantity()
        }
        // A long press on minus resets the quantity to AmountLimits.zero in one step, formatted
        // for the current locale without grouping separators.
        buttonQuantityMinus.setOnLongClickListener(View.OnLongClickListener {
            editTextValueQuantity.setText(NumberFormatter.formatDecimal(localeManager.getLocale(getContext()), AmountLimits.zero)?.stripGroupingSeparators())
            true
        })
        // Unchecking the switch hides the seller fields and, after 500 ms, closes any keyboard
        // that a hidden field may have left open.
        switchSaleOnBehalf.setOnCheckedChangeListener { _, isChecked ->
            linearLayoutSaleOnBehalfValues.setVisibility(if (isChecked) View.VISIBLE else View.GONE)
            if (!isChecked) {
                editTextValueQuantity.postDelayed(Runnable { KeyboardHelper.hideKeyboard(getContext(), editTextValueQuantity) }, 500)
            }
        }
    }

    /**
     * The price watcher keeps the without-VAT preview current. The quantity watcher disables plus
     * at or above maxPreciseAmount and minus at or below zero; example: quantity 0 disables minus.
     */
    private fun setupTextWatchers() {
        editTextValueUnitPriceWithVat.afterTextChanged { this.updateUnitPriceWithoutVat() }
        editTextValueQuantity.afterTextChanged {
            buttonQuantityPlus.setEnabled(getQuantity() < AmountLimits.maxPreciseAmount)
            buttonQuantityMinus.setEnabled(getQuantity() > AmountLimits.zero)
        }
    }

    private fun setupEditTextActions() {

        // The raw input type sets plain text without replacing the view's other input settings.
        editTextServiceName.setRawInputType(InputType.TYPE_CLASS_TEXT)

        // Quantity "next" jumps to the price when the service has no fixed price, because only
        // then is the price field enabled. For NEGATIVE, DEDUCTED_ADVANCE and VOUCHER_EXCHANGE the
        // discount is hidden, so focus skips to the seller id when the switch is on, and otherwise
        // the item is submitted. All other types go to the discount.
        editTextValueQuantity.setOnImeAction(EditorInfo.IME_ACTION_NEXT, {
            val nextField = when {
                service.getPriceWithVat() == null -> editTextValueUnitPriceWithVat
                selectedItemType === EReceiptItemTypeDto.NEGATIVE || selectedItemType === EReceiptItemTypeDto.DEDUCTED_ADVANCE || selectedItemType === EReceiptItemTypeDto.VOUCHER_EXCHANGE -> {
                    if (switchSaleOnBehalf.isChecked()) {
                        editTextValueOnBehalfId
                    } else {
                        submit()
                        return@setOnImeAction
                    }
                }
                else -> editTextValueDiscount
            }
            nextField.requestFocus()
        })

        // For REFUND, CORRECTION and any other type not listed, "next" on the price does nothing.
        editTextValueUnitPriceWithVat.setOnImeAction(EditorInfo.IME_ACTION_NEXT, {
            when (selectedItemType) {
                EReceiptItemTypeDto.NEGATIVE, EReceiptItemTypeDto.DEDUCTED_ADVANCE, EReceiptItemTypeDto.VOUCHER_EXCHANGE -> {
                    if (switchSaleOnBehalf.isChecked()) {
                        editTextValueOnBehalfId.requestFocus()
                    } else {
                        submit()
                        return@setOnImeAction
                    }
                }
                EReceiptItemTypeDto.POSITIVE -> {
                    editTextValueDiscount.requestFocus()
                }
                else -> {
                    return@setOnImeAction
                }
            }
        })

        // The discount is the last common field, so "next" either moves into the seller section or
        // submits.
        editTextValueDiscount.setOnImeAction(EditorInfo.IME_ACTION_NEXT, {
            if (switchSaleOnBehalf.isChecked()) {
                editTextValueOnBehalfId.requestFocus()
            } else {
                submit()
            }
        })

        // On behalf section
        editTextValueOnBehalfAddress.imeOptions = EditorInfo.IME_ACTION_DONE
        // The address is the final field of the seller section, so its DONE action submits.
        editTextValueOnBehalfAddress.setRawInputType(InputType.TYPE_CLASS_TEXT)
        editTextValueOnBehalfAddress.setOnImeAction(EditorInfo.IME_ACTION_DONE, {
            submit()
        })
    }

    /**
     * Nothing is filled when the view model has no cash register. Service defaults are written
     * first, and the stored DTO values then replace them for quantity, price, name and reference
     * id.
     */
    private fun fillItemFields() {

        if (cViewModelNewReceipt.getCashRegister() != null) {
            textViewValueEan.setText(service.getEan())
            textViewValueCodeCustom.setText(service.getCodeCustom())
            editTextServiceName.setText(service.getName())
            spinnerVatRate.setSelection(vatSpinnerAdapter.getPosition(service.getVat()))

            textViewLabelEan.setVisibility(if (service.getEan().isNullOrEmpty()) View.GONE else View.VISIBLE)
            textViewLabelCodeCustom.setVisibility(if (service.getCodeCustom().isNullOrEmpty()) View.GONE else View.VISIBLE)
            // The price is shown as an absolute value, and submit reapplies the sign from the item
            // type. Example: a stored -5.00 shows 5.00, and a NEGATIVE type sends -5.00 again.
            editTextValueUnitPriceWithVat.setText(
                NumberFormatter.formatTwoToFourDecimals(
                    localeManager.getLocale(
                        getContext()
                    ), service.getPriceWithVat()?.abs()
                )?.stripGroupingSeparators()
            )
            // The price can be typed only when the service has no fixed price.
            editTextValueUnitPriceWithVat.setEnabled(service.getPriceWithVat() == null)
            // Default quantity of 1, replaced below when the DTO has a quantity.
            editTextValueQuantity.setText("1")
            spinnerSpecialRegulation.setSelection(
                specialRegulationAdapter.getPosition(
                    SpecialRegulationAdapter.SpecialRegulation(
                        receiptItemDto.getSpecialRegulation()
                    )
                )
            )

            // The discount label names an amount or a percentage to match how the discount is
            // entered and parsed in submit.
            when (cViewModelNewReceipt.getCashRegister()?.getDiscountType()) {
                EDiscountType.VALUE -> textViewLabelDiscount.setText(getString(R.string.text_discount_value))
                EDiscountType.RATIO -> textViewLabelDiscount.setText(getString(R.string.text_discount_ratio))
                else -> {}
            }

            if (receiptItemDto.getQuantity() != null) {
                editTextValueQuantity.setText(
                    NumberFormatter.formatDecimal(
                        localeManager.getLocale(getContext()),
                        receiptItemDto.getQuantity()
                    )?.stripGroupingSeparators()
                )
            }

            // Must run before the voucher binding below, which reads the selectedItemType it sets.
            updateItemTypeUi()

            // bind voucher data
            if (StringUtils2.isNotEmpty(receiptItemDto.getVoucherNumber())) {
                // The voucher row appears only when the DTO has a voucher number, and that number
                // can be edited only for VOUCHER_EXCHANGE items.
                relativeLayoutVoucherId.setVisibility(View.VISIBLE)
                editTextValueVoucherId.setText(receiptItemDto.getVoucherNumber())
                editTextValueVoucherId.setEnabled(selectedItemType === EReceiptItemTypeDto.VOUCHER_EXCHANGE)
            }

            val priceWithVat = receiptItemDto.getPriceWithVat()
            if (priceWithVat != null) {
                editTextValueUnitPriceWithVat.setText(
                    NumberFormatter.formatTwoToFourDecimals(
                        localeManager.getLocale(getContext()),
                        priceWithVat.abs()
                    )?.stripGroupingSeparators()
                )
            }

            // VALUE discounts are shown as the stored amount with up to four decimals. RATIO
            // discounts are turned back into a percentage of the DTO's price by ReceiptUtils and
            // shown without decimals.
            if (receiptItemDto.getDiscount() != null) {
                when (cViewModelNewReceipt.getCashRegister()?.getDiscountType()) {
                    EDiscountType.VALUE -> editTextValueDiscount.setText(
                        NumberFormatter.formatWithDigits(
                            localeManager.getLocale(getContext()),
                            receiptItemDto.getDiscount(), 0, 4, false
                        )
                    )
                    EDiscountType.RATIO -> {
                        val percentage = ReceiptUtils.calculatePercentage(
                            receiptItemDto.getDiscount(),
                            receiptItemDto.getPriceWithVat()
                        )
                        editTextValueDiscount.setText(
                            NumberFormatter.formatWithDigits(
                                localeManager.getLocale(getContext()),
                                percentage, 0, 0, false
                            )
                        )
                    }
                    else -> {}
                }
            }

            if (StringUtils2.isNotEmpty(receiptItemDto.getReceiptItemName())) {
                editTextServiceName.setText(receiptItemDto.getReceiptItemName())
            }

            if (StringUtils2.isNotEmpty(receiptItemDto.getReferenceReceiptId())) {
                editTextValueReferenceId.setText(receiptItemDto.getReferenceReceiptId())
            }

            // Runs after the service VAT selection above so that a rate stored on the DTO wins.
            updateVatSelection()

            // The name can be edited only for manual refund or correction items, and its text
            // colour and the reference row follow the same flag.
            editTextServiceName.setEnabled(isManualRefundOrCorrectionItem)
            if (isManualRefundOrCorrectionItem) {
                editTextServiceName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black))
                relativeLayoutReferenceId.setVisibility(View.VISIBLE)
            } else {
                editTextServiceName.setTextColor(ContextCompat.getColor(getContext(), R.color.selector_text_value_color))
                relativeLayoutReferenceId.setVisibility(View.GONE)
            }

            // A correction that comes from an existing receipt keeps its quantity: the field is
            // disabled and the +/- buttons are hidden.
            if (selectedItemType === EReceiptItemTypeDto.CORRECTION) {
                if (!isManualRefundOrCorrectionItem) {
                    editTextValueQuantity.setEnabled(false)
                    linearLayoutQuantityButtons.setVisibility(View.GONE)
                }
            }
            updateSaleOnBehalfVisibility()
        }
    }

    /**
     * RATIO discounts switch the field to a whole-number keyboard with the short code filters;
     * VALUE discounts use the amount filters.
     */
    private fun setFilters() {
        editTextServiceName.filters = cViewModelNewReceipt.getNoteFilters()
        editTextValueQuantity.filters = cViewModelNewReceipt.getDigitFilters()
        editTextValueUnitPriceWithVat.filters = cViewModelNewReceipt.getPriceFilters()
        editTextValueVoucherId.filters = cViewModelNewReceipt.getVoucherFilters()
        editTextValueOnBehalfId.filters = cViewModelNewReceipt.getSellerIdFilters()
        editTextValueReferenceId.filters = cViewModelNewReceipt.getReferenceIdFilters()
        editTextValueOnBehalfAddress.filters = cViewModelNewReceipt.getNoteFilters()

        when (cViewModelNewReceipt.getCashRegister()?.getDiscountType()) {
            EDiscountType.VALUE -> editTextValueDiscount.filters = cViewModelNewReceipt.getAmountFilters()
            EDiscountType.RATIO -> {
                editTextValueDiscount.inputType = InputType.TYPE_CLASS_NUMBER
                editTextValueDiscount.filters = cViewModelNewReceipt.getShortCodeFilters()
            }
            else -> {}
        }
    }

    /**
     * The DTO's type wins; when it is null, the type is derived from the receipt kind. Example: a
     * null type with a REFUND kind gives REFUND. POSITIVE returns early with the discount shown,
     * every other accepted type ends by hiding and clearing the discount, and any unlisted type
     * throws.
     */
    private fun updateItemTypeUi() {
        selectedItemType = receiptItemDto.getType() ?: when (receiptType) {
            ReceiptItemKind.REFUND -> EReceiptItemTypeDto.REFUND
            ReceiptItemKind.CORRECTION -> EReceiptItemTypeDto.CORRECTION
            else -> EReceiptItemTypeDto.POSITIVE
        }

        when (selectedItemType) {
            EReceiptItemTypeDto.POSITIVE -> {
                spinnerItemType.setSelection(itemTypeSpinnerAdapter.getPosition(selectedItemType))
                updateDiscountVisibility(true)
                return
            }
            EReceiptItemTypeDto.NEGATIVE, EReceiptItemTypeDto.DEDUCTED_ADVANCE, EReceiptItemTypeDto.VOUCHER_EXCHANGE -> spinnerItemType.setSelection(itemTypeSpinnerAdapter.getPosition(selectedItemType))
            EReceiptItemTypeDto.REFUND -> relativeLayoutItemType.setVisibility(View.GONE)
            // If the service price is null or not positive, the correction follows the sign of the
            // stored item price, with null counting as zero and so giving POSITIVE. A positive
            // service price always gives NEGATIVE. Example: service null and item -3 gives
            // NEGATIVE.
            EReceiptItemTypeDto.CORRECTION -> {
                relativeLayoutItemType.setVisibility(View.GONE)
                val servicePrice = service.getPriceWithVat()
                selectedCorrectionType = if ((servicePrice ?: BigDecimal.ZERO) <= BigDecimal.ZERO) {
                    val itemPrice = receiptItemDto.getPriceWithVat()
                    if ((itemPrice ?: BigDecimal.ZERO) >= BigDecimal.ZERO) {
                        CorrectionType.POSITIVE
                    } else {
                        CorrectionType.NEGATIVE
                    }
                } else {
                    CorrectionType.NEGATIVE
                }
                spinnerCorrectionType.setSelection(correctionTypeSpinnerAdapter.getPosition(selectedCorrectionType))

                // Only manual correction items let the user change the correction direction.
                relativeLayoutCorrectionType.setVisibility(if (isManualRefundOrCorrectionItem) View.VISIBLE else View.GONE)
            }
            else -> throw IllegalStateException("Illegal type - " + selectedItemType + " of item here.")
        }

        updateDiscountVisibility(false)
    }

    /**
     * The selected VAT may be null when the spinner is empty; an empty price clears the preview
     * instead of showing zero.
     */
    private fun updateUnitPriceWithoutVat() {
        if (!editTextValueUnitPriceWithVat.getText().isNullOrEmpty()) {
            val selectedVat = spinnerVatRate.getSelectedItem() as? CVatWithIdDto
            val priceWithoutVat = ReceiptUtils.getAmountWithoutVat(getUnitPriceWithVat(), selectedVat)
            textViewValueUnitPriceWithoutVat.setText(
                NumberFormatter.formatTwoToFourDecimals(localeManager.getLocale(getContext()), priceWithoutVat)
            )
        } else {
            textViewValueUnitPriceWithoutVat.setText(null)
        }
    }

    /**
     * There are three visible cases. Manual refund or correction items and ordinary items are
     * editable when the cash register allows selling in another seller's name. Refund or
     * correction items that already carry seller data are shown read-only. Everything else is
     * hidden.
     */
    private fun updateSaleOnBehalfVisibility() {
        val isRefundOrCorrection = receiptType == ReceiptItemKind.CORRECTION || receiptType == ReceiptItemKind.REFUND
        if (isRefundOrCorrection && isManualRefundOrCorrectionItem
            && cViewModelNewReceipt.getCashRegister()?.getInNameOfAnotherSeller() == true
        ) {
            linearLayoutSaleOnBehalf.setVisibility(View.VISIBLE)
            setOnBehalfEnabled(true)
        } else if (isRefundOrCorrection && !isManualRefundOrCorrectionItem
            && (StringUtils2.isNotEmpty(receiptItemDto.getSellerId()) || StringUtils2.isNotEmpty(receiptItemDto.getSellerInfo()))
        ) {
            // seller data taken over from the original receipt stays read-only
            linearLayoutSaleOnBehalf.setVisibility(View.VISIBLE)
            setOnBehalfEnabled(false)
        } else if (!isRefundOrCorrection
            && cViewModelNewReceipt.getCashRegister()?.getInNameOfAnotherSeller() == true
        ) {
            linearLayoutSaleOnBehalf.setVisibility(View.VISIBLE)
            setOnBehalfEnabled(true)
        } else {
            linearLayoutSaleOnBehalf.setVisibility(View.GONE)
        }

        // The switch starts on whenever the DTO has a seller id or seller info, which also reveals
        // their fields through the switch listener.
        if (linearLayoutSaleOnBehalf.getVisibility() == View.VISIBLE) {
            switchSaleOnBehalf.setChecked(
                StringUtils2.isNotEmpty(receiptItemDto.getSellerId()) || StringUtils2.isNotEmpty(receiptItemDto.getSellerInfo())
            )
            spinnerOnBehalfIdType.setSelection(onBehalfIdTypeAdapter.getPosition(receiptItemDto.getSellerIdType()))
            editTextValueOnBehalfId.setText(receiptItemDto.getSellerId())
            editTextValueOnBehalfAddress.setText(receiptItemDto.getSellerInfo())
        }
    }

    /**
     * Rates are matched by compareTo, so 20 and 20.00 count as equal; if several rates match, the
     * last one stays selected.
     */
    private fun updateVatSelection() {
        if (receiptItemDto.getVatRate() != null) {
            cViewModelNewReceipt.getVatRates()?.forEach { vatRate ->
                if (vatRate.getVatRate()?.compareTo(receiptItemDto.getVatRate()) == 0) {
                    spinnerVatRate.setSelection(vatSpinnerAdapter.getPosition(vatRate))
                }
            }
        }

        // VAT rate is editable only for manually added refund or correction items
        relativeLayoutVatRate.setEnabled(isManualRefundOrCorrectionItem)
        relativeLayoutVatRate.setFocusable(isManualRefundOrCorrectionItem)
        relativeLayoutVatRate.setClickable(isManualRefundOrCorrectionItem)
        spinnerVatRate.setEnabled(isManualRefundOrCorrectionItem)
        spinnerVatRate.setFocusable(isManualRefundOrCorrectionItem)
        spinnerVatRate.setClickable(isManualRefundOrCorrectionItem)

        // Special regulation is editable for manual items, and for non-manual items only when the
        // receipt is neither a correction nor a refund.
        val enableSpecialRegulation: Boolean = if (isManualRefundOrCorrectionItem.not()) {
            receiptType != ReceiptItemKind.CORRECTION && receiptType != ReceiptItemKind.REFUND
        } else {
            true
        }

        relativeLayoutSpecialRegulation.setEnabled(enableSpecialRegulation)
        relativeLayoutSpecialRegulation.setFocusable(enableSpecialRegulation)
        relativeLayoutSpecialRegulation.setClickable(enableSpecialRegulation)
        spinnerSpecialRegulation.setEnabled(enableSpecialRegulation)
        spinnerSpecialRegulation.setFocusable(enableSpecialRegulation)
        spinnerSpecialRegulation.setClickable(enableSpecialRegulation)
    }

    /**
     * Hiding the discount also clears its text, so a hidden discount is never parsed or sent by
     * submit.
     */
    private fun updateDiscountVisibility(isVisible: Boolean) {
        if (isVisible) {
            relativeLayoutDiscount.setVisibility(View.VISIBLE)
        } else {
            editTextValueDiscount.setText(null)
            relativeLayoutDiscount.setVisibility(View.GONE)
        }
    }

    private fun setupSpinnerListeners() {
        // selections are read with a short delay so that the spinner has settled
        setItemSelectedHandler(spinnerItemType) {
            spinnerItemType.postDelayed(Runnable {
                // POSITIVE shows the discount and hides the voucher. VOUCHER_EXCHANGE shows the
                // voucher row. Every non-positive type falls through to hiding and clearing the
                // discount, closing the keyboard first if the discount field had focus.
                selectedItemType = spinnerItemType.getSelectedItem() as EReceiptItemTypeDto
                when (selectedItemType) {
                    EReceiptItemTypeDto.POSITIVE -> {
                        updateDiscountVisibility(true)
                        relativeLayoutVoucherId.setVisibility(View.GONE)
                        return@Runnable
                    }
                    EReceiptItemTypeDto.VOUCHER_EXCHANGE -> {
                        relativeLayoutVoucherId.setVisibility(View.VISIBLE)
                        if (editTextValueDiscount.isFocused()) {
                            KeyboardHelper.hideKeyboard(getContext(), editTextValueDiscount)
                        }
                    }
                    else -> {
                        relativeLayoutVoucherId.setVisibility(View.GONE)
                        if (editTextValueDiscount.isFocused()) {
                            KeyboardHelper.hideKeyboard(getContext(), editTextValueDiscount)
                        }
                    }
                }
                updateDiscountVisibility(false)
            }, 50L)
        }

        setItemSelectedHandler(spinnerVatRate) {
            // The special regulation row is shown only for a zero or missing VAT rate, matching
            // submit, which sends a regulation only when the rate equals zero.
            spinnerVatRate.postDelayed(Runnable {
                val selectedVat = spinnerVatRate.getSelectedItem() as? CVatWithIdDto
                val vatRate: BigDecimal = selectedVat?.getVatRate() ?: BigDecimal.ZERO
                relativeLayoutSpecialRegulation.setVisibility(if (vatRate > BigDecimal.ZERO) View.GONE else View.VISIBLE)
                updateUnitPriceWithoutVat()
            }, 50L)
        }

        // The correction type is read at once, without the delay used by the other spinners.
        setItemSelectedHandler(spinnerCorrectionType) {
            selectedCorrectionType = spinnerCorrectionType.getSelectedItem() as CorrectionType
        }
    }

    /**
     * Clamps at maxPreciseAmount instead of refusing the step. Example: 2.5 becomes 3.5, unless
     * that exceeds the limit, in which case the limit itself is shown.
     */
    private fun incrementQuantity() {
        val incrementedQuantity = getQuantity().add(BigDecimal.ONE)

        if (incrementedQuantity <= AmountLimits.maxPreciseAmount) {
            editTextValueQuantity.setText(
                NumberFormatter.formatDecimal(
                    localeManager.getLocale(getContext()),
                    incrementedQuantity
                )?.stripGroupingSeparators()
            )
        } else {
            editTextValueQuantity.setText(
                NumberFormatter.formatDecimal(
                    localeManager.getLocale(getContext()),
                    AmountLimits.maxPreciseAmount
                )?.stripGroupingSeparators()
            )
        }
    }

    /**
     * Clamps at zero. Example: 0.4 minus 1 would be -0.6, so the field shows zero.
     */
    private fun decrementQuantity() {
        val decrementedQuantity = getQuantity().subtract(BigDecimal.ONE)

        if (decrementedQuantity >= AmountLimits.zero) {
            editTextValueQuantity.setText(
                NumberFormatter.formatDecimal(
                    localeManager.getLocale(getContext()),
                    decrementedQuantity
                )?.stripGroupingSeparators()
            )
        } else {
            editTextValueQuantity.setText(
                NumberFormatter.formatDecimal(
                    localeManager.getLocale(getContext()),
                    AmountLimits.zero
                )?.stripGroupingSeparators()
            )
        }
    }

    /**
     * These three getters read an empty or unparsable field as zero; getMissingFieldsMessage and
     * submit parse the raw text themselves to tell a blank field from a real zero.
     */
    private fun getUnitPriceWithVat(): BigDecimal {
        return NumberFormatter.parseDecimal(editTextValueUnitPriceWithVat.getText().toString()) ?: BigDecimal.ZERO
    }

    private fun getQuantity(): BigDecimal {
        return NumberFormatter.parseDecimal(editTextValueQuantity.getText().toString()) ?: BigDecimal.ZERO
    }

    private fun getDiscountValue(): BigDecimal {
        return NumberFormatter.parseDecimal(editTextValueDiscount.getText().toString()) ?: BigDecimal.ZERO
    }

    /**
     * The checks run in a fixed order (missing fields, unparsable discount, discount limit, line
     * total limit), and each one shows a dialog and stops at the first failure.
     */
    private fun submit() {

        KeyboardHelper.hideKeyboard(getContext(), getView())

        val missingFieldsMessage = getMissingFieldsMessage()

        if (StringUtils2.isNotEmpty(missingFieldsMessage)) {
            val message = String.format(
                localeManager.getSelectedLanguage(getContext()).locale,
                context.getString(R.string.dialog_message_fill_all_fields),
                missingFieldsMessage
            )
            showDialog(message, context.getString(R.string.dialog_title_fill_all_fields))
            return
        }

        // Checked separately because isDiscountValid would read unparsable text as zero and let it
        // pass.
        if (StringUtils2.isNotEmpty(editTextValueDiscount.getText()) && NumberFormatter.parseDecimal(
                editTextValueDiscount.getText().toString()
            ) == null
        ) {
            showDialog(
                context.getString(R.string.dialog_message_discount_invalid_value),
                context.getString(R.string.dialog_title_bad_value)
            )
            return
        }

        if (!isDiscountValid) {
            val message: String
            when (cViewModelNewReceipt.getCashRegister()?.getDiscountType()) {
                EDiscountType.VALUE -> message = context.getString(R.string.dialog_message_too_high_discount_value)
                EDiscountType.RATIO -> message = context.getString(R.string.dialog_message_too_high_discount_percent)
                else -> return
            }
            val title: String = context.getString(R.string.dialog_title_bad_value)
            showDialog(message, title)
            return
        }

        if (!isItemPriceValid) {
            showDialog(
                context.getString(R.string.dialog_message_receipt_item_price_error),
                context.getString(R.string.title_info)
            )
            return
        }

        // The missing-fields check has already ensured a VAT rate is selected, so this cast sees a
        // non-null item.
        val selectedVatWithIdDto: CVatWithIdDto = spinnerVatRate.getSelectedItem() as CVatWithIdDto

        val discount: BigDecimal?
        when (cViewModelNewReceipt.getCashRegister()?.getDiscountType()) {
            EDiscountType.VALUE -> discount = NumberFormatter.parseDecimal(editTextValueDiscount.getText().toString())
            EDiscountType.RATIO -> discount = ReceiptUtils.calculateDiscountFromPercentage(
                    NumberFormatter.parseDecimal(editTextValueDiscount.getText().toString()),
                    NumberFormatter.parseDecimal(editTextValueUnitPriceWithVat.getText().toString())
                )
            else -> throw IllegalStateException("Unexpected discount type while transforming discount for submit in [CFragmentNewReceiptItemDetail]")
        }

        val unitPriceWithVat: BigDecimal?
        when (selectedItemType) {
            EReceiptItemTypeDto.NEGATIVE, EReceiptItemTypeDto.DEDUCTED_ADVANCE, EReceiptItemTypeDto.REFUND, EReceiptItemTypeDto.VOUCHER_EXCHANGE -> {
                unitPriceWithVat = NumberFormatter.parseDecimal(editTextValueUnitPriceWithVat.getText().toString())?.negate()
            }
            EReceiptItemTypeDto.CORRECTION -> {
                unitPriceWithVat = if (selectedCorrectionType == CorrectionType.NEGATIVE) {
                    NumberFormatter.parseDecimal(editTextValueUnitPriceWithVat.getText().toString())?.negate()
                } else {
                    NumberFormatter.parseDecimal(editTextValueUnitPriceWithVat.getText().toString())
                }
            }
            else -> {
                unitPriceWithVat = NumberFormatter.parseDecimal(editTextValueUnitPriceWithVat.getText().toString())
            }
        }

        val voucherNumber: String?
        if (!editTextValueVoucherId.isEmpty()) {
            voucherNumber =
                if (selectedItemType === EReceiptItemTypeDto.VOUCHER_EXCHANGE || selectedItemType === EReceiptItemTypeDto.CORRECTION) {
                    editTextValueVoucherId.getLabelText()
                } else {
                    null
                }

        } else {
            voucherNumber = null
        }

        val itemSpecialRegulation: ESpecialRegulation? =
            if (selectedVatWithIdDto.vatRate?.compareTo(BigDecimal.ZERO) == 0) {
                ((spinnerSpecialRegulation.getSelectedItem() as? SpecialRegulationAdapter.SpecialRegulation)?.value)
            } else {
                null
            }

        val selectedOnBehalfIdType: ESellerIdType? =
            if (switchSaleOnBehalf.isChecked()) {
                spinnerOnBehalfIdType.getSelectedItem() as? ESellerIdType
            } else {
                null
            }

        val onBehalfId: String? = if (switchSaleOnBehalf.isChecked() && !editTextValueOnBehalfId.isEmpty()) {
            editTextValueOnBehalfId.getLabelText()
        } else {
            null
        }
        val onBehalfAddress: String? = if (switchSaleOnBehalf.isChecked() && !editTextValueOnBehalfAddress.isEmpty()) {
            editTextValueOnBehalfAddress.getLabelText()
        } else {
            null
        }
        val referenceId: String?
        if (!editTextValueReferenceId.isEmpty()) {
            referenceId = editTextValueReferenceId.getText().toString()
        } else {
            referenceId = null
        }
        // A fresh DTO shadows the field of the same name, so stored values not set below keep the
        // constructor's defaults.
        val receiptItemDto: CValidReceiptItemDtoV4 = CValidReceiptItemDtoV4()
        receiptItemDto.setReceiptItemName(editTextServiceName.getText().toString())
        receiptItemDto.setServiceCode(this.service.getCode())
        receiptItemDto.setVatRate(selectedVatWithIdDto.vatRate)
        receiptItemDto.setPriceWithVat(unitPriceWithVat)
        receiptItemDto.setQuantity(getQuantity())
        receiptItemDto.setDiscount(discount)
        receiptItemDto.setType(selectedItemType)
        receiptItemDto.setVoucherNumber(voucherNumber)
        receiptItemDto.specialRegulation = itemSpecialRegulation
        receiptItemDto.setSellerIdType(selectedOnBehalfIdType)
        receiptItemDto.setSellerId(onBehalfId)
        receiptItemDto.setSellerInfo(onBehalfAddress)
        receiptItemDto.setReferenceReceiptId(referenceId)

        // The caller reads these keys from the activity result, so they must stay in step with
        // that reader.
        val returnIntent = Intent()
        returnIntent.putExtra("key.result_item_detail_type", editMode)
        returnIntent.putExtra("key.result_service", service)
        returnIntent.putExtra("key.result_source_fragment_tag", sourceFragmentTag)
        returnIntent.putExtra("key.result_receipt_type", receiptType)
        returnIntent.putExtra("key.result_receipt_item_uuid", receiptItemUuid)
        returnIntent.putExtra("key.result_receipt_item_dto", receiptItemDto)
        requireActivity().setResult(Activity.RESULT_OK, returnIntent)
        requireActivity().finish()
    }

    /**
     * Any open alert is replaced, and the new one can be closed only through its OK button.
     */
    private fun showDialog(message: String, title: String) {
        dialog?.dismiss()

        dialog = requireActivity().alert(message, title) {
            okButton { }
        }.show() as AlertDialog?

        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Used by updateSaleOnBehalfVisibility to make the seller section read-only when its data
     * comes from an earlier receipt.
     */
    private fun setOnBehalfEnabled(isEnabled: Boolean) {
        switchSaleOnBehalf.setEnabled(isEnabled)
        relativeLayoutOnBehalfIdType.setEnabled(isEnabled)
        spinnerOnBehalfIdType.setEnabled(isEnabled)
        editTextValueOnBehalfId.setEnabled(isEnabled)
        editTextValueOnBehalfAddress.setEnabled(isEnabled)
    }

    /**
     * Collects the label of each missing required field, one per line, with a leading newline for
     * the dialog text, and returns null when nothing is missing. Example: an empty name and
     * quantity give "\n" + name hint + "\n" + quantity label + "\n".
     */
    private fun getMissingFieldsMessage(): String? {
        val builder = StringBuilder()
        var requiredFieldsIncomplete = false

        // The name field's hint serves as its label in the message.
        val labelServiceName: String = editTextServiceName.getHint().toString()
        if (editTextServiceName.isEmpty()) {
            requiredFieldsIncomplete = true
            builder.append(labelServiceName).append("\n")
        }

        val labelReference: String = texViewLabelReferenceId.getLabelText()
        // The reference id is required only for manual refund or correction items, where its row
        // is visible.
        if (isManualRefundOrCorrectionItem) {
            if (editTextValueReferenceId.isEmpty()) {
                requiredFieldsIncomplete = true
                builder.append(labelReference).append("\n")
            }
        }

        val labelQuantity: String? = textViewLabelQuantity.getLabelText()
        // Quantity and price count as missing when they cannot be parsed, not only when they are
        // blank.
        if (NumberFormatter.parseDecimal(editTextValueQuantity.getText().toString()) == null) {
            requiredFieldsIncomplete = true
            builder.append(labelQuantity).append("\n")
        }

        val labelUnitPrice = textViewLabelUnitPriceWithVat.getLabelText()
        if (NumberFormatter.parseDecimal(editTextValueUnitPriceWithVat.getText().toString()) == null) {
            requiredFieldsIncomplete = true
            builder.append(labelUnitPrice).append("\n")
        }

        val labelVat = texViewLabelVatRate.getLabelText()
        if (spinnerVatRate.getSelectedItem() == null) {
            requiredFieldsIncomplete = true
            builder.append(labelVat).append("\n")
        }

        // The seller id and address are required only while the sale-on-behalf switch is on.
        if (switchSaleOnBehalf.isChecked()) {
            val labelOnBehalfId: String? = textViewLabelOnBehalfId.getLabelText()
            if (editTextValueOnBehalfId.isEmpty()) {
                requiredFieldsIncomplete = true
                builder.append(labelOnBehalfId).append("\n")
            }

            val labelOnBehalfAddress: String? = texViewLabelOnBehalfAddress.getLabelText()
            if (editTextValueOnBehalfAddress.isEmpty()) {
                requiredFieldsIncomplete = true
                builder.append(labelOnBehalfAddress).append("\n")
            }
        }

        if (requiredFieldsIncomplete) {
            val byString: StringBuilder = StringBuilder()
            byString.append("\n").append(builder.toString())

            return byString.toString()
        } else {
            return null
        }
    }

    companion object {

        /**
         * The argument keys written here must match the ones read in onCreate; all four values are
         * required.
         */
        fun newInstance(
            receiptItem: ReceiptItem,
            receiptType: ReceiptItemKind,
            detailType: EditMode,
            sourceFragmentTag: String
        ): ReceiptItemDetailFragment {
            val fragment = ReceiptItemDetailFragment()
            val args = Bundle()
            args.putSerializable("key.receipt_item", receiptItem)
            args.putSerializable("key.receipt_type", receiptType)
            args.putSerializable("key.detail_type", detailType)
            args.putString("key.source_fragment_tag", sourceFragmentTag)
            fragment.setArguments(args)
            return fragment
        }
    }
}
