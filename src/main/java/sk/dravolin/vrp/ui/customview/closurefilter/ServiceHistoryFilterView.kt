/*
 * Shows a service-history filter panel with a name search field, valid-from and valid-to dates
 * picked through date dialogs, and submit and cancel buttons, all inflated into this layout. The
 * constructor prefills the fields from the view model's filterCriteria. Between picking and
 * submitting, the dates live only as formatted text in their TextViews. submitFilter parses that
 * text back into a new criteria object, hands it to the view model and reloads the history, while
 * resetFilter swaps in empty criteria. Edits are noticed only after addListeners attaches the
 * shared textWatcher, and removeListeners detaches it again.
 */
package sk.dravolin.vrp.ui.customview.closurefilter

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import sk.pelrira.crp.client.requests.filter.CServiceHistoryFilterCriteria
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ViewIds
import sk.dravolin.vrp.dialog.base.DialogContent
import sk.dravolin.vrp.dialog.datepicker.DatePickerFragment
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.ui.fragment.service.history.CViewModelServicesHistory
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.KeyboardHelper
import sk.dravolin.vrp.util.DateTimeFormats.formatDate
import sk.dravolin.vrp.util.DateTimeFormats.parseDate
import org.jetbrains.anko.alert
import org.jetbrains.anko.okButton

/**
 * A null viewModel leaves the fields empty and makes submit and reset skip every view-model
 * update. A non-empty searchLabel hides the name field and is passed to loadHistory instead. The
 * orientation decides the behaviour of addListeners and onWindowVisibilityChanged.
 */
class ServiceHistoryFilterView constructor(
        context: Context,
        private val viewModel: CViewModelServicesHistory?,
        private val searchLabel: String? = null,
        private val orientation: PageOrientation?,
        attrs: AttributeSet? = null,
        defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle), DialogContent {

    /**
     * Set only once, in init, to 23:59:59.999 of the current day in the R.string.timezone zone. It
     * is the upper bound both pickers check against and the date a picker opens on when its field
     * is empty.
     */
    private lateinit var todayDate: DateTime
    /**
     * Host dialog received through setDialog. hideKeyboardAndDialog dismisses it, so submit, reset
     * and a tap on the dummy top view all close the dialog.
     */
    private var dialog: Dialog? = null
    /**
     * Kept so that a new error replaces the shown one instead of stacking on it, and so that it
     * can be dismissed when the window is hidden.
     */
    private var errorDialog: AlertDialog? = null
    /**
     * The last picker shown, from either date field, kept so it can be dismissed when the window
     * is hidden.
     */
    private var datePickerFragment: DatePickerFragment? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.filter_services_history, this, true)

        findViewById<Button>(ViewIds.buttonFilterCancel).setOnClickListener { resetFilter() }
        findViewById<Button>(ViewIds.buttonFilterSubmit).setOnClickListener { submitFilter() }
        findViewById<RelativeLayout>(ViewIds.relativeLayoutValidFrom).setOnClickListener { showValidFromPicker() }
        findViewById<RelativeLayout>(ViewIds.relativeLayoutValidTo).setOnClickListener { showValidToPicker() }
        findViewById<View>(ViewIds.viewDummyTop).setOnClickListener { hideKeyboardAndDialog() }

        // Prefilling happens before textWatcher is attached, so these setText calls do not count
        // as edits. A null date leaves its field empty.
        findViewById<EditText>(ViewIds.editTextSearch).setText(viewModel?.filterCriteria?.getName())
        findViewById<AppCompatTextView>(ViewIds.textViewValidFromDate).setText(viewModel?.filterCriteria?.getValidFrom()?.let { formatDate(context, it) })
        findViewById<AppCompatTextView>(ViewIds.textViewValidToDate).setText(viewModel?.filterCriteria?.getValidTo()?.let { formatDate(context, it) })
        // Applies the view model's codeInputFilters to the search text; without a view model the
        // field keeps its default filters.
        viewModel?.apply{findViewById<EditText>(ViewIds.editTextSearch).filters = codeInputFilters}
        // Submit stays hidden until an edit occurs, and cancel shows only while the view model
        // holds a non-empty filter.
        findViewById<Button>(ViewIds.buttonFilterSubmit).visibility = View.INVISIBLE
        findViewById<Button>(ViewIds.buttonFilterCancel).visibility = if (viewModel?.isFilterEmpty() == true) View.INVISIBLE else View.VISIBLE
        // A non-empty searchLabel hides the name label, its field and its separator together.
        findViewById<AppCompatTextView>(ViewIds.texViewLabelName).visibility = if(searchLabel.isNullOrEmpty()) View.VISIBLE else View.GONE
        findViewById<EditText>(ViewIds.editTextSearch).visibility = if(searchLabel.isNullOrEmpty()) View.VISIBLE else View.GONE
        findViewById<View>(ViewIds.separatorSearchName).visibility = if(searchLabel.isNullOrEmpty()) View.VISIBLE else View.GONE

        // Done submits the filter and returns true to consume the action; any other action returns
        // false and gets default handling.
        findViewById<AppCompatEditText>(ViewIds.editTextSearch).setOnEditorActionListener({ _, actionId, _ ->
            val handled = if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitFilter()
                true
            } else {
                false
            }
            handled
        })

        // Last millisecond of the current day; later dates cannot be picked
        todayDate = DateTime().withZone(DateTimeZone.forID(context.getString(R.string.timezone)))
                .withHourOfDay(23)
                .withMinuteOfHour(59)
                .withSecondOfMinute(59)
                .withMillisOfSecond(999)
    }

    /**
     * The Anko alert has only an OK button and is made non-cancellable, so neither back nor an
     * outside tap closes it, only OK does.
     */
    private fun showErrorDialog(messageRes: Int) {
        errorDialog?.dismiss()
        val errorDialogAlert = context.alert(context.getString(messageRes),
                context.getString(R.string.dialog_title_error)) { okButton { } }
        errorDialog = (errorDialogAlert.show() as AlertDialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Clearing the fields fires textWatcher if it is attached, which sets EDITED and shows both
     * buttons. The view-model block below must therefore run after the clearing, to set CANCELED
     * and hide the buttons again.
     */
    private fun resetFilter() {
        val editText = findViewById<AppCompatEditText>(ViewIds.editTextSearch)
        editText.text?.clear()
        findViewById<AppCompatTextView>(ViewIds.textViewValidFromDate).text = null
        findViewById<AppCompatTextView>(ViewIds.textViewValidToDate).text = null

        viewModel?.apply {
            // Replaces the filter with fresh empty criteria, then refreshes and reloads with the
            // same searchLabel that submitFilter uses.
            filterCriteria = CServiceHistoryFilterCriteria()
            refresh()
            loadHistory(searchLabel)
            setEditState(FilterStatus.CANCELED)
            findViewById<Button>(ViewIds.buttonFilterSubmit).visibility = View.INVISIBLE
            findViewById<Button>(ViewIds.buttonFilterCancel).visibility = View.INVISIBLE
        }
        hideKeyboardAndDialog()
    }

    private fun hideKeyboardAndDialog() {
        KeyboardHelper.hideKeyboard(context, findViewById<EditText>(ViewIds.editTextSearch))
        dialog?.dismiss()
    }

    /**
     * One watcher is shared by all three fields. Any text change, including the programmatic
     * setText done by the date listeners, calls onFilterEdited.
     */
    private val textWatcher = object : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            onFilterEdited()
        }
    }

    /**
     * Ignores callbacks whose picker view is not shown. The picker's month is zero-based, so index
     * 0 becomes Joda month 1. The start date is midnight of the picked day in the app timezone.
     */
    private val validFromListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
        if (view.isShown) {
            val tvEndDate: DateTime? = if (findViewById<AppCompatTextView>(ViewIds.textViewValidToDate).text.isNullOrEmpty())
                null
            else
                parseDate(context,findViewById<AppCompatTextView>(ViewIds.textViewValidToDate).getText().toString())
            val startDate = DateTime().withZone(DateTimeZone.forID(context.getString(R.string.timezone)))
                    .withYear(year)
                    .withMonthOfYear(monthOfYear + 1)
                    .withDayOfMonth(dayOfMonth)
                    .withHourOfDay(0)
                    .withMinuteOfHour(0)
                    .withSecondOfMinute(0)
                    .withMillisOfSecond(0)
            // The future-date check runs first, then the order check against the end date parsed
            // from its text. Only a pick that passes both is written to the field, and that write
            // fires textWatcher.
            when {
                startDate.isAfter(todayDate) -> showErrorDialog(R.string.dialog_error_services_history_filter_from_date)
                tvEndDate != null && tvEndDate.isBefore(startDate) -> showErrorDialog(R.string.dialog_error_services_history_filter_bad_order)
                else -> findViewById<TextView>(ViewIds.textViewValidFromDate).text = formatDate(context, startDate)
            }
        }
    }

    /**
     * Mirrors validFromListener for the end date, checked against the start date parsed from the
     * from field. An end date whose day matches today's keeps the current time, so it is never
     * after todayDate.
     */
    private val validToListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
        if (view.isShown) {
            var startDate = if (findViewById<AppCompatTextView>(ViewIds.textViewValidFromDate).text.isNullOrEmpty())
                null
            else
                parseDate(context, findViewById<AppCompatTextView>(ViewIds.textViewValidFromDate).getText().toString())
            var endDate = DateTime().withZone(DateTimeZone.forID(context.getString(R.string.timezone)))
                    .withYear(year)
                    .withMonthOfYear(monthOfYear + 1)
                    .withDayOfMonth(dayOfMonth)
                    .let { date ->
                        // Unless the day matches today's, the end date covers the whole day
                        if (date.dayOfMonth != todayDate.dayOfMonth) {
                            date.hourOfDay().setCopy(23)
                                    .minuteOfHour().setCopy(59)
                                    .secondOfMinute().setCopy(59)
                                    .millisOfSecond().setCopy(999)
                        } else
                            date
                    }
            when {
                // A rejected pick leaves the previous text in place and only shows the error.
                endDate.isAfter(todayDate) -> showErrorDialog(R.string.dialog_error_services_history_filter_to_date)
                startDate != null && endDate.isBefore(startDate) -> showErrorDialog(R.string.dialog_error_services_history_filter_bad_order)
                else -> findViewById<TextView>(ViewIds.textViewValidToDate).text = formatDate(context, endDate)
            }
        }
    }

    /**
     * Returns early when AppUtils.isClickAllowed() is false. The picker opens on the shown date,
     * or on todayDate when the field is empty. The context must be an AppCompatActivity, or the
     * cast throws.
     */
    private fun showValidFromPicker() {
        if (!AppUtils.isClickAllowed()) return
        KeyboardHelper.hideKeyboard(context, findViewById<AppCompatTextView>(ViewIds.textViewValidFromDate))
        val selectedDate = findViewById<AppCompatTextView>(ViewIds.textViewValidFromDate).run {
            if (text.isNullOrEmpty())
                todayDate
            else
                parseDate(context,findViewById<AppCompatTextView>(ViewIds.textViewValidFromDate).getText().toString())

        }
        datePickerFragment = DatePickerFragment(selectedDate, validFromListener).apply {
            show((this@ServiceHistoryFilterView.context as AppCompatActivity).supportFragmentManager, DIALOG_FRAGMENT_DATE_PICKER)
        }
    }

    /**
     * Same as showValidFromPicker, but for the end-date field and validToListener.
     */
    private fun showValidToPicker() {
        if (!AppUtils.isClickAllowed()) return
        KeyboardHelper.hideKeyboard(context, findViewById<AppCompatTextView>(ViewIds.textViewValidToDate))
        val selectedDate = findViewById<AppCompatTextView>(ViewIds.textViewValidToDate).run {
            if(text.isNullOrEmpty())
                todayDate
            else
                parseDate(context,findViewById<AppCompatTextView>(ViewIds.textViewValidToDate).getText().toString())
        }
        datePickerFragment = DatePickerFragment(selectedDate, validToListener).apply {
            show((this@ServiceHistoryFilterView.context as AppCompatActivity).supportFragmentManager, DIALOG_FRAGMENT_DATE_PICKER)
        }
    }

    /**
     * Empty text becomes null for each criterion. Dates are re-parsed from their displayed text,
     * so formatDate and parseDate have to round-trip for a picked date to survive submission.
     */
    private fun submitFilter() {
        val filter = CServiceHistoryFilterCriteria()
        findViewById<AppCompatEditText>(ViewIds.editTextSearch).run {
            filter.setName(if (text.toString().isEmpty()) null else text.toString())
        }
        findViewById<AppCompatTextView>(ViewIds.textViewValidFromDate).run {
            filter.setValidFrom(if (text.isNullOrEmpty()) null else parseDate(context, findViewById<AppCompatTextView>(ViewIds.textViewValidFromDate).text.toString()))
        }
        findViewById<AppCompatTextView>(ViewIds.textViewValidToDate).run {
            filter.setValidTo(if (text.isNullOrEmpty()) null else parseDate(context, findViewById<AppCompatTextView>(ViewIds.textViewValidToDate).text.toString()))
        }
        viewModel?.apply {
            filterCriteria = filter
            refresh()
            loadHistory(searchLabel)
            setEditState(FilterStatus.SUBMITTED)
            findViewById<Button>(ViewIds.buttonFilterSubmit).visibility = View.INVISIBLE
            // Cancel stays visible only when the submitted filter is non-empty, as the view model
            // judges it.
            findViewById<Button>(ViewIds.buttonFilterCancel).visibility = if (isFilterEmpty()) View.INVISIBLE else View.VISIBLE
        }
        hideKeyboardAndDialog()
    }

    /**
     * Called by textWatcher and by addListeners, and marks the view model EDITED.
     */
    fun onFilterEdited() {
        findViewById<Button>(ViewIds.buttonFilterSubmit).visibility = View.VISIBLE
        findViewById<Button>(ViewIds.buttonFilterCancel).visibility = View.VISIBLE
        viewModel?.apply { setEditState(FilterStatus.EDITED) }
    }

    /**
     * Counterpart of addListeners; after this call, typing or picking dates no longer marks the
     * filter edited.
     */
    fun removeListeners() {
        findViewById<AppCompatEditText>(ViewIds.editTextSearch).removeTextChangedListener(textWatcher)
        findViewById<AppCompatTextView>(ViewIds.textViewValidFromDate).removeTextChangedListener(textWatcher)
        findViewById<AppCompatTextView>(ViewIds.textViewValidToDate).removeTextChangedListener(textWatcher)
    }

    fun addListeners() {
        findViewById<AppCompatEditText>(ViewIds.editTextSearch).addTextChangedListener(textWatcher)
        findViewById<AppCompatTextView>(ViewIds.textViewValidFromDate).addTextChangedListener(textWatcher)
        findViewById<AppCompatTextView>(ViewIds.textViewValidToDate).addTextChangedListener(textWatcher)
        viewModel?.apply {
            // init always hides submit, so in landscape this brings the buttons back when the view
            // model already records EDITED.
            if(orientation == PageOrientation.LANDSCAPE && editStateLiveData.value == FilterStatus.EDITED) {
                onFilterEdited()
            }
        }
    }

    /**
     * The host dialog shows this view itself as its content.
     */
    override fun getContent(): View? {
        return this
    }

    /**
     * Acts only in portrait without a searchLabel. On becoming visible it force-hides the keyboard
     * after 200 ms. Otherwise it closes the error dialog and the picker, using
     * dismissAllowingStateLoss so the dismissal still goes through after state has been saved.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        if(orientation == PageOrientation.PORTRAIT && searchLabel.isNullOrEmpty()) {
            when (visibility) {
                View.VISIBLE -> postDelayed({ KeyboardHelper.forceHideKeyboard(context, this) }, 200)
                else -> {
                    errorDialog?.dismiss()
                    datePickerFragment?.dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun setDialog(dialog: Dialog) {
        this.dialog = dialog
    }

    /**
     * In full screen the dummy top view is gone, and with it the tap target that closes the
     * keyboard and dialog.
     */
    fun setFullScreen(fillScreen: Boolean) {
        findViewById<View>(ViewIds.viewDummyTop).visibility = if(fillScreen) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * Fragment tag shared by both the from and to pickers.
         */
        const val DIALOG_FRAGMENT_DATE_PICKER = "CDialogFragmentDatePicker"
    }
}
