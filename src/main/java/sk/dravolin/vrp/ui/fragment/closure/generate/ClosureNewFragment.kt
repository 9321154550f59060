/*
 * Lets the user request a closure of one of two types, chosen in a spinner: position 0 (overview)
 * needs only a from date, and position 1 (interval) needs a from and a to date. Dates are picked
 * in date pickers and stored only as formatted text in two text views, which are parsed again when
 * needed. Each picked date is checked against bounds computed in onViewCreated, and against the
 * other date when that one is set. Submitting asks the activity-scoped view model for LiveData,
 * and sendingStateObserver then turns its status into progress, success or error dialogs. The
 * bounds must be initialised before any picker or submit runs.
 */
package sk.dravolin.vrp.ui.fragment.closure.generate

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.RelativeLayout
import android.widget.TextView

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import sk.pelrira.crp.client.model.domain.enumerates.EReportType
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ViewIds
import sk.dravolin.vrp.dialog.datepicker.DatePickerFragment
import sk.dravolin.vrp.adapters.NavigationFragment
import sk.dravolin.vrp.viewmodel.StatusResource
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.KeyboardHelper
import sk.dravolin.vrp.util.ReportLabels
import sk.dravolin.vrp.util.DateTimeFormats.formatDate
import sk.dravolin.vrp.util.DateTimeFormats.parseDate
import sk.dravolin.vrp.util2.StringUtils2

/**
 * Screen hosted by a NavigationFragment; navigation callbacks (finish, reset, home) and the
 * options menu funnel into closing the activity or submitting through submitClosure.
 */
class ClosureNewFragment : NavigationFragment() {
    companion object {
        fun newInstance(): ClosureNewFragment {
            return ClosureNewFragment()
        }
    }

    /**
     * Holds the single error or success alert, so showing a new one first dismisses the previous
     * one and onPause can close it.
     */
    private var activeDialog: AlertDialog? = null
    /**
     * Progress dialog shown while the request runs; dismissed on success, on error or in onPause.
     */
    private var pendingDialog: AlertDialog? = null
    /**
     * Last date picker opened, whether for the from or the to date, kept so onPause can dismiss
     * it.
     */
    private var datePickerDialog: DatePickerFragment? = null
    private lateinit var viewModel: CViewModelClosureNew
    /**
     * Set once the success dialog appears; after that isValid always returns false.
     */
    private var closureSent: Boolean = false

    /**
     * Upper bound for overview dates. The three bounds are lateinit and set in onViewCreated, so
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var overviewClosureMaxDate: DateTime
    private lateinit var overviewClosureMinDate: DateTime
    private lateinit var intervalClosureMaxDate: DateTime

    /**
     * Maps status codes from the submit LiveData: 1 shows a non-cancelable progress dialog, 0
     * shows the success dialog and 2 shows the API error. A null resource or any other code does
     * nothing.
     */
    private val sendingStateObserver = Observer<StatusResource> { statusResource ->
        when {
            statusResource?.status == 1 -> {
                pendingDialog = requireActivity().indeterminateProgressDialog(getString(R.string.dialog_message_progress_sending_closure))
                pendingDialog?.setCancelable(false)
                pendingDialog?.show()
            }
            statusResource?.status == 0 -> {
                pendingDialog?.dismiss()
                showSuccessDialog()
            }
            statusResource?.status == 2 -> {
                pendingDialog?.dismiss()
                // The non-null assertion holds here because status could only compare equal to 2
                // if statusResource was non-null.
                apiErrorHandler.showErrorSimple(context, statusResource!!.errorResponse, statusResource.httpCode)
            }
        }
    }

    /**
     * Builds the to date as the end of the picked day in the timezone from R.string.timezone.
     * DatePicker months are zero-based, so month index 0 becomes month 1.
     */
    private val toDateSetListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            // The picked date is applied only while the picker view is shown; otherwise the
            // callback is ignored.
            if (view!!.isShown) {
                // An empty from field yields null, which skips the order check below.
                val closureDateFrom = if (StringUtils2.isNotEmpty(requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueDateFrom).text)) {
                    parseDate(context, requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueDateFrom).text.toString())
                } else {
                    null
                }
                val closureDateTo = DateTime()
                        .withZone(DateTimeZone.forID(requireContext().getString(R.string.timezone)))
                        .withYear(year)
                        .withMonthOfYear(monthOfYear + 1)
                        .withDayOfMonth(dayOfMonth)
                        .withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59).withMillisOfSecond(999)

                // isValidClosureDate shows its own error dialog when it rejects a date, so a
                // rejected date never reaches the text view.
                if (isValidClosureDate(closureDateTo)) {
                    when {
                        // Because the to date is the end of its day and the from date is the start
                        // of its day, the same day in both passes. A from date one day later than
                        // the to date fails isBefore and shows the dates error.
                        closureDateFrom != null && closureDateTo.isBefore(closureDateFrom) -> showErrorDialog(R.string.dialog_error_closure_new_dates)
                        else -> requireView().findViewById<TextView>(ViewIds.textViewValueDateTo).text = formatDate(context, closureDateTo)
                    }
                }
            }
        }
    }

    /**
     * Mirror of toDateSetListener for the from date. It builds the start of the picked day
     * (00:00:00.000) and reads the to date from its text view for the order check.
     */
    private val fromDateSetListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            if (view!!.isShown) {
                val closureDateTo = if (StringUtils2.isNotEmpty(requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueDateTo).text)) {
                    parseDate(context, requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueDateTo).text.toString())
                } else {
                    null
                }
                val closureDateFrom = DateTime()
                        .withZone(DateTimeZone.forID(requireContext().getString(R.string.timezone)))
                        .withYear(year)
                        .withMonthOfYear(monthOfYear + 1)
                        .withDayOfMonth(dayOfMonth)
                        .withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)

                if (isValidClosureDate(closureDateFrom)) {
                    when {
                        // The to date is stored as end of day when picked but parsed back from
                        // text here, so the comparison depends on what parseDate restores from the
                        // formatted string.
                        closureDateTo != null && closureDateTo.isBefore(closureDateFrom) -> showErrorDialog(R.string.dialog_error_closure_new_dates)
                        else -> requireView().findViewById<TextView>(ViewIds.textViewValueDateFrom).text = formatDate(context, closureDateFrom)
                    }
                }
            }
        }
    }

    /**
     * Chooses bounds by spinner position. For 0 (overview) the date must lie between the start of
     * the day three days ago and the end of today. For 1 (interval) it must not be after the end
     * of yesterday, with no lower bound. For example, a picked day four days back fails
     * overviewClosureMinDate and shows the date_min error. Any other position throws.
     */
    private fun isValidClosureDate(closureDate: DateTime): Boolean {
        return when (requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerClosureType).selectedItemPosition) {
            0 -> when {
                closureDate.isAfter(overviewClosureMaxDate) -> {
                    showErrorDialog(R.string.dialog_error_closure_new_from_date)
                    false
                }
                closureDate.isBefore(overviewClosureMinDate) -> {
                    showErrorDialog(R.string.dialog_error_closure_new_date_min)
                    false
                }
                else -> true
            }
            1 -> when {
                closureDate.isAfter(intervalClosureMaxDate) -> {
                    showErrorDialog(R.string.dialog_error_closure_new_date_min_one)
                    false
                }
                else -> true
            }
            else -> throw IllegalStateException("Unexpected closure type in fragment [CFragmentClosureNew].")
        }
    }

    /**
     * Replaces any open alert with a non-cancelable error alert; its OK button only closes it.
     */
    private fun showErrorDialog(resId: Int) {
        activeDialog?.dismiss()
        activeDialog = requireContext().alert(getString(resId), getString(R.string.dialog_title_error)) {
            positiveButton(android.R.string.ok) {}
        }.show() as AlertDialog
        activeDialog?.setCancelable(false)
        activeDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * closureSent is set before the dialog is built, so the screen reports invalid at once. The
     * alert cannot be cancelled, so only OK leaves it. OK refreshes the view model, returns
     * RESULT_OK with an empty intent to the caller and finishes the activity.
     */
    private fun showSuccessDialog() {
        closureSent = true
        activeDialog?.dismiss()
        val title = getString(R.string.title_info)
        val onPositiveButton: AlertBuilder<DialogInterface>.() -> Unit = {
            positiveButton(android.R.string.ok) {
                viewModel.refresh()

                val detailIntent = Intent()
                requireActivity().setResult(Activity.RESULT_OK, detailIntent)
                requireActivity().finish()
            }
        }
        activeDialog = requireActivity().alert(getString(R.string.dialog_message_closure_request_success), title, onPositiveButton).show() as AlertDialog
        activeDialog?.setCancelable(false)
        activeDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Starts the picker at the current from date when one is set, otherwise at the upper bound for
     * the selected type. The host context must be an AppCompatActivity, or the cast below throws.
     */
    private fun openDatePickerFrom() {
        KeyboardHelper.hideKeyboard(context, view)
        val dateFrom = if (!requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueDateFrom).text.isNullOrEmpty()) {
            val dateStr = requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueDateFrom).text
            parseDate(context, dateStr.toString())
        } else {
            if (requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerClosureType).selectedItemPosition == 0) {
                overviewClosureMaxDate
            } else {
                intervalClosureMaxDate
            }
        }
        datePickerDialog = DatePickerFragment(dateFrom, fromDateSetListener)
        datePickerDialog?.show((context as AppCompatActivity).supportFragmentManager, "CDialogFragmentDatePicker")
    }

    /**
     * Same as openDatePickerFrom for the to date. Both pickers share one field and one fragment
     * tag.
     */
    private fun openDatePickerTo() {
        KeyboardHelper.hideKeyboard(context, view)
        val dateTo = if (!requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueDateTo).text.isNullOrEmpty()) {
            val dateStr = requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueDateTo).text
            parseDate(context, dateStr.toString())
        } else {
            if (requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerClosureType).selectedItemPosition == 0) {
                overviewClosureMaxDate
            } else {
                intervalClosureMaxDate
            }
        }
        datePickerDialog = DatePickerFragment(dateTo, toDateSetListener)
        datePickerDialog?.show((context as AppCompatActivity).supportFragmentManager, "CDialogFragmentDatePicker")
    }

    /**
     * Checks that the fields required by the selected type are filled and shows the matching
     * empty-field error otherwise. It then parses the dates and asks the view model for LiveData.
     * The early returns mean nothing is observed when validation fails.
     */
    private fun submitClosure() {
        // For overview (0) only the from date is sent. The hidden to field is ignored even if it
        // holds text.
        val liveData = when (requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerClosureType).selectedItemPosition) {
            0 -> when {
                requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueDateFrom).text.isNullOrEmpty() -> {
                    showErrorDialog(R.string.dialog_error_closure_new_date_from_empty)
                    return
                }
                else -> viewModel.loadClosures(parseDate(context, requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueDateFrom).text.toString()))
            }
            1 -> {
                when {
                    // Both-empty is checked first so that case gets its own message rather than
                    // the from-empty one.
                    requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueDateFrom).text.isNullOrEmpty() &&
                            requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueDateTo).text.isNullOrEmpty() -> {
                        showErrorDialog(R.string.dialog_error_closure_new_dates_empty)
                        return
                    }
                    requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueDateFrom).text.isNullOrEmpty() -> {
                        showErrorDialog(R.string.dialog_error_closure_new_date_from_empty)
                        return
                    }
                    requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueDateTo).text.isNullOrEmpty() -> {
                        showErrorDialog(R.string.dialog_error_closure_new_date_to_empty)
                        return
                    }
                    else -> {
                        val from = parseDate(context, requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueDateFrom).text.toString())
                        val to = parseDate(context, requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueDateTo).text.toString())
                        viewModel.loadClosuresInRange(from, to)
                    }
                }
            }
            else -> return
        }

        // Each submit observes a newly returned LiveData, with this fragment as the lifecycle
        // owner.
        liveData.observe(this, sendingStateObserver)
    }

    /**
     * Returns false once a closure was sent. The interval type always reports true. The overview
     * type reports true only when the from or the to field holds text.
     */
    override fun isValid(): Boolean {
        if (closureSent) {
            return false
        }
        if (requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerClosureType).selectedItemPosition != 0) {
            return true
        }
        if (StringUtils2.isNotEmpty(requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueDateFrom).text)) {
            return true
        }
        if (StringUtils2.isNotEmpty(requireView().findViewById<AppCompatTextView>(ViewIds.textViewValueDateTo).text)) {
            return true
        }
        return false
    }

    override fun onSecondaryAction() {}

    /**
     * Closing is throttled by AppUtils.isClickAllowed, like the other click handlers here.
     */
    override fun onFinish() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.close()
        }
    }

    /**
     * The reset navigation action submits the closure.
     */
    override fun onReset() {
        if (AppUtils.isClickAllowed()) {
            submitClosure()
        }
    }

    override fun onRelease() {}

    /**
     * The inflated menu holds action_submit, which onOptionsItemSelected handles.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.menu_closure_new, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Obtained through requireActivity(), so the instance is scoped to the activity and shared
        // by anything else requesting it from that activity.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CViewModelClosureNew::class.java)
        return inflater.inflate(R.layout.fragment_closure_new, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The submit item is reported as handled even when the click is throttled and nothing is
        // submitted.
        if (item?.itemId == R.id.action_submit) {
            if (AppUtils.isClickAllowed()) {
                submitClosure()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Dismisses every dialog this fragment may hold and hides the keyboard, so none stays open
     * while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        activeDialog?.dismiss()
        pendingDialog?.dismiss()
        datePickerDialog?.dismiss()
        KeyboardHelper.hideKeyboard(context, view)
    }

    /**
     * The date bounds are computed relative to the current time each time the view is created, not
     * when a date is picked.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (orientationManager.getOrientation(context) == PageOrientation.PORTRAIT) {
            activityCallback?.setNavigationIcon(R.drawable.menu_cancel)
            activityCallback?.setToolbarTitle(R.string.text_closure_new)
        }

        // End of the current day
        overviewClosureMaxDate = DateTime()
                .withZone(DateTimeZone.forID(requireContext().getString(R.string.timezone)))
                .withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59).withMillisOfSecond(999)
        // Start of the day three days ago
        overviewClosureMinDate = DateTime().minusDays(3)
                .withZone(DateTimeZone.forID(requireContext().getString(R.string.timezone)))
                .withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)
        // End of yesterday
        intervalClosureMaxDate = DateTime().minusDays(1)
                .withZone(DateTimeZone.forID(requireContext().getString(R.string.timezone)))
                .withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59).withMillisOfSecond(999)

        // The array order fixes the spinner positions used everywhere else: 0 is the overview type
        // and 1 is the interval type.
        val closureTypes = arrayOf(ReportLabels.getTypeText(context, EReportType.CLOSURE_OVERVIEW), ReportLabels.getTypeText(context, EReportType.CLOSURE_INTERVAL))
        val spinnerArrayAdapter = ArrayAdapter<String>(context, R.layout.item_detail_vat_and_item_type_spinner, android.R.id.text1, closureTypes)
        spinnerArrayAdapter.setDropDownViewResource(R.layout.dropdown_detail_vat_and_item_type_spinner)

        requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerClosureType).adapter = spinnerArrayAdapter
        // Changing the type hides the to row for overview and clears both dates, since dates
        // chosen under one type's bounds may violate the other's.
        requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerClosureType).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                requireView().findViewById<RelativeLayout>(ViewIds.relativeLayoutDateTo).visibility = if (position == 0) View.GONE else View.VISIBLE
                requireView().findViewById<View>(ViewIds.separatorDateTo).visibility = if (position == 0) View.GONE else View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.textViewValueDateFrom).text = null
                requireView().findViewById<TextView>(ViewIds.textViewValueDateTo).text = null
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Nothing happens
            }
        }
        // Tapping the whole type row opens the spinner's dropdown.
        requireView().findViewById<RelativeLayout>(ViewIds.relativeLayoutClosureType).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtils.isClickAllowed()) {
                    requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerClosureType).performClick()
                }
            }
        })
        requireView().findViewById<RelativeLayout>(ViewIds.relativeLayoutDateFrom).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtils.isClickAllowed()) {
                    openDatePickerFrom()
                }
            }
        })
        requireView().findViewById<RelativeLayout>(ViewIds.relativeLayoutDateTo).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtils.isClickAllowed()) {
                    openDatePickerTo()
                }
            }
        })
    }

    /**
     * Home closes the screen through the activity callback, throttled like finish.
     */
    override fun onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.close()
        }
    }

    /**
     * Four navigation slots: a discard drawable first and a submit drawable last, with zero in the
     * middle two.
     */
    override fun getNavigationResources(): IntArray {
        return intArrayOf(R.drawable.side_control_discard, 0, 0, R.drawable.side_control_submit)
    }
}
