/*
 * Drives a form for registering a service after the fact, with a name, price with VAT, VAT rate,
 * optional EAN, custom code, note and a valid-from/valid-to window, then submits it through an
 * activity-scoped view model. The VAT rates load first: while they are missing, only a progress or
 * error view and a discard control are shown, and pull-to-refresh stays enabled. Once loaded,
 * refreshContent fills the spinners and pre-fills from any service selected earlier. Each date
 * pick runs a date dialog and then a time dialog, and those listeners write into the shared
 * validFrom/validTo fields. submitForm checks the inputs in a fixed order before calling
 * viewModel.loadServices, whose result drives a processing dialog and then a success dialog.
 */
package sk.dravolin.vrp.ui.fragment.service.backwardregistration

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.AppCompatTextView
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TimePicker
import org.jetbrains.anko.support.v4.alert
import org.jetbrains.anko.support.v4.progressDialog
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import sk.pelrira.crp.client.model.domain.enumerates.ESpecialRegulation
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ViewIds
import sk.dravolin.vrp.adapters.NavigationFragment
import sk.dravolin.vrp.adapters.SpecialRegulationAdapter
import sk.dravolin.vrp.adapters.VatRateAdapter
import sk.dravolin.vrp.dialog.datepicker.DatePickerFragment
import sk.dravolin.vrp.dialog.timepicker.TimePickerFragment
import sk.dravolin.vrp.viewmodel.StatusResource
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.KeyboardHelper
import sk.dravolin.vrp.util.NumberFormatter
import sk.dravolin.vrp.util.ReceiptUtils
import sk.dravolin.vrp.util.DateTimeFormats.formatDateTime
import sk.dravolin.vrp.util.DateTimeFormats.parseDateTime
import sk.dravolin.vrp.util2.EditTextExtensions
import sk.dravolin.vrp.util.extensions.hasText
import java.math.BigDecimal

class ServiceBackwardRegistrationFragment : NavigationFragment() {

    companion object {
        fun newInstance() = ServiceBackwardRegistrationFragment()
    }

    /**
     * Obtained from the activity's ViewModelProvider in onCreateView, so it outlives this
     * fragment's view and holds the loaded vatRates and selectedService across view recreation.
     */
    private lateinit var viewModel: CViewModelServiceBackwardRegistration
    /**
     * Reference instant for "not in the future" checks and the default value of empty date fields.
     * It is set once in onViewCreated in the zone named by R.string.timezone and is never advanced
     * afterwards.
     */
    private lateinit var todayDate: DateTime

    /**
     * True while the soft keyboard is visible, which reduces the navigation controls to discard
     * only. onPause resets it to false.
     */
    private var isReadOnly                      : Boolean = false
    /**
     * Set only after a submission reports success. From then on isValid returns false whatever the
     * fields contain.
     */
    private var isSubmitting                    : Boolean = false
    /**
     * Replaced each time the submit result reports loading, and dismissed on success, on error and
     * in onPause.
     */
    private var processingDialog                : AlertDialog? = null
    /**
     * Holds at most one message or success dialog: each show method dismisses the previous one
     * before creating its own.
     */
    private var messageDialog                   : AlertDialog? = null

    /**
     * Working values filled by the date listeners and then refined by the time listeners. Each
     * time listener reads the field its date listener has just set, so the date step must run
     * first or the lateinit field is still uninitialized.
     */
    private lateinit var validFrom              : DateTime
    private lateinit var validTo                : DateTime

    //loader
    private val serviceLoadObserver = Observer<StatusResource> {
        // Status 1 shows the loader, 0 fills the form through refreshContent and 2 shows the error
        // view plus the API error. Any other status, including a null resource, is ignored.
        when (it?.status) {
            1 -> {
                // loading: show the progress indicator unless the swipe refresh is already shown
                if (!requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing) {
                    requireView().findViewById<ProgressBar>(ViewIds.progressIndicator).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(ViewIds.textViewNoServiceData).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(ViewIds.linearLayoutContent).visibility = View.GONE
                }
            }
            0 -> {
                // Success hides the loader and error views, shows the content, binds the spinners
                // and re-evaluates the navigation and options menu.
                refreshContent()
            }
            2 -> {
                // check API errors
                // fetching data from API failed, error message will be displayed
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
                requireView().findViewById<ProgressBar>(ViewIds.progressIndicator).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(ViewIds.textViewNoServiceData).visibility = View.VISIBLE
                // The error view stays visible and swipe refresh remains enabled because vatRates
                // is still null, so a pull re-observes vatResult.
                apiErrorHandler.showError(context, it.errorResponse, it.httpCode)
            }
            else -> {

            }
        }
    }

    private val submitObserver = Observer<StatusResource> {
        // Observes the object returned by each loadServices call. Statuses 1, 0 and 2 map to
        // processing dialog, success dialog and error display.
        when (it?.status) {
            1 -> {
                // loading: show the processing dialog
                val message = getString(R.string.dialog_message_processing)
                // A new progress dialog is created for every loading status. It cannot be
                // cancelled, so the user waits for success or error.
                processingDialog = progressDialog(message = message)
                processingDialog?.setCancelable(false)
                processingDialog?.show()
            }
            0 -> {
                // Marks the form as submitted before the success dialog appears, so isValid no
                // longer reports entered data.
                isSubmitting = true
                processingDialog?.dismiss()
                showSuccessDialog()
            }
            2 -> {
                // check API errors
                // fetching data from API failed, error message will be displayed
                processingDialog?.dismiss()
                apiErrorHandler.showError(context, it.errorResponse, it.httpCode)
            }
            else -> {

            }
        }
    }

    /**
     * Handles the valid-from date. It merges the picked day into the current valid-from value, or
     * into todayDate when the field is empty, so the previous time of day is kept until the time
     * picker runs.
     */
    private val validFromDateListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            // Null when no valid-to is set, which skips the ordering check below.
            val validToDateTime     = if (requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidTo).text.isNullOrEmpty()) { null } else {
                parseDateTime(context, requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidTo).text.toString())
            }

            // Starting from the existing text keeps its hour and minute. Starting from todayDate
            // keeps the current clock time.
            validFrom               = if (requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidFrom).text.isNullOrEmpty()) {
                todayDate
            } else {
                parseDateTime(context, requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidFrom).text.toString())
            }

            // DatePickerDialog reports months from 0 while Joda-Time counts them from 1. Picking
            // March gives monthOfYear 2, which becomes withMonthOfYear(3).
            validFrom = validFrom.withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth)

            // Future dates are refused. Order is checked against valid-from's start of day, so a
            // same-day valid-to still passes here. For example, with From at 15:00 on day D and To
            // at 10:00 on D, re-picking D compares To against D 00:00 and passes, and the time
            // picker then checks the exact times.
            if (validFrom.isAfter(todayDate)) {
                showMessageDialog(R.string.dialog_error_services_history_filter_from_date, R.string.dialog_title_error)

            } else if (validToDateTime != null && validToDateTime.isBefore(validFrom.withTimeAtStartOfDay())) {
                showMessageDialog(R.string.dialog_error_services_history_filter_bad_order, R.string.dialog_title_error)
            } else {
                // Only a passing date opens the time picker. The text field is written only by the
                // time listener, so cancelling the time dialog leaves the displayed value
                // unchanged.
                if (AppUtils.isClickAllowed()) {
                    showValidFromTimePicker()
                }
            }
        }
    }

    /**
     * Completes valid-from by applying the picked hour and minute to the date set in
     * validFromDateListener, then validates the full instant before writing it to the field.
     */
    private val validFromTimeListener = object : TimePickerDialog.OnTimeSetListener {
        override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {

            // The valid-to is re-read from the field here because it may have changed since the
            // date step.
            val validToDateTime     = if (requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidTo).text.isNullOrEmpty()) { null } else {
                parseDateTime(context, requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidTo).text.toString())
            }

            // Seconds and milliseconds are cleared so the value matches what the formatted field
            // can show. A kept time of 14:37:52.123 with 09:05 picked becomes 09:05:00.000.
            validFrom               = validFrom.withHourOfDay(hourOfDay).withMinuteOfHour(minute).withSecondOfMinute(0).withMillisOfSecond(0)

            // A date of today with a time later than todayDate is rejected here, even though the
            // date step accepted it.
            if (validFrom.isAfter(todayDate)) {
                showMessageDialog(R.string.dialog_error_services_history_filter_to_date, R.string.dialog_title_error)

            } else if (validToDateTime != null && validToDateTime.isBefore(validFrom)) {
                showMessageDialog(R.string.dialog_error_services_history_filter_bad_order, R.string.dialog_title_error)
            } else {
                // Only a value that passes both checks reaches the text field, which submitForm
                // and the other listeners later parse back.
                requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidFrom).text = formatDateTime(context, validFrom)
            }
        }
    }

    /**
     * Mirrors the valid-from date listener for valid-to. It compares the merged value with the
     * full valid-from instant rather than its start of day, so a same-day valid-to whose retained
     * time is earlier than valid-from is refused at this step.
     */
    private val validToDateListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {

            //retrieve date from
            val validFromDateTime   = if (requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidFrom).text.isNullOrEmpty()) { null } else {
                parseDateTime(context, requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidFrom).text.toString())
            }

            //retrieve date to already filled in, today otherwise
            validTo                 = if (requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidTo).text.isNullOrEmpty()) {
                todayDate
            } else {
                parseDateTime(context, requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidTo).text.toString())
            }

            //add selected date to date to
            validTo = validTo.withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth)

            //check if the selected date to is in the future - show error
            if (validTo.isAfter(todayDate)) {
                showMessageDialog(R.string.dialog_error_services_history_filter_to_date, R.string.dialog_title_error)

            //check of date to is before the selected date from if selected - show error
            } else if (validFromDateTime != null && validTo.isBefore(validFromDateTime)) {
                showMessageDialog(R.string.dialog_error_services_history_filter_bad_order, R.string.dialog_title_error)
            } else {
                if (AppUtils.isClickAllowed()) {
                    showValidToTimePicker()
                }
            }
        }
    }

    private val validToTimeListener = object : TimePickerDialog.OnTimeSetListener {
        override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {

            val validFromDateTime   = if (requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidFrom).text.isNullOrEmpty()) { null } else {
                parseDateTime(context, requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidFrom).text.toString())
            }

            // Same truncation as for valid-from. With valid-from at 10:30, picking 10:29 on the
            // same day is rejected as bad order, while 10:30 is accepted.
            validTo = validTo.withHourOfDay(hourOfDay).withMinuteOfHour(minute).withSecondOfMinute(0).withMillisOfSecond(0)

            if (validTo.isAfter(todayDate)) {
                showMessageDialog(R.string.dialog_error_services_history_filter_to_date, R.string.dialog_title_error)

            } else if (validFromDateTime != null && validTo.isBefore(validFromDateTime)) {
                showMessageDialog(R.string.dialog_error_services_history_filter_bad_order, R.string.dialog_title_error)
            } else {
                // The accepted valid-to is written to its field only after both the date and time
                // checks pass.
                requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidTo).text = formatDateTime(context, validTo)
            }
        }
    }

    /**
     * Recomputes the read-only price without VAT whenever the price with VAT or the VAT selection
     * changes. An empty price or no selected rate clears the result field.
     */
    private fun updatePriceWithoutVat() {
        if (requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueUnitPriceWithVat).text.isNullOrEmpty() || requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerVatRate).selectedItem == null) {
            requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueUnitPriceWithoutVat).text = null
        } else {
            val vatWithIdDto = requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerVatRate).selectedItem as CVatWithIdDto
            // The entered text is parsed by NumberFormatter and passed with the selected rate to
            // ReceiptUtils, which performs the calculation. The result is shown with two to four
            // decimals in the app locale.
            val unitPriceWithoutVat = ReceiptUtils.getAmountWithoutVat(NumberFormatter.parseDecimal(requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueUnitPriceWithVat).text.toString()), vatWithIdDto)
            requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueUnitPriceWithoutVat).text = NumberFormatter.formatTwoToFourDecimals(localeManager.getLocale(context), unitPriceWithoutVat)
        }
    }

    /**
     * Validates in a fixed order and shows only the first failing message: name and valid-from
     * required, EAN at least 8 characters when present, a parsable price when present, then a
     * selected VAT rate.
     */
    private fun submitForm() {

        // The keyboard is hidden first so the dialogs and the processing indicator are not
        // covered.
        KeyboardHelper.hideKeyboard(context, view)

        val name                    = requireView().findViewById<AppCompatEditText>(ViewIds.editTextName).text
        val validFromDate           = requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidFrom).text

        if (name.isNullOrEmpty() || validFromDate.isNullOrEmpty()) {

            showMessageDialog(R.string.dialog_message_fill_service_name_and_date, R.string.dialog_title_fill_all_fields)

        //check if ean length is ok
        } else if (!requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueEan).text.isNullOrEmpty() && requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueEan).text!!.length < 8) {

            // A non-empty EAN shorter than 8 characters, such as "1234567" with 7, is rejected. An
            // empty EAN is allowed and is sent as null.
            showMessageDialog(R.string.dialog_message_ean_too_short, R.string.dialog_title_bad_value)

        //check price
        } else if (requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueUnitPriceWithVat).text.hasText() && NumberFormatter.parseDecimal(requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueUnitPriceWithVat).text.toString()) == null) {

            // Price is optional. Only text that is present but fails NumberFormatter.parseDecimal
            // is refused.
            showMessageDialog(R.string.dialog_message_price_invalid_value, R.string.dialog_title_bad_value)

        } else if (requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerVatRate).selectedItem == null) {

            // A VAT rate must be selected because the submission and the net price both depend on
            // it.
            showMessageDialog(R.string.dialog_message_fill_vat_rate, R.string.dialog_title_fill_all_fields)

        } else {

            // Safe to cast here because the checks above guarantee a selected item, and
            // VatRateAdapter supplies CVatWithIdDto items.
            val vatWithIdDTO                            = requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerVatRate).selectedItem as CVatWithIdDto
            // A special regulation is sent only for a zero VAT rate. compareTo ignores scale, so
            // 0.00 counts as zero. A non-zero rate, or an item that is not a SpecialRegulation,
            // yields null.
            val specialRegulation: ESpecialRegulation?  = if (vatWithIdDTO.vatRate?.compareTo(BigDecimal.ZERO) == 0) {(requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerSpecialRegulation).selectedItem as? SpecialRegulationAdapter.SpecialRegulation)?.value } else { null }
            // Trims leading and trailing characters up to and including space, which covers spaces
            // and control characters.
            val serviceName                             = requireView().findViewById<AppCompatEditText>(ViewIds.editTextName).text.toString().trim { it <= ' ' }
            // Empty optional fields become null, so the view model receives null rather than blank
            // strings.
            val unitPriceWithVat: BigDecimal?           = if (requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueUnitPriceWithVat).text.isNullOrEmpty()) {null} else {NumberFormatter.parseDecimal(requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueUnitPriceWithVat).text.toString())}
            val ean                                     = if (requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueEan).text.isNullOrEmpty()) { null } else { requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueEan).text.toString() }
            val customCode                              = if (requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueCustomCode).text.isNullOrEmpty()) { null } else { requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueCustomCode).text.toString() }
            val note                                    = if (requireView().findViewById<AppCompatEditText>(ViewIds.editTextNote).text.isNullOrEmpty()) { null } else { requireView().findViewById<AppCompatEditText>(ViewIds.editTextNote).text.toString() }
            // Parsed from the displayed text, the field the picker listeners write to. The check
            // above ensures it is non-empty.
            val validFrom                               = parseDateTime(context, requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidFrom).text.toString())
            val validTo                                 = if (requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidTo).text.isNullOrEmpty()) { null } else { parseDateTime(context, requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidTo).text.toString()) }

            // Each submission observes the newly returned result with submitObserver, which
            // handles the processing and success or error dialogs.
            viewModel.loadServices(
                serviceName,
                unitPriceWithVat,
                vatWithIdDTO,
                ean,
                customCode,
                note,
                validFrom,
                validTo,
                specialRegulation
            ).observe(this, submitObserver)
        }
    }

    /**
     * Shows a single titled message dialog. The previous dialog is dismissed first so dialogs do
     * not stack.
     */
    private fun showMessageDialog(messageRes: Int, titleRes: Int) {
        messageDialog?.dismiss()
        val message = requireContext().getString(messageRes)
        val title = requireContext().getString(titleRes)
        messageDialog = alert(message = message, title = title) {
            positiveButton(android.R.string.ok) {}
        }.show()
        // Back presses and outside touches are ignored, so only the OK button closes the dialog.
        messageDialog?.setCancelable(false)
        messageDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * The success dialog can only be closed with OK, which also leaves the screen through the
     * activity callback.
     */
    private fun showSuccessDialog() {
        messageDialog?.dismiss()
        messageDialog = alert(
            message = getString(R.string.dialog_message_backward_registration_success),
            title = getString(R.string.title_info)) {
            positiveButton(android.R.string.ok) {
                // Navigates back only after the user confirms, so the result stays visible until
                // then.
                activityCallback?.goBack()
            }
        }.show()
        messageDialog?.setCanceledOnTouchOutside(false)
        messageDialog?.setCancelable(false)
    }

    /**
     * Switches from the loader or error state to the form and rebinds all spinners. It runs on a
     * successful load and from onResume when rates exist but the content is still hidden.
     */
    private fun refreshContent() {
        // Pull-to-refresh is needed only to retry loading the VAT rates. Once they exist, it is
        // disabled.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isEnabled = viewModel.vatRates == null
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
        requireView().findViewById<ProgressBar>(ViewIds.progressIndicator).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(ViewIds.textViewNoServiceData).visibility = View.GONE

        requireView().findViewById<LinearLayout>(ViewIds.linearLayoutContent).visibility = View.VISIBLE

        applyNavigationResources()
        // Triggers onPrepareOptionsMenu again, so submit and search appear now that the content
        // layout is visible.
        requireActivity().invalidateOptionsMenu()

        // Without loaded rates the VAT spinner keeps no adapter, and submitForm then stops at the
        // missing VAT rate check.
        viewModel.vatRates?.let { vatRates ->
            val vatRateAdapter = VatRateAdapter(requireContext(), R.layout.item_detail_vat_and_item_type_spinner, vatRates, localeManager)
            vatRateAdapter.setDropDownViewResource(R.layout.dropdown_detail_vat_and_item_type_spinner)
            requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerVatRate).adapter = vatRateAdapter

        }

        // The special regulation adapter is rebuilt on every refresh and needs no loaded data.
        val specialRegulationAdapter = SpecialRegulationAdapter(requireContext(), R.layout.item_detail_vat_and_item_type_spinner)
        specialRegulationAdapter.setDropDownViewResource(R.layout.dropdown_detail_vat_and_item_type_spinner)
        requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerSpecialRegulation).adapter = specialRegulationAdapter

        // Pre-fills name, EAN and custom code from the service chosen in the view model. Because
        // this runs on every refresh, those fields are overwritten with that service's values each
        // time.
        if (viewModel.selectedService != null) {
            requireView().findViewById<AppCompatEditText>(ViewIds.editTextName).setText(viewModel.selectedService!!.name)
            requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueEan).setText(viewModel.selectedService!!.ean)
            requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueCustomCode).setText(viewModel.selectedService!!.codeCustom)
        }
    }

    /**
     * Opens the service search screen through the activity callback. A choice made there reaches
     * this form through the shared view model's selectedService.
     */
    private fun openUniqueServices() {
        activityCallback?.openFragment(ServiceBackwardRegistrationFragment2.companion.create(), "CFragmentUniqueServices", null, true, true)
    }

    /**
     * The picker opens on the current valid-from, or on todayDate when the field is empty.
     */
    private fun showValidFromDatePicker() {

        val validFrom = if (requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidFrom).text.isNullOrEmpty()) {
            todayDate
        } else {
            parseDateTime(context, requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidFrom).text.toString())
        }

        val newFragment = DatePickerFragment(validFrom, validFromDateListener)
        // All four pickers share this tag, and each uses the activity's support fragment manager.
        newFragment.show((context as AppCompatActivity).supportFragmentManager, "CDialogFragmentDatePicker")
    }

    private fun showValidToDatePicker() {

        val validTo = if (requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidTo).text.isNullOrEmpty()) {
            todayDate
        } else {
            parseDateTime(context, requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidTo).text.toString())
        }

        val newFragment = DatePickerFragment(validTo, validToDateListener)
        newFragment.show((context as AppCompatActivity).supportFragmentManager, "CDialogFragmentDatePicker")
    }

    /**
     * Opened only by validFromDateListener after a valid date. It re-reads the field, so it shows
     * the previously stored time rather than the just-picked date.
     */
    private fun showValidFromTimePicker() {

        val validFrom = if (requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidFrom).text.isNullOrEmpty()) {
            todayDate
        } else {
            parseDateTime(context, requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidFrom).text.toString())
        }

        val newFragment = TimePickerFragment(validFrom, validFromTimeListener)
        newFragment.show((context as AppCompatActivity).supportFragmentManager, "CDialogFragmentDatePicker")
    }

    private fun showValidToTimePicker() {

        val validTo = if (requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidTo).text.isNullOrEmpty()) {
            todayDate
        } else {
            parseDateTime(context, requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidTo).text.toString())
        }

        val newFragment = TimePickerFragment(validTo, validToTimeListener)
        newFragment.show((context as AppCompatActivity).supportFragmentManager, "CDialogFragmentDatePicker")
    }

    /**
     * Four navigation slots. While the keyboard is visible or no VAT rates are loaded, only
     * discard is offered. Otherwise search and submit fill the third and fourth slots.
     */
    override fun getNavigationResources(): IntArray {
        return if (isReadOnly || viewModel.vatRates == null) {
            intArrayOf(R.drawable.side_control_discard, 0, 0, 0)
        } else {
            intArrayOf(R.drawable.side_control_discard, 0, R.drawable.side_control_search, R.drawable.side_control_submit)
        }
    }

    /**
     * Reports whether the form holds anything the user entered or changed, and returns false after
     * a successful submission.
     */
    override fun isValid(): Boolean {

        // Once isSubmitting is set by a successful submit, nothing after this is checked.
        if (isSubmitting) {
            return false
        }

        when {
            requireView().findViewById<AppCompatEditText>(ViewIds.editTextName).text.hasText() -> return true
            requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueEan).text.hasText() -> return true
            requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueCustomCode).text.hasText() -> return true
            requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueUnitPriceWithVat).text.hasText() -> return true
            requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidFrom).text.hasText() -> return true
            requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueValidTo).text.hasText() -> return true
            requireView().findViewById<AppCompatEditText>(ViewIds.editTextNote).text.hasText() -> return true
            // Any VAT rate other than the first counts as a change. For example, selecting the
            // second rate with all texts empty returns true.
            requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerVatRate).selectedItemPosition != 0 -> return true
            // With the first VAT rate, a special regulation other than the first entry also counts
            // as a change.
            requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerVatRate).selectedItemPosition == 0 &&
                requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerSpecialRegulation).selectedItemPosition != 0 -> return true
        }
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.menu_services_backward_registration, menu)
    }

    /**
     * Both actions count as handled even when AppUtils.isClickAllowed blocks them, so the tap does
     * not fall through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_submit -> {
                if (AppUtils.isClickAllowed()) {
                    submitForm()
                }
                return true
            }
            R.id.action_search -> {
                if (AppUtils.isClickAllowed()) {
                    openUniqueServices()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * This navigation callback submits the form, with the same click guard as the menu action.
     */
    override fun onReset() {
        if (AppUtils.isClickAllowed()) {
            submitForm()
        }
    }

    /**
     * This navigation callback opens the service search.
     */
    override fun onRelease() {
        if (AppUtils.isClickAllowed()) {
            openUniqueServices()
        }
    }

    /**
     * Both finish and the home button leave the screen through the activity callback, without
     * checking isValid here.
     */
    override fun onFinish() {

        if (AppUtils.isClickAllowed()) {
            activityCallback?.goBack()
        }
    }

    override fun onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.goBack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        //get a reference to CViewModelServiceBackwardRegistration
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[CViewModelServiceBackwardRegistration::class.java]

        // The layout depends on orientationManager rather than the configuration. Both layouts
        // must provide every ViewIds view used in this fragment.
        val view = if (orientationManager.getOrientation(context) == PageOrientation.PORTRAIT) {
            inflater.inflate(R.layout.fragment_service_backward_registration, container, false)
        } else {
            inflater.inflate(R.layout.fragment_service_backward_registration_land, container, false)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Keyboard visibility toggles the reduced navigation and reapplies it immediately.
     */
    override fun onKeyboardVisibilityChanged(visible: Boolean) {
        isReadOnly = visible
        applyNavigationResources()
    }

    /**
     * Dialogs are dismissed on pause. A pending submission re-shows its dialog only if its
     * observer fires again once the fragment is active.
     */
    override fun onPause() {
        super.onPause()
        processingDialog?.dismiss()
        messageDialog?.dismiss()
        KeyboardHelper.hideKeyboard(context, view)
        isReadOnly = false
    }

    /**
     * Submit and search are visible only while the content layout is shown, which refreshContent
     * sets.
     */
    override fun onPrepareOptionsMenu(menu: Menu?) {
        val submitMenuItem = menu?.findItem(R.id.action_submit)
        val searchMenuItem = menu?.findItem(R.id.action_search)
        submitMenuItem?.isVisible = requireView().findViewById<LinearLayout>(ViewIds.linearLayoutContent).visibility == View.VISIBLE
        searchMenuItem?.isVisible = requireView().findViewById<LinearLayout>(ViewIds.linearLayoutContent).visibility == View.VISIBLE
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * If rates are missing, loading starts by observing vatResult. If they exist but the new view
     * still hides the content, for example after the view was recreated, the form is filled
     * directly.
     */
    override fun onResume() {
        super.onResume()

        if (viewModel.vatRates == null) {
            viewModel.vatResult.observe(this, serviceLoadObserver)
        } else if (viewModel.vatRates != null && requireView().findViewById<LinearLayout>(ViewIds.linearLayoutContent).visibility != View.VISIBLE) {
            refreshContent()
        }
    }

    /**
     * Sets the title, the reference date and all listeners. refreshContent, not this method, fills
     * the spinners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Home icon and title are set only in portrait.
        if (orientationManager.getOrientation(context) == PageOrientation.PORTRAIT) {
            activityCallback?.setHomeButtonIcon(R.drawable.menu_back)
            activityCallback?.setTitle(R.string.title_service_backward_registration)
        }

        //get todays date
        todayDate = DateTime()
            .withZone(DateTimeZone.forID(requireContext().getString(R.string.timezone)))

        // Matches the rule in refreshContent: swipe refresh is enabled only until the VAT rates
        // are loaded.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isEnabled = viewModel.vatRates == null

        // A pull re-observes vatResult with the loader observer, so a new result or status drives
        // the same loading and error handling.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                viewModel.vatResult.observe(
                    this@ServiceBackwardRegistrationFragment,
                    serviceLoadObserver
                )
            }
        })

        requireView().findViewById<AppCompatEditText>(ViewIds.editTextName).setRawInputType(InputType.TYPE_CLASS_TEXT)
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextNote).setRawInputType(InputType.TYPE_CLASS_TEXT)

        // The Done action on the note field submits directly, without the AppUtils.isClickAllowed
        // guard used by the other submit paths.
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextNote).setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    submitForm()
                    true
                }
                else -> {
                    false
                }
            }
        }

        EditTextExtensions.disableSuggestions(requireView().findViewById<AppCompatEditText>(ViewIds.editTextName))
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueEan).setSingleLine()
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueCustomCode).setSingleLine()
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueUnitPriceWithVat).setSingleLine()

        // Input filters come from the view model: text filters for name and custom code, number
        // filters for EAN, decimal filters for the price.
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextName).setFilters(viewModel.createTextFilters())
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueEan).setFilters(viewModel.createNumberFilters())
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueCustomCode).setFilters(viewModel.createTextFilters())
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueUnitPriceWithVat).setFilters(viewModel.createDecimalFilters())

        // Tapping anywhere in the row opens its spinner, so the whole row acts as the control.
        requireView().findViewById<RelativeLayout>(ViewIds.relativeLayoutVatRate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerVatRate).performClick()
            }
        })

        requireView().findViewById<RelativeLayout>(ViewIds.relativeLayoutSpecialRegulation).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerSpecialRegulation).performClick()
            }
        })

        // The row opens the date picker, which then chains to the time picker. Both are
        // click-guarded against repeated taps.
        requireView().findViewById<RelativeLayout>(ViewIds.relativeLayoutValidFrom).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtils.isClickAllowed()) {
                    showValidFromDatePicker()
                }
            }
        })

        requireView().findViewById<RelativeLayout>(ViewIds.relativeLayoutValidTo).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtils.isClickAllowed()) {
                    showValidToDatePicker()
                }
            }
        })

        // Every edit to the price with VAT recomputes the net price field.
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueUnitPriceWithVat).addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updatePriceWithoutVat()
            }
        })

        // Changing the VAT rate recomputes the net price and shows or hides the special regulation
        // row.
        requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerVatRate).onItemSelectedListener = object: AdapterView.OnItemSelectedListener {

            override fun onNothingSelected(parent: AdapterView<*>) {}

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updatePriceWithoutVat()
                val vatRate = (requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerVatRate).selectedItem as? CVatWithIdDto)?.vatRate ?: BigDecimal.ZERO
                // The row is hidden for rates above zero and shown for zero or no rate, since a
                // missing rate defaults to ZERO. submitForm reads the special regulation only when
                // the rate equals zero.
                requireView().findViewById<RelativeLayout>(ViewIds.relativeLayoutSpecialRegulation).visibility = if (vatRate > BigDecimal.ZERO) {View.GONE} else {View.VISIBLE}
            }
        }
    }
}
