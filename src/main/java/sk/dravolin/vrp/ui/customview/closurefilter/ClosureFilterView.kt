/*
 * Lets the user filter a list of closure reports by report type, report status and a creation date
 * range, then stores those choices as the view model's filter criteria and reloads the list. The
 * init block inflates the layout, fills both spinners and restores the criteria the view model
 * already holds, then wires the click, selection and text listeners. Picking a date opens a picker
 * fragment; its callback checks the date against today and against the other end of the range,
 * then writes it as formatted text. The two text fields are the only store of chosen dates and are
 * parsed back on submit. Any edit marks the view model's state as edited, while submit or cancel
 * replaces the criteria, reloads and closes the hosting dialog passed in through setDialog.
 */
package sk.dravolin.vrp.ui.customview.closurefilter

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.RelativeLayout

import kotlinx.android.synthetic.main.filter_closures.view.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.okButton
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import sk.pelrira.crp.client.model.domain.enumerates.EReportStatus
import sk.pelrira.crp.client.model.domain.enumerates.EReportType
import sk.pelrira.crp.client.requests.filter.CReportClosureFilterCriteria
import sk.dravolin.vrp.R
import sk.dravolin.vrp.dialog.base.DialogContent
import sk.dravolin.vrp.dialog.datepicker.DatePickerFragment
import sk.dravolin.vrp.ui.fragment.closure.list.CViewModelClosures
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.ReportLabels
import sk.dravolin.vrp.util.DateTimeFormats.formatDate
import sk.dravolin.vrp.util.DateTimeFormats.parseDate

/**
 * When viewModel is null, criteria are neither restored nor saved, and the submit and cancel
 * handlers leave the button visibility unchanged.
 */
class ClosureFilterView constructor(
        context: Context,
        private val viewModel: CViewModelClosures?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), DialogContent {

    /**
     * Set through setDialog; until then dismissDialog does nothing.
     */
    private var dialog: Dialog? = null
    /**
     * Kept so that a new error first dismisses the one still on screen instead of stacking
     * dialogs.
     */
    private var errorDialog: AlertDialog? = null

    private var datePicker: DatePickerFragment? = null

    /**
     * Both flags start true, so the first selection callback after a flag is set is consumed
     * without marking the filter as edited; resetFilters sets them again before changing a
     * selection from code.
     */
    private var typeChanged = true
    private var stateChanged = true

    /**
     * End of the current day (23:59:59.999) in the configured zone, computed once in init; both
     * date listeners accept any day up to and including this one.
     */
    private lateinit var today: DateTime

    /**
     * Only afterTextChanged matters, so any change to either date label counts as an edit,
     * including one made from code.
     */
    private val dateTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = onFilterEdited()
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    private val fromDateListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
            // Date-set callbacks for a picker view that is not on screen are ignored.
            if (view.isShown) {
                val dateToPrevious = if (textViewCreateToDate.text.isNullOrEmpty()) {
                    null
                } else {
                    parseDate(context, textViewCreateToDate.text.toString())
                }
                // DatePicker months are zero-based, so month 0 becomes January through month + 1;
                // the time is moved to midnight in the configured zone.
                val dateCreateFrom = DateTime()
                        .withZone(DateTimeZone.forID(context.getString(R.string.timezone)))
                        .withYear(year)
                        .withMonthOfYear(month + 1)
                        .withDayOfMonth(dayOfMonth)
                        .withHourOfDay(0)
                        .withMinuteOfHour(0)
                        .withSecondOfMinute(0)
                        .withMillisOfSecond(0)

                // Since today is the last millisecond of the current day, a start date of today
                // passes and only later days are rejected.
                if (dateCreateFrom.isAfter(today)) {
                    showErrorDialog(R.string.dialog_error_closure_filter_from_date)
                } else if (dateToPrevious?.isBefore(dateCreateFrom) ?: false) {
                    showErrorDialog(R.string.dialog_error_closure_filter_bad_order)
                } else {
                    textViewCreateFromDate.text = formatDate(context, dateCreateFrom)
                }
            }
        }
    }

    private val toDateListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
            if (view.isShown) {
                val dateFromPrevious = if (textViewCreateFromDate.text.isNullOrEmpty()) {
                    null
                } else {
                    parseDate(context, textViewCreateFromDate.text.toString())
                }

                // The end date is taken as the last millisecond of the chosen day so that the
                // whole day falls inside the range.
                val dateCreateTo = DateTime()
                        .withZone(DateTimeZone.forID(context.getString(R.string.timezone)))
                        .withYear(year)
                        .withMonthOfYear(month + 1)
                        .withDayOfMonth(dayOfMonth)
                        .withHourOfDay(23)
                        .withMinuteOfHour(59)
                        .withSecondOfMinute(59)
                        .withMillisOfSecond(999)

                // Choosing today gives an instant equal to today, which is not after it, so it is
                // accepted.
                if (dateCreateTo.isAfter(today)) {
                    showErrorDialog(R.string.dialog_error_closure_filter_to_date)
                } else if (dateFromPrevious != null && dateCreateTo.isBefore(dateFromPrevious)) {
                    showErrorDialog(R.string.dialog_error_closure_filter_bad_order)
                } else {
                    textViewCreateToDate.text = formatDate(context, dateCreateTo)
                }
            }
        }
    }

    init {
        // The layout is attached to this view, so the synthetic view references used below are
        // resolved against it.
        LayoutInflater.from(context).inflate(R.layout.filter_closures, this, true)

        today = DateTime()
                .withZone(DateTimeZone.forID(context.getString(R.string.timezone)))
                .withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59).withMillisOfSecond(999)

        /* type */
        val typeAdapter = ArrayAdapter(context, R.layout.item_filter_vat_spinner, arrayOf("",
                ReportLabels.getTypeText(context, EReportType.CLOSURE_INTERVAL),
                ReportLabels.getTypeText(context, EReportType.CLOSURE_OVERVIEW)))
        with(typeAdapter) {
            setDropDownViewResource(R.layout.dropdown_filter_vat_spinner)
        }
        with(spinnerClosureType) { adapter = typeAdapter }

        /* status */
        val stateAdapter = ArrayAdapter(context, R.layout.item_filter_vat_spinner, arrayOf("",
                ReportLabels.getStatusText(context, EReportStatus.READY_FOR_PROCESSING),
                ReportLabels.getStatusText(context, EReportStatus.PROCESSING),
                ReportLabels.getStatusText(context, EReportStatus.PROCESSED),
                ReportLabels.getStatusText(context, EReportStatus.ERROR_PROCESSING),
                ReportLabels.getStatusText(context, EReportStatus.ERROR_PROCESSING_LIMIT)))
        with(stateAdapter) {
            setDropDownViewResource(R.layout.dropdown_filter_vat_spinner)
        }
        with(spinnerClosureState) { adapter = stateAdapter }

        /* content views setup */
        with(buttonFilterCancel) {
            // Every handler here runs only when AppUtils.isClickAllowed returns true.
            setOnClickListener { if (AppUtils.isClickAllowed()) resetFilters() }
        }
        with(buttonFilterSubmit) {
            setOnClickListener { if (AppUtils.isClickAllowed()) submitFilter() }
        }
        with(relativeLayoutClosureType) {
            // A tap anywhere on the row opens the spinner's dropdown.
            setOnClickListener { if (AppUtils.isClickAllowed()) this@ClosureFilterView.spinnerClosureType.performClick() }
        }
        with(relativeLayoutClosureState) {
            setOnClickListener { if (AppUtils.isClickAllowed()) this@ClosureFilterView.spinnerClosureState.performClick() }
        }
        with(relativeLayoutCreateFrom) {
            setOnClickListener { if (AppUtils.isClickAllowed()) showFromDatePicker() }
        }
        with(relativeLayoutCreateTo) {
            setOnClickListener { if (AppUtils.isClickAllowed()) showToDatePicker() }
        }
        // A tap on the top strip closes the hosting dialog; setFullScreen removes this strip.
        with(viewDummyTop) {
            setOnClickListener { if (AppUtils.isClickAllowed()) dismissDialog() }
        }

        /* previously selected filter values */
        with(textViewCreateFromDate) {
            // When no criteria date is set, the label text is set to null and the field is treated
            // as empty.
            text = viewModel?.filterCriteria?.dateCreateFrom?.let { formatDate(context, it) }
        }
        with(textViewCreateToDate) {
            text = viewModel?.filterCriteria?.dateCreateTo?.let { formatDate(context, it) }
        }
        // Maps the stored type back to its adapter index; a null or unlisted type selects the
        // blank entry.
        when (viewModel?.filterCriteria?.type) {
            EReportType.CLOSURE_INTERVAL -> spinnerClosureType.setSelection(1)
            EReportType.CLOSURE_OVERVIEW -> spinnerClosureType.setSelection(2)
            else -> spinnerClosureType.setSelection(0)
        }
        when (viewModel?.filterCriteria?.state) {
            EReportStatus.READY_FOR_PROCESSING -> spinnerClosureState.setSelection(1)
            EReportStatus.PROCESSING -> spinnerClosureState.setSelection(2)
            EReportStatus.PROCESSED -> spinnerClosureState.setSelection(3)
            EReportStatus.ERROR_PROCESSING -> spinnerClosureState.setSelection(4)
            EReportStatus.ERROR_PROCESSING_LIMIT -> spinnerClosureState.setSelection(5)
            else -> spinnerClosureState.setSelection(0)
        }
        // Submit stays hidden until an edit. Cancel is hidden only when hasNoFilters returns true,
        // so a null viewModel leaves it visible.
        buttonFilterSubmit.visibility = View.INVISIBLE
        buttonFilterCancel.visibility = when (viewModel?.hasNoFilters()) {
            true -> View.INVISIBLE
            else -> View.VISIBLE
        }

        spinnerClosureType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (!typeChanged) {
                    onFilterEdited()
                } else {
                    typeChanged = false
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                typeChanged = false
            }
        }
        spinnerClosureState.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (!stateChanged) {
                    onFilterEdited()
                } else {
                    stateChanged = false
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                stateChanged = false
            }
        }
        // The watchers are added after the stored dates have been restored, so restoring them does
        // not count as an edit.
        textViewCreateFromDate.addTextChangedListener(dateTextWatcher)
        textViewCreateToDate.addTextChangedListener(dateTextWatcher)
    }

    private fun resetFilters() {
        // The flag is set only when the position will really change, because setting the same
        // position raises no selection callback, and the flag would then swallow the user's next
        // real pick.
        if (spinnerClosureType.selectedItemPosition != 0) {
            typeChanged = true
            spinnerClosureType.setSelection(0, false)
        }
        if (spinnerClosureState.selectedItemPosition != 0) {
            stateChanged = true
            spinnerClosureState.setSelection(0, false)
        }
        // Clearing the labels fires the watcher and calls onFilterEdited; the view-model block
        // below then overrides that with CANCELED and hides both buttons.
        textViewCreateFromDate.text = null
        textViewCreateToDate.text = null
        viewModel?.apply {
            // The empty criteria are assigned before loadClosuresList, so the reload runs without
            // any filter.
            refreshClosures()
            filterCriteria = CReportClosureFilterCriteria()
            loadClosuresList()
            setUiState(FilterStatus.CANCELED)
            buttonFilterSubmit.visibility = View.INVISIBLE
            buttonFilterCancel.visibility = View.INVISIBLE
        }
        dismissDialog()
    }

    /**
     * Receives a string resource id. The dialog cannot be cancelled by back or outside taps, so
     * only the OK button closes it.
     */
    private fun showErrorDialog(message: Int) {
        errorDialog?.dismiss()
        errorDialog = (context.alert(
                context.getString(message),
                context.getString(R.string.dialog_title_error)) {
            okButton { }
        }.show() as AlertDialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * The picker opens on the date already shown in the label, or on today when the label is
     * empty.
     */
    private fun showFromDatePicker() {
        datePicker = DatePickerFragment(
                if (textViewCreateFromDate.text.isNullOrEmpty()) {
                    today
                } else {
                    parseDate(context, textViewCreateFromDate.text.toString())
                },
                fromDateListener
        ).also {
            // Requires the view's context to be an AppCompatActivity; any other context fails the
            // cast at this point.
            it.show((context as AppCompatActivity).supportFragmentManager, "CDialogFragmentDatePicker")
        }
    }

    private fun showToDatePicker() {
        datePicker = DatePickerFragment(
                if (textViewCreateToDate.text.isNullOrEmpty()) {
                    today
                } else {
                    parseDate(context, textViewCreateToDate.text.toString())
                },
                toDateListener
        ).also {
            it.show((context as AppCompatActivity).supportFragmentManager, "CDialogFragmentDatePicker")
        }
    }

    /**
     * Spinner index 0, or any other unmapped index, becomes null, which leaves that field
     * unconstrained in the criteria.
     */
    private fun submitFilter() {
        val criteria = CReportClosureFilterCriteria().apply {
            type = when (spinnerClosureType.selectedItemPosition) {
                1 -> EReportType.CLOSURE_INTERVAL
                2 -> EReportType.CLOSURE_OVERVIEW
                else -> null
            }
            state = when (spinnerClosureState.selectedItemPosition) {
                1 -> EReportStatus.READY_FOR_PROCESSING
                2 -> EReportStatus.PROCESSING
                3 -> EReportStatus.PROCESSED
                4 -> EReportStatus.ERROR_PROCESSING
                5 -> EReportStatus.ERROR_PROCESSING_LIMIT
                else -> null
            }
            dateCreateFrom = getDateFrom()
            // The call is qualified so it resolves to this view's method rather than a member of
            // the criteria receiver of apply.
            dateCreateTo = this@ClosureFilterView.getDateTo()
        }
        viewModel?.apply {
            refreshClosures()
            filterCriteria = criteria
            loadClosuresList()
            setUiState(FilterStatus.SUBMITTED)
            buttonFilterSubmit.visibility = View.INVISIBLE
            // Evaluated after the new criteria are assigned, so cancel stays visible only while
            // some filter is active.
            buttonFilterCancel.visibility = when (hasNoFilters()) {
                true -> View.INVISIBLE
                else -> View.VISIBLE
            }
        }
        dismissDialog()
    }

    /**
     * Parses the label and moves the time to midnight in the configured zone; an empty label gives
     * null.
     */
    private fun getDateFrom(): DateTime? = if (textViewCreateFromDate.text.isNullOrEmpty()) {
        null
    } else {
        parseDate(context, textViewCreateFromDate.text.toString())
                .withZone(DateTimeZone.forID(context.getString(R.string.timezone)))
                .withHourOfDay(0)
                .withMinuteOfHour(0)
                .withSecondOfMinute(0)
                .withMillisOfSecond(0)
    }

    /**
     * Same as getDateFrom, but moves the time to 23:59:59.999 so that the end day is included in
     * the range.
     */
    private fun getDateTo(): DateTime? = if (textViewCreateToDate.text.isNullOrEmpty()) {
        null
    } else {
        parseDate(context, textViewCreateToDate.text.toString())
                .withZone(DateTimeZone.forID(context.getString(R.string.timezone)))
                .withHourOfDay(23)
                .withMinuteOfHour(59)
                .withSecondOfMinute(59)
                .withMillisOfSecond(999)
    }

    /**
     * Called by the date watcher and by the spinner listeners once their flags are cleared.
     */
    fun onFilterEdited() {
        buttonFilterSubmit.visibility = View.VISIBLE
        buttonFilterCancel.visibility = View.VISIBLE
        viewModel?.setUiState(FilterStatus.EDITED)
    }

    /**
     * The whole view serves as the dialog's content.
     */
    override fun getContent(): View = this

    override fun setDialog(dialog: Dialog) {
        this.dialog = dialog
    }

    /**
     * In full screen the top strip is removed, which also removes its tap-to-dismiss area.
     */
    fun setFullScreen(fullScreen: Boolean) {
        viewDummyTop.visibility = when (fullScreen) {
            true -> View.GONE
            else -> View.VISIBLE
        }
    }

    companion object
}
