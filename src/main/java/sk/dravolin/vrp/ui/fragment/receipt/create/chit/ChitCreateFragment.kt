/*
 * Collects a chit's number, issue date and time, and receipt type, checks them, and opens the
 * matching receipt activity. The date text view is the one shared record of the chosen moment. The
 * date picker fills `chitDate` and then opens the time picker, which writes the formatted result
 * back into that view. Every submit path parses the view's text again. Types at spinner positions
 * 1 to 3 start their activity at once, while position 0 first asks the view model for chits on
 * that date. `chitStateObserver` then reacts to the loading, error and success statuses, and
 * `submitReceipt` runs on success.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.chit

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.DialogFragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.RelativeLayout
import android.widget.TimePicker

import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.okButton

import java.util.ArrayList

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.IllegalFieldValueException

import sk.dravolin.vrp.R
import sk.dravolin.vrp.ViewIds
import sk.dravolin.vrp.adapters.NavigationFragment
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind
import sk.dravolin.vrp.dialog.datepicker.DatePickerFragment
import sk.dravolin.vrp.dialog.timepicker.TimePickerFragment
import sk.dravolin.vrp.viewmodel.StatusResource
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.ui.activity.CActivityNewCashReceipt
import sk.dravolin.vrp.ui.activity.CActivityNewReceipt
import sk.dravolin.vrp.ui.activity.CActivityRefundOrCorrection
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.KeyboardHelper
import sk.dravolin.vrp.util.DateTimeFormats.parseDateTime
import sk.dravolin.vrp.util.DateTimeFormats.formatDateTime
import sk.dravolin.vrp.util2.StringUtils2

class ChitCreateFragment : NavigationFragment() {

    companion object ChitFragmentFactory {
        fun create() : ChitCreateFragment {
            return ChitCreateFragment()
        }
    }

    /**
     * Assigned in `onCreateView`. It supplies the `chits` data, the date lookup that returns the
     * status observed by `chitStateObserver`, and `createChit`, which builds the value handed to
     * each started activity.
     */
    private lateinit var viewModel: CViewModelChit

    /**
     * Holds the dialog from the latest loading status. It is replaced on every loading emission
     * and dismissed on error, on success and in `onPause`.
     */
    private var progressDialog: AlertDialog? = null
    /**
     * `showErrorDialog` dismisses the previous dialog before assigning a new one, so only one
     * error dialog is kept here at a time.
     */
    private var errorDialog: AlertDialog? = null
    /**
     * Assigned only in `onViewCreated`, in the zone named by the timezone string resource. It is
     * the upper bound every picked date and time is checked against, and the seed for the pickers
     * when no date is entered yet.
     */
    private lateinit var todayDate: DateTime
    /**
     * Working value shared by the two picker listeners. The date listener assigns it before
     * opening the time picker, so the time listener always finds it initialised.
     */
    private lateinit var chitDate: DateTime
    /**
     * Created in `onCreateView`. It runs the delayed keyboard hide posted in `onResume`, and
     * `onPause` clears any pending post.
     */
    private lateinit var keyboardHandler: Handler

    /**
     * Navigates back only when `AppUtils.isClickAllowed` returns true. It does nothing when no
     * activity callback is attached.
     */
    override fun onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            if (activityCallback != null) {
                activityCallback!!.navigateBack()
            }
        }
    }

    override fun onFinish() {
        if (AppUtils.isClickAllowed()) {
            if (activityCallback != null) {
                activityCallback!!.navigateBack()
            }
        }
    }

    override fun onRelease() {
        return
    }

    /**
     * The reset action submits the chit through the same path as the menu's submit item.
     */
    override fun onReset() {
        if (AppUtils.isClickAllowed()) {
            submitChit()
        }
    }

    override fun onSecondaryAction() {
        return
    }

    /**
     * Status codes follow the inline comments: 0 is success, 1 is loading, 2 is error. A null
     * resource produces a null status, which matches no branch and is ignored.
     */
    private val chitStateObserver = object: Observer<StatusResource> {
        override fun onChanged(resource: StatusResource?) {
            when (resource?.status) {
                2 -> { // error
                    progressDialog?.dismiss()
                    // `resource!!` cannot fail here, because reaching this branch means the status
                    // was non-null, and so the resource was non-null.
                    apiErrorHandler.showErrorSimple(context, resource!!.errorResponse, resource.httpCode)
                }
                0 -> { // success
                    progressDialog?.dismiss()
                    // `submitReceipt` removes this observer before doing anything else, so later
                    // emissions cannot start a second activity.
                    submitReceipt()
                }
                1 -> { // loading
                    val message = getString(R.string.dialog_message_progress_chit_services)
                    // Each loading emission builds a new non-cancelable dialog and overwrites the
                    // reference to the previous one.
                    progressDialog = requireActivity().indeterminateProgressDialog(message, null, null)
                    progressDialog?.setCancelable(false)
                    progressDialog?.show()
                }
            }
        }
    }

    /**
     * Starts from the date already shown, keeping its time of day, or from `todayDate` when
     * nothing is entered. It then replaces only the year, month and day.
     */
    private val dateSetListener = object: DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
            val date: AppCompatTextView = requireView().findViewById(ViewIds.textViewValueChitDate)
            chitDate =
                if (date.text != null && date.text.isNotEmpty()) {
                    parseDateTime(context, date.text.toString())
                } else {
                    todayDate
                }
            // The picker's month is zero-based, so month 0 becomes month-of-year 1.
            chitDate = chitDate.withYear(year).withMonthOfYear(month+1).withDayOfMonth(day)
            // A future day is rejected and the time picker is not opened. `chitDate` keeps the
            // rejected value, but the text view is left untouched. Picking today with an empty
            // field gives a value equal to `todayDate`, which passes this check.
            if (chitDate.isAfter(todayDate)) {
                val message: String = context.getString(R.string.dialog_error_chit_issue_date)
                val title: String = context.getString(R.string.dialog_title_error)
                showErrorDialog(message, title)
            }else{
                if (AppUtils.isClickAllowed()){
                    showTimePicker()
                }
            }
        }
    }

    /**
     * Sets hour and minute on the value built by the date listener and zeroes seconds and
     * milliseconds. Only this path writes the date text, so the view only ever holds a formatted
     * moment that is not after `todayDate`.
     */
    private val timeSetListener = object : TimePickerDialog.OnTimeSetListener {
        override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {

            try {
                chitDate = chitDate.withHourOfDay(hour).withMinuteOfHour(minute).withSecondOfMinute(0).withMillisOfSecond(0)
                // Catches a time later than `todayDate` on the current day, for example 23:00 when
                // `todayDate` is 10:00.
                if (chitDate.isAfter(todayDate)) {
                    val message: String = context.getString(R.string.dialog_error_chit_issue_date)
                    val title: String = context.getString(R.string.dialog_title_error)
                    showErrorDialog(message, title)
                } else {
                    val date: AppCompatTextView = requireView().findViewById(ViewIds.textViewValueChitDate)
                    date.text = formatDateTime(context, chitDate)
                }
            }catch (e: IllegalFieldValueException) {
                val message: String = context.getString(R.string.dialog_error_chit_invalid_date)
                val title: String = context.getString(R.string.dialog_title_error)
                showErrorDialog(message, title)
            }
        }
    }

    /**
     * The dialog cannot be cancelled by the back key or by an outside touch, so only its OK button
     * closes it.
     */
    private fun showErrorDialog(message: String, title: String) {
        errorDialog?.dismiss()
        errorDialog = requireActivity().alert(message, title) { okButton { } }.show() as AlertDialog
        errorDialog?.setCancelable(false)
        errorDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Back icon in the first slot, submit icon in the last slot, and 0 in the two middle slots.
     */
    override fun getNavigationResources(): IntArray {
        return intArrayOf(
            R.drawable.side_control_back,
            0,
            0,
            R.drawable.side_control_submit
        )
    }

    override fun isValid(): Boolean {
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.menu_new_receipt, menu)
    }

    override fun onCreateView (
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Scoped to this fragment and built by the `viewModelFactory` from the base class.
        viewModel =
            ViewModelProviders.of(this, viewModelFactory)[CViewModelChit::class.java]
        keyboardHandler = Handler()
        return inflater.inflate(R.layout.fragment_chit, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns null when nothing is missing. Otherwise it returns each missing field's label, each
     * followed by a newline, with a leading newline. For example, with both fields empty it
     * returns "\n<number label>\n<date label>\n". The number is trimmed, so blanks count as
     * missing; the date text is not trimmed.
     */
    private fun getMissingFieldsMessage(): String? {
        val fields: MutableList<String> = ArrayList()
        val editTextValueChitNumber: AppCompatEditText = requireView().findViewById(ViewIds.editTextValueChitNumber)
        if (editTextValueChitNumber.text?.trim().isNullOrEmpty()) {
            val textViewLabelChitNumber: AppCompatTextView = requireView().findViewById(ViewIds.textViewLabelChitNumber)
            fields.add(textViewLabelChitNumber.text.toString())
        }
        val date: AppCompatTextView = requireView().findViewById(ViewIds.textViewValueChitDate)
        if (date.text == null || date.text.isEmpty()) {
            val textViewLabelChitDate: AppCompatTextView = requireView().findViewById(ViewIds.textViewLabelChitDate)
            fields.add(textViewLabelChitDate.text.toString())
        }
        var message: String? = null
        if (!fields.isEmpty()) {
            message = "\n"
            for (field in fields) {
                message += "$field\n"
            }
        }
        return message
    }

    /**
     * The submit item returns true, consuming the event, even when `isClickAllowed` blocks the
     * submit.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null) {
            return if (item.itemId == R.id.action_submit) {
                if (AppUtils.isClickAllowed()) {
                    submitChit()
                }
                true
            } else {
                super.onOptionsItemSelected(item)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Drops any keyboard hide posted by `onResume` that has not run yet, then closes both
        // dialogs and hides the keyboard.
        keyboardHandler.removeCallbacksAndMessages(null)
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
        if (errorDialog != null) {
            errorDialog!!.dismiss()
        }
        KeyboardHelper.hideKeyboard(context, view)
    }

    /**
     * Focuses the number field, then forces the keyboard hidden after 200 ms, so the field has
     * focus while the keyboard stays closed.
     */
    override fun onResume() {
        super.onResume()
        val editTextValueChitNumber: AppCompatEditText? = view?.findViewById(ViewIds.editTextValueChitNumber)
        if (editTextValueChitNumber != null) {
            editTextValueChitNumber.requestFocus()
        }
        keyboardHandler.postDelayed({
            KeyboardHelper
                .forceHideKeyboard(
                    context,
                    view?.findViewById<AppCompatEditText>(ViewIds.editTextValueChitNumber))
        }, 200)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigation icon and title are set only in portrait orientation.
        if (orientationManager.getOrientation(context) == PageOrientation.PORTRAIT) {
            val navigationCallback = activityCallback
            navigationCallback?.setNavigationIcon(R.drawable.menu_back)
            navigationCallback?.setTitle(R.string.title_new_receipt_chit)
        }
        todayDate = DateTime().withZone(DateTimeZone.forID(context.getString(R.string.timezone)))
        // The spinner position order (0 valid, 1 refund, 2 correction, 3 invoice) must match the
        // index checks in `submitChit` and `submitReceipt`.
        val receiptTypes = arrayOf(
            getString(R.string.enum_receipt_type_valid),
            getString(R.string.enum_receipt_type_refund),
            getString(R.string.enum_receipt_type_correction),
            getString(R.string.enum_receipt_type_invoice)
        )
        val dataAdapter = ArrayAdapter(
            context,
            R.layout.item_detail_vat_and_item_type_spinner,
            android.R.id.text1,
            receiptTypes
        )
        dataAdapter.setDropDownViewResource(
            R.layout.dropdown_detail_vat_and_item_type_spinner
        )
        val spinnerReceiptType: AppCompatSpinner = requireView().findViewById(ViewIds.spinnerReceiptType)
        spinnerReceiptType.adapter = dataAdapter

        val relativeLayoutChitNumber: RelativeLayout = requireView().findViewById(ViewIds.relativeLayoutChitNumber)
        relativeLayoutChitNumber.setOnClickListener {
            val editTextValueChitNumber: AppCompatEditText = requireView().findViewById(ViewIds.editTextValueChitNumber)
            editTextValueChitNumber.requestFocus()
        }

        val relativeLayoutChitDate: RelativeLayout = requireView().findViewById(ViewIds.relativeLayoutChitDate)
        relativeLayoutChitDate.setOnClickListener {
            showDatePicker()
        }

        val relativeLayoutReceiptType: RelativeLayout = requireView().findViewById(ViewIds.relativeLayoutReceiptType)
        relativeLayoutReceiptType.setOnClickListener {
            val spinnerReceiptType: AppCompatSpinner = requireView().findViewById(ViewIds.spinnerReceiptType)
            spinnerReceiptType.performClick()
        }

        val editTextValueChitNumber: AppCompatEditText = requireView().findViewById(ViewIds.editTextValueChitNumber)
        // The IME "next" action hides the keyboard, opens the date picker and consumes the event.
        // Other actions return false and keep their default handling.
        editTextValueChitNumber.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    if (AppUtils.isClickAllowed()) {
                        KeyboardHelper.hideKeyboard(context, view)
                        showDatePicker()
                    }
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Seeds the picker with the parsed text when a date is shown, otherwise with `todayDate`.
     */
    private fun showDatePicker() {
        val date: AppCompatTextView = requireView().findViewById(ViewIds.textViewValueChitDate)
        val datePicker: DialogFragment =
            if (date.text != null && date.text.isNotEmpty()) {
                DatePickerFragment(
                    parseDateTime(
                        context,
                        date.text.toString()
                    ), dateSetListener
                )
            } else {
                DatePickerFragment(todayDate, dateSetListener)
            }
        // The cast requires the fragment's context to be an `AppCompatActivity`.
        datePicker.show((context as AppCompatActivity).supportFragmentManager, "CDialogFragmentDatePicker")
    }

    private fun showTimePicker() {
        val date: AppCompatTextView = requireView().findViewById(ViewIds.textViewValueChitDate)
        val timePicker: DialogFragment =
            if (date.text != null && date.text.isNotEmpty()) {
                TimePickerFragment(
                    parseDateTime(
                        context,
                        date.text.toString()
                    ), timeSetListener
                )
            } else {
                TimePickerFragment(todayDate, timeSetListener)
            }
        // Uses the same fragment tag as the date picker.
        timePicker.show((context as AppCompatActivity).supportFragmentManager, "CDialogFragmentDatePicker")
    }

    /**
     * Reached only from the observer's success branch, that is, for spinner position 0.
     */
    private fun submitReceipt() {

        viewModel.chits.removeObserver(chitStateObserver)

        val spinnerReceiptType: AppCompatSpinner = requireView().findViewById(ViewIds.spinnerReceiptType)

        // Only position 0 starts an activity here. The host activity is finished whatever the
        // position.
        if (spinnerReceiptType.selectedItemPosition == 0) {
            CActivityNewReceipt.start(context, ReceiptItemKind.VALID,
                viewModel.createChit(parseDateTime(context, (requireView().findViewById(ViewIds.textViewValueChitDate) as AppCompatTextView).text.toString()),
                    (requireView().findViewById(ViewIds.editTextValueChitNumber) as AppCompatEditText).text.toString()))
        }

        requireActivity().finish()
    }

    /**
     * Validation runs in a fixed order: missing fields first, then a positive chit number, and
     * only then routing by receipt type.
     */
    private fun submitChit() {
        val missingFields = getMissingFieldsMessage()
        if (StringUtils2.isNotEmpty(missingFields)) {
            // Formats the fill-all-fields message in the user's selected language, with the
            // newline-separated label list as its argument.
            val format = String.format(localeManager.getSelectedLanguage(context).locale, context.getString(R.string.dialog_message_fill_all_fields), *arrayOf<Any?>(missingFields))
            val title = context.getString(R.string.dialog_title_fill_all_fields)
            showErrorDialog(format, title)
        } else {
            // Text that is not a number, or does not fit in a `Long`, becomes 0. So "abc" and "-5"
            // both fall to the chit-number error below.
            val valueChitNumber = (requireView().findViewById(ViewIds.editTextValueChitNumber) as AppCompatEditText).text.toString().toLongOrNull()?:0L
            if (valueChitNumber > 0) {
                val spinnerReceiptType = requireView().findViewById(ViewIds.spinnerReceiptType) as AppCompatSpinner
                val idSpinnerReceiptType = spinnerReceiptType.selectedItemPosition

                // Refund and correction start the same activity with different item kinds, then
                // finish the host.
                if (idSpinnerReceiptType == 1 || idSpinnerReceiptType == 2) {
                    CActivityRefundOrCorrection.start(context,
                        if (idSpinnerReceiptType == 1) {
                            ReceiptItemKind.REFUND
                        } else {
                            ReceiptItemKind.CORRECTION
                        },
                        viewModel.createChit(
                            parseDateTime(context,
                                (requireView().findViewById(ViewIds.textViewValueChitDate) as AppCompatTextView).text.toString()),
                            (requireView().findViewById(ViewIds.editTextValueChitNumber) as AppCompatEditText).text.toString()))

                    requireActivity().finish()
                }else if (idSpinnerReceiptType == 3) {
                    CActivityNewCashReceipt.start(context, ReceiptItemKind.INVOICE,
                        viewModel.createChit(parseDateTime(context, (requireView().findViewById(ViewIds.textViewValueChitDate) as AppCompatTextView).text.toString()),
                            (requireView().findViewById(ViewIds.editTextValueChitNumber) as AppCompatEditText).text.toString()))

                    requireActivity().finish()
                } else {

                    // Position 0 does not start anything directly. It observes the date lookup
                    // with this fragment as lifecycle owner, and `chitStateObserver` carries the
                    // flow on through loading, error or success.
                    viewModel.getChitsByDate(parseDateTime(context, (requireView().findViewById(ViewIds.textViewValueChitDate) as AppCompatTextView).text.toString())).observe(this, chitStateObserver)
                }
            } else {
                val message = context.getString(R.string.dialog_error_chit_id)
                val title = context.getString(R.string.dialog_title_error)
                showErrorDialog(message, title)
            }
        }
    }
}
