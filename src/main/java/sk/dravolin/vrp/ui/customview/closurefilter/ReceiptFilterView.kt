/*
 * Lets the user edit the receipt-history filter (receipt type, plus a whole month or a single day
 * of creation) inside a dialog, and pushes the result into the view model. The spinner and the
 * view's own dateFrom/dateTo hold the pending edit, and refreshFilterUi copies the view model's
 * current criteria back into them. The picker listeners check each pick against the end of today
 * and then call markEdited, which reveals the submit and cancel buttons. submitFilter builds fresh
 * criteria from the pending state and reloads the pages, while cancelFilter resets the view
 * model's filter and reloads. Both then close the dialog supplied through setDialog.
 */
package sk.dravolin.vrp.ui.customview.closurefilter

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RelativeLayout

import org.jetbrains.anko.alert
import org.jetbrains.anko.okButton
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import sk.pelrira.crp.client.requests.filter.CGetReceiptListFilterCriteria
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ViewIds
import sk.dravolin.vrp.dialog.base.DialogContent
import sk.dravolin.vrp.dialog.datepicker.DatePickerFragment
import sk.dravolin.vrp.exception.LocaleManager
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.ui.fragment.receipt.history.CViewModelReceiptsHistory
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.ReceiptUtils
import sk.dravolin.vrp.util.DateTimeFormats.formatDate
import sk.dravolin.vrp.util.DateTimeFormats.formatMonthYear

/**
 * The context must be an AppCompatActivity when a picker opens, because both picker methods cast
 * it to reach the support fragment manager. With a null viewModel the UI still responds, but
 * nothing is submitted, reset or reported.
 */
class ReceiptFilterView(
        context: Context,
        private val viewModel: CViewModelReceiptsHistory?,
        private val localeProvider: LocaleManager?,
        pageOrientation: PageOrientation?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), DialogContent {

    private val receiptTypeAdapter: ArrayAdapter<String>
    /**
     * Pending bounds of the edit, not yet applied, and overwritten from the view model by every
     * refreshFilterUi call.
     */
    private var dateFrom: DateTime? = null
    private var dateTo: DateTime? = null
    /**
     * Host dialog given by setDialog; until that call, dismissDialog does nothing.
     */
    private var dialog: Dialog? = null
    private var errorDialog: AlertDialog? = null
    private var datePickerFragment: DatePickerFragment? = null
    // While true, spinner selection callbacks (e.g. from refreshing the UI) do not mark the filter as edited
    private var spinnerReady: Boolean = true
    private var wideLayout = false

    init {

        val smallestScreenWidthDp = context.resources.configuration.smallestScreenWidthDp

        // The layout is wide unless a screen under 600dp is in a non-portrait orientation. A
        // smallest width of 720 is wide, 360 in portrait is wide, and 360 otherwise is not. The
        // flag is passed on to formatMonthYear.
        wideLayout = smallestScreenWidthDp >= 600 || smallestScreenWidthDp < 600 && pageOrientation == PageOrientation.PORTRAIT

        LayoutInflater.from(context).inflate(R.layout.filter_receipts_history, this, true)


        // Position 0 is the empty label, meaning no type filter, and submitFilter turns it into a
        // null type name. ReceiptUtils maps the other labels back to discriminators.
        receiptTypeAdapter = ArrayAdapter<String>(context, R.layout.item_receipt_type_spinner, arrayOf(
                "",
                context.getString(R.string.enum_receipt_type_valid),
                context.getString(R.string.enum_receipt_type_invalid),
                context.getString(R.string.enum_receipt_type_deposit),
                context.getString(R.string.enum_receipt_type_withdraw),
                context.getString(R.string.enum_receipt_type_invoice),
                context.getString(R.string.enum_receipt_type_advance_payment))
        )

        receiptTypeAdapter.setDropDownViewResource(R.layout.dropdown_receipt_type_spinner)
        findViewById<AppCompatSpinner>(ViewIds.spinnerReceiptType).adapter = receiptTypeAdapter

        findViewById<AppCompatButton>(ViewIds.buttonFilterCancel).setOnClickListener {
            if (AppUtils.isClickAllowed()) {
                cancelFilter()
            }
        }

        findViewById<AppCompatButton>(ViewIds.buttonFilterSubmit).setOnClickListener {
            if (AppUtils.isClickAllowed()) {
                submitFilter()
            }
        }

        findViewById<RelativeLayout>(ViewIds.relativeLayoutReceiptType).setOnClickListener {
            if (AppUtils.isClickAllowed()) {
                findViewById<AppCompatSpinner>(ViewIds.spinnerReceiptType).performClick()
            }
        }

        findViewById<RelativeLayout>(ViewIds.relativeLayoutCreatedMonth).setOnClickListener {
            if (AppUtils.isClickAllowed()) {
                showMonthPicker()
            }
        }

        findViewById<RelativeLayout>(ViewIds.relativeLayoutCreatedDay).setOnClickListener {
            if (AppUtils.isClickAllowed()) {
                showDayPicker()
            }
        }

        // The strip above the content acts as a tap-outside area that closes the dialog, and
        // setFullScreen removes it.
        findViewById<View>(ViewIds.viewDummyTop).setOnClickListener {
            if (AppUtils.isClickAllowed()) {
                dismissDialog()
            }
        }

        // The UI is filled in before the selection listener is attached, and submit starts hidden
        // because nothing has been edited yet.
        refreshFilterUi()

        findViewById<AppCompatButton>(ViewIds.buttonFilterSubmit).visibility = View.INVISIBLE
        // Cancel is offered only when a non-default filter is active, so that there is something
        // to reset.
        findViewById<AppCompatButton>(ViewIds.buttonFilterCancel).visibility = if (viewModel?.isDefaultFilter() == true) View.INVISIBLE else View.VISIBLE

        // The first callback after attaching arrives while spinnerReady is still true and only
        // clears it. Later user changes call markEdited.
        findViewById<AppCompatSpinner>(ViewIds.spinnerReceiptType).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (!spinnerReady) {
                    markEdited()
                }
                spinnerReady = false
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                spinnerReady = false
            }
        }
    }

    /**
     * Resets the view model's filter, reloads the list from the start and hides both buttons, then
     * shows the reset criteria and closes the dialog.
     */
    private fun cancelFilter() {
        viewModel?.also {
            it.resetFilter()
            it.refresh()
            it.loadReceiptPages()
            it.setUiState(FilterStatus.CANCELED)

            findViewById<AppCompatButton>(ViewIds.buttonFilterSubmit).visibility = View.INVISIBLE
            findViewById<AppCompatButton>(ViewIds.buttonFilterCancel).visibility = View.INVISIBLE

        }
        // A spinner reports a selection only when its position changes, so the flag is set to
        // swallow the callback that the coming setSelection will cause. If the position is
        // unchanged, no callback comes and the flag becomes false, so the next real user change
        // still counts as an edit.
        spinnerReady = findViewById<AppCompatSpinner>(ViewIds.spinnerReceiptType).selectedItemPosition != receiptTypeAdapter.getPosition(ReceiptUtils.getReceiptTypeLabelByDiscriminator(context, viewModel?.filterCriteria?.receiptTypeName))
        refreshFilterUi()
        dismissDialog()
    }

    private fun dismissDialog() {
        dialog?.dismiss()

    }


    /**
     * This also discards any pending picker choice, because the local bounds are replaced with the
     * view model's.
     */
    private fun refreshFilterUi() {

        dateFrom = viewModel?.filterCriteria?.createDateFrom
        dateTo = viewModel?.filterCriteria?.createDateTo
        findViewById<AppCompatSpinner>(ViewIds.spinnerReceiptType).setSelection(receiptTypeAdapter.getPosition(ReceiptUtils.getReceiptTypeLabelByDiscriminator(context, viewModel?.filterCriteria?.receiptTypeName)))


        // Equal day-of-month on both bounds is shown as a single-day filter
        if (viewModel?.filterCriteria?.createDateFrom?.dayOfMonth() == viewModel?.filterCriteria?.createDateTo?.dayOfMonth()) {
            findViewById<AppCompatTextView>(ViewIds.texViewValueCreatedMonth).text = null
            findViewById<AppCompatTextView>(ViewIds.texViewValueCreatedDay).text = formatDate(context, viewModel?.filterCriteria?.createDateFrom)
        } else {
            // Month mode shows the month of the upper bound.
            findViewById<AppCompatTextView>(ViewIds.texViewValueCreatedMonth).text = formatMonthYear(context, localeProvider?.getSelectedLanguage(context)?.locale, viewModel?.filterCriteria?.createDateTo, wideLayout)
            findViewById<AppCompatTextView>(ViewIds.texViewValueCreatedDay).text = null
        }
    }

    private fun showDayPicker() {
        datePickerFragment = DatePickerFragment(dateFrom, dayListener)
        datePickerFragment?.show((context as AppCompatActivity).supportFragmentManager, "CDialogFragmentDatePicker")
    }

    private fun showMonthPicker() {
        datePickerFragment = DatePickerFragment(dateFrom, monthListener)
        datePickerFragment?.show((context as AppCompatActivity).supportFragmentManager, "CDialogFragmentDatePicker")
    }

    /**
     * In month mode the bounds become the first day at 00:00:00.000 and the last day at
     * 23:59:59.999 in the configured time zone, so February of a leap year gives the 1st to the
     * 29th. Callbacks that arrive when the picker view is no longer shown are ignored.
     */
    private val monthListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
        val isShown = view.isShown
        if (isShown) {
            val todayDate = getTodayDate()

            val dateFrom = DateTime().withZone(DateTimeZone.forID(context.getString(R.string.timezone))).withYear(year).withMonthOfYear(month + 1).withDayOfMonth(1).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)

            val dateTo =
                    DateTime().withZone(DateTimeZone.forID(context.getString(R.string.timezone))).withYear(year).withMonthOfYear(month + 1).dayOfMonth().withMaximumValue().withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59).withMillisOfSecond(999)

            // A month is rejected only if it starts after today, so the current month is accepted
            // even though its upper bound lies in the future.
            if (dateFrom != null && dateFrom.isAfter(todayDate)) {
                showMaxDateError()
            } else {
                this.dateFrom = dateFrom
                this.dateTo = dateTo
                findViewById<AppCompatTextView>(ViewIds.texViewValueCreatedMonth).text = formatMonthYear(context, localeProvider?.getSelectedLanguage(context)?.locale, this.dateFrom, wideLayout)
                findViewById<AppCompatTextView>(ViewIds.texViewValueCreatedDay).text = null
                markEdited()
            }


        }
    }

    /**
     * In day mode both bounds fall on the picked day, from 00:00:00.000 to 23:59:59.999, and the
     * picker opens on the current lower bound.
     */
    private val dayListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
        val isShown = view.isShown
        if (isShown) {
            val todayDate = getTodayDate()

            val dateFrom =
                    DateTime().withZone(DateTimeZone.forID(context.getString(R.string.timezone))).withYear(year).withMonthOfYear(month + 1).withDayOfMonth(dayOfMonth).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)

            val dateTo =
                    DateTime().withZone(DateTimeZone.forID(context.getString(R.string.timezone))).withYear(year).withMonthOfYear(month + 1).withDayOfMonth(dayOfMonth).withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59).withMillisOfSecond(999)

            // dateTo is compared with today's 23:59:59.999, so today passes (equal is not after)
            // and tomorrow is rejected.
            if (dateTo != null && dateTo.isAfter(todayDate)) {
                showMaxDateError()
            } else {
                this.dateFrom = dateFrom
                this.dateTo = dateTo
                findViewById<AppCompatTextView>(ViewIds.texViewValueCreatedMonth).text = null
                findViewById<AppCompatTextView>(ViewIds.texViewValueCreatedDay).text = formatDate(context, this.dateTo)
                markEdited()
            }


        }
    }

    /**
     * Restores the displayed filter from the view model and replaces any open error alert, so
     * alerts never stack. The new alert can be closed only with its OK button.
     */
    private fun showMaxDateError() {
        refreshFilterUi()
        errorDialog?.dismiss()
        val msg = context.getString(R.string.dialog_error_receipt_filter_max_date)
        val dialog = context.alert(msg, context.getString(R.string.dialog_title_error)) {
            okButton { }
        }.show() as AlertDialog?
        errorDialog = dialog
        errorDialog?.setCancelable(false)
        errorDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * End of the current day in the time zone named by the timezone string resource, used as the
     * inclusive upper limit for picks.
     */
    private fun getTodayDate(): DateTime {
        return DateTime().withZone(DateTimeZone.forID(context.getString(R.string.timezone))).withHourOfDay(23).withMinuteOfHour(
                59
        ).withSecondOfMinute(59).withMillisOfSecond(999)
    }

    /**
     * Builds a new criteria object instead of changing the current one. It holds the spinner's
     * type and the pending bounds, which stay null if no date was picked or the view model had
     * none.
     */
    private fun submitFilter() {

        val cGetReceiptListFilterCriteria = CGetReceiptListFilterCriteria()
        val receiptTypeLabel = findViewById<AppCompatSpinner>(ViewIds.spinnerReceiptType).selectedItem

        cGetReceiptListFilterCriteria.setReceiptTypeName(
                if (receiptTypeLabel is String && receiptTypeLabel.isNotEmpty())
                    ReceiptUtils.getDiscriminatorFromLabel(context, receiptTypeLabel)
                else
                    null
        )

        cGetReceiptListFilterCriteria.setCreateDateFrom(dateFrom)
        cGetReceiptListFilterCriteria.setCreateDateTo(dateTo)

        viewModel?.also {
            it.filterCriteria = cGetReceiptListFilterCriteria
            it.refresh()
            it.loadReceiptPages()
            it.setUiState(FilterStatus.SUBMITTED)

            // After a submit, the submit button hides again, and cancel stays visible only when
            // the new criteria are not the default.
            findViewById<AppCompatButton>(ViewIds.buttonFilterSubmit).visibility = View.INVISIBLE
            findViewById<AppCompatButton>(ViewIds.buttonFilterCancel).visibility = if (it.isDefaultFilter()) View.INVISIBLE else View.VISIBLE

        }
        dismissDialog()
    }

    companion object

    /**
     * Public so that other code can flag the filter as changed; it shows both buttons and reports
     * the edited state to the view model.
     */
    fun markEdited() {
        findViewById<AppCompatButton>(ViewIds.buttonFilterSubmit).visibility = View.VISIBLE
        findViewById<AppCompatButton>(ViewIds.buttonFilterCancel).visibility = View.VISIBLE
        viewModel?.setUiState(FilterStatus.EDITED)
    }

    override fun getContent(): View = this


    /**
     * When the window is hidden, the error alert and the date picker are closed.
     * dismissAllowingStateLoss avoids failing if the fragment state has already been saved.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        if (visibility != View.VISIBLE) {
            errorDialog?.dismiss()
            datePickerFragment?.dismissAllowingStateLoss()
    }

    }

    override fun setDialog(dialog: Dialog) {
        this.dialog = dialog
    }

    /**
     * Fullscreen hides the tap-to-close strip, so the dialog can then be closed only through the
     * buttons.
     */
    fun setFullScreen(isFullscreen: Boolean) {
        findViewById<View>(ViewIds.viewDummyTop).visibility = if (isFullscreen) View.GONE else View.VISIBLE
    }


}
