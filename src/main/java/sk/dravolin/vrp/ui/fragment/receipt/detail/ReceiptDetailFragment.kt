/*
 * Shows one receipt as a list, loads it through the view model, and lets the user print it or
 * email it. onResume and pull-to-refresh call observeData: if the view model already has a
 * dashboard the detail is loaded at once, otherwise loadingObserver waits for the status and then
 * loads it. receiptDataObserver passes the data to onReceiptLoaded, which binds the adapter and
 * refreshes the menu and side icons. Printing goes to a configured POS printer, or else renders a
 * PDF and passes it to system printing or an app chooser. lastDeliveryState, set by
 * onDeliveryCompleted, is what canPrint and canSend read to hide actions after a delivery.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.os.Environment
import android.support.design.widget.BaseTransientBottomBar
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v4.print.PrintHelper
import android.support.v7.widget.LinearLayoutManager
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.fragment_receipt_detail.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.jetbrains.anko.indeterminateProgressDialog
import sk.pelrira.crp.client.model.enumerates.EPrintFormat
import sk.pelrira.crp.client.model.enumerates.EReceiptTypeNameDto
import sk.pelrira.crp.client.responses.dto.CReceiptDataOutDtoV4
import sk.dravolin.vrp.R
import sk.dravolin.vrp.adapters.NavigationFragment
import sk.dravolin.vrp.viewmodel.ClientInitViewModel
import sk.dravolin.vrp.viewmodel.Resource
import sk.dravolin.vrp.viewmodel.StatusResource
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.print.pos.PrinterController
import sk.dravolin.vrp.print.pos.PrinterStatus
import sk.dravolin.vrp.print.PrintAppChooser
import sk.dravolin.vrp.layout.TaskLauncher
import sk.dravolin.vrp.layout.TextWriter
import sk.dravolin.vrp.ui.fragment.receipt.detail.header.ReceiptPage
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.validation.EmailValidator
import sk.dravolin.vrp.util.extensions.afterTextChanged
import java.io.File

class ReceiptDetailFragment : NavigationFragment(), TextWriter {
    companion object {
        /**
         * The argument keys written here must match the ones onCreate reads back, or the fragment
         * falls back to id -1 and a non-new receipt.
         */
        fun newInstance(receiptId: Long, isNewReceipt: Boolean): ReceiptDetailFragment {
            val fragment = ReceiptDetailFragment()
            val args = Bundle()
            args.putLong("key.receipt_id", receiptId)
            args.putBoolean("key.is_new_receipt", isNewReceipt)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Records which delivery last succeeded; canPrint and canSend read it to hide the print and
     * send actions.
     */
    private enum class DeliveryState { PRINTED, EMAILED }

    /**
     * -1 stays in place when the fragment was created without arguments.
     */
    internal var receiptId: Long = -1L
    private var isNewReceipt: Boolean = false
    /**
     * Assigned in onCreateView, so observeData, the observers and every print or email path must
     * run after the view is created.
     */
    internal lateinit var viewModel: CViewModelReceiptDetail
    private var adapter: ReceiptDetailAdapter? = null
    /**
     * At most one progress dialog is kept: showMessageDialog dismisses the previous one before it
     * creates a new one.
     */
    internal var progressDialog: AlertDialog? = null
    /**
     * Kept in a single field so each new error dialog can first dismiss the one that is showing.
     */
    private var errorDialog: AlertDialog? = null
    private var emailDialog: DialogInterface? = null

    /**
     * Null until a print or email succeeds; nothing in this class resets it.
     */
    private var lastDeliveryState: DeliveryState? = null
    /**
     * Passed to the PDF renderer in saveReceiptPdf, so it must be assigned before that runs, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var initRepository: ClientInitViewModel

    /**
     * Four slots, where 0 means no icon. For a new VALID receipt with items and no delivery:
     * discard, 0, send, print. After a print it becomes discard, 0, 0, print, because canSend
     * rejects a PRINTED state.
     */
    override fun getNavigationResources(): IntArray {
        return intArrayOf(
            if (isNewReceipt) R.drawable.side_control_discard else R.drawable.side_control_back,
            0,
            if (canSend()) R.drawable.side_control_send else 0,
            if (canPrint()) R.drawable.side_control_print else 0
        )
    }

    /**
     * Closes any progress dialog first, so the print error is not stacked under it. The error can
     * only be closed with OK.
     */
    override fun newLine() {
        progressDialog?.dismiss()
        errorDialog?.dismiss()
        errorDialog = activity!!.alert(getString(R.string.dialog_message_print_error), getString(R.string.dialog_title_print_error)) {
            positiveButton(R.string.dialog_button_ok) {}
        }.show() as AlertDialog
        errorDialog?.setCancelable(false)
        errorDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * The state is stored before invalidateOptionsMenu and applyNavigationResources, so both
     * re-read canPrint and canSend with the new value.
     */
    private fun onDeliveryCompleted(state: DeliveryState) {
        progressDialog?.dismiss()
        lastDeliveryState = state
        requireActivity().invalidateOptionsMenu()
        applyNavigationResources()

        // Only a successful email leaves the screen. After a print the user stays on the detail
        // view.
        if (state == DeliveryState.EMAILED) {
            // onDismissed ignores the event code, so timeout, swipe or replacement all navigate
            // back.
            Snackbar.make(recyclerView, R.string.snackbar_receipt_sent, Snackbar.LENGTH_SHORT).addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(snackbar: Snackbar?, event: Int) {
                    activityCallback?.navigateBack()
                }
            }).show()
        }
    }

    /**
     * AppUtils.isClickAllowed gates repeated taps, here and in the other side and menu actions.
     */
    override fun onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.navigateBack()
        }
    }

    /**
     * The receipt is marked PRINTED even when fileUri is null and printFile does nothing.
     */
    override fun write(fileUri: String?) {
        printFile(fileUri)
        onDeliveryCompleted(DeliveryState.PRINTED)
    }

    /**
     * Does nothing unless both a path and the view model's dashboard are present. The dashboard's
     * print format goes with the file on either route.
     */
    private fun printFile(fileUri: String?) {
        if (fileUri != null) {
            viewModel.dashboard?.let {
                val file = File(fileUri)

                if (PrintHelper.systemSupportsPrint()) {
                    activityCallback?.printFile(file, "kitkat_supported", it.printFormat)
                } else {
                    PrintAppChooser().show(activity, null, ReceiptPrintCallback(file, it, fileUri, this))
                }
            }
        }
    }

    /**
     * Requires a bound receipt and an enabled Bluetooth adapter, otherwise it returns silently.
     * The last print argument is true for INVALID receipts.
     */
    private fun printToPosPrinter(printerName: String){
        val receipt = adapter?.getReceipt() ?: return
        if(!AppUtils.checkBluetoothEnabled(this)){
            return
        }

        val printerController = PrinterController()
        printerController
            .print(requireContext(), printerName, adapter?.printItems, receipt.receiptTypeName == EReceiptTypeNameDto.INVALID)
            .observe(this, printStatusObserver)
    }

    /**
     * PROGRESS shows the printing dialog. NO_DEVICE and PRINT_FAILURE show an error with retry,
     * which runs printReceipt again. PRINT_SUCCESS marks the receipt printed.
     */
    private val printStatusObserver = Observer<PrinterStatus> {
        when (it) {
            PrinterStatus.PROGRESS -> showMessageDialog(R.string.dialog_message_progress_printing_receipt)
            PrinterStatus.NO_DEVICE -> showErrorDialog(getString(R.string.dialog_title_no_pos_printer_found), getString(R.string.dialog_message_no_pos_printer_found))
            PrinterStatus.PRINT_FAILURE -> showErrorDialog(getString(R.string.dialog_title_pos_print_error), getString(R.string.dialog_message_pos_print_error))
            PrinterStatus.PRINT_SUCCESS -> onDeliveryCompleted(DeliveryState.PRINTED)
        }
    }

    // Status codes: 1 = loading, 0 = success, 2 = error
    private var loadingObserver = Observer<StatusResource> {
        // A null resource or any other status code matches no branch and is ignored.
        when(it?.status){
            1 -> {
                // While a pull-to-refresh spinner is showing, the central progress indicator is
                // not shown as well.
                if(!swipeRefreshLayout.isRefreshing){
                    textViewNoItems.visibility = View.GONE
                    progressIndicator.visibility = View.VISIBLE
                }
            }
            0 -> {
                // A successful status chains into the detail load, so the detail is only requested
                // once the status call has finished.
                viewModel.loadReceiptDetail(receiptId).observe(this, receiptDataObserver)
            }
            2 -> {
                // Passing null still clears the refresh and progress indicators before the API
                // error is shown.
                onReceiptLoaded(null)
                apiErrorHandler.showErrorSimple(context, it!!.errorResponse, it.httpCode)
            }
        }
    }

    /**
     * Uses the same status codes as loadingObserver; on success its data is bound.
     */
    internal val receiptDataObserver = Observer<Resource<CReceiptDataOutDtoV4>> {
        when(it?.status){
            1 -> {
                if(!swipeRefreshLayout.isRefreshing){
                    textViewNoItems.visibility = View.GONE
                    progressIndicator.visibility = View.VISIBLE
                }
            }
            0 -> {
                onReceiptLoaded(it!!.data)
            }
            2 -> {
                onReceiptLoaded(null)
                apiErrorHandler.showErrorSimple(context, it!!.errorResponse, it.httpCode)
            }
        }
    }

    /**
     * On error the delivery state is left unchanged, so the send action stays available for
     * another try.
     */
    private val emailObserver = Observer<StatusResource> { status ->
        when (status?.status) {
            1 -> showMessageDialog(R.string.dialog_message_progress_sending_data)
            0 -> {
                progressDialog?.dismiss()
                onDeliveryCompleted(DeliveryState.EMAILED)
            }
            2 -> {
                progressDialog?.dismiss()
                apiErrorHandler.showErrorSimple(context, status!!.errorResponse, status.httpCode)
            }
        }
    }

    /**
     * When there are no arguments, both fields keep their defaults of -1 and false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            receiptId = it.getLong("key.receipt_id", -1L)
            isNewReceipt = it.getBoolean("key.is_new_receipt")
        }
    }

    /**
     * The print and send items inflated here get their visibility in onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.menu_receipt_detail, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // ViewModelProviders scopes the view model to this fragment, so it is kept across
        // configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CViewModelReceiptDetail::class.java)

        return inflater.inflate(R.layout.fragment_receipt_detail, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both actions return true even when the click gate rejects the tap, so the tap is still
     * consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.action_print -> {
                if (AppUtils.isClickAllowed()) {
                    printReceipt()
                }
                true
            }
            R.id.action_send -> {
                if (AppUtils.isClickAllowed()) {
                    showEmailDialog()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only the error and email dialogs are closed here; an open progress dialog is left as it is.
     */
    override fun onPause() {
        super.onPause()
        errorDialog?.dismiss()
        emailDialog?.dismiss()
    }

    /**
     * Menu visibility follows the same canPrint and canSend rules as the side navigation icons.
     */
    override fun onPrepareOptionsMenu(menu: Menu?) {
        val printItem = menu?.findItem(R.id.action_print)
        val sendItem = menu?.findItem(R.id.action_send)

        printItem?.isVisible = canPrint()
        sendItem?.isVisible = canSend()

        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Request codes other than 2 are ignored.
     */
    override fun onPermissionGranted(requestCode: Int) {
        when (requestCode) {
            // Storage permission request: the PDF can be saved now
            2 -> saveReceiptPdf()
        }
    }

    /**
     * The receipt is reloaded each time the fragment resumes, including on return from a print
     * app.
     */
    override fun onResume() {
        super.onResume()
        observeData()
    }

    /**
     * Intentionally empty.
     */
    fun onWriteStarted() {}

    override fun onFinish() {
        if(AppUtils.isClickAllowed()){
            activityCallback?.navigateBack()
        }
    }

    /**
     * onReset prints and onRelease opens the email dialog; both use the same click gate as the
     * menu items.
     */
    override fun onReset() {
        if(AppUtils.isClickAllowed()){
            printReceipt()
        }
    }

    override fun onRelease() {
        if(AppUtils.isClickAllowed()){
            showEmailDialog()
        }
    }

    /**
     * Always reports the fragment as not valid.
     */
    override fun isValid(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The home icon and title are only set in portrait orientation.
        if(orientationManager.getOrientation(context) == PageOrientation.PORTRAIT) {
            if (isNewReceipt) {
                activityCallback?.setHomeIcon(R.drawable.menu_cancel)
                activityCallback?.setTitle(R.string.text_receipt_created)
            } else {
                activityCallback?.setHomeIcon(R.drawable.menu_back)
                activityCallback?.setTitle(R.string.title_detail)
            }
        }

        // the receipt's texts in the receipt language, which its rows, PDF and print read
        localeManager.loadReceiptStrings(context)
        // The adapter is created here, so before this point canPrint and canSend see no items and
        // return false.
        val linearLayoutManager = LinearLayoutManager(activity)
        adapter = ReceiptDetailAdapter(localeManager, isNewReceipt)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter

        // Pull-to-refresh reuses the load path that onResume runs.
        swipeRefreshLayout.setOnRefreshListener { observeData() }
    }

    internal fun observeData() {
        // A null dashboard means the status has to be observed first; loadingObserver then
        // requests the detail.
        if (viewModel.dashboard != null) {
            viewModel.loadReceiptDetail(receiptId).observe(this, receiptDataObserver)
        } else {
            viewModel.getStatus().observe(this, loadingObserver)
        }
    }

    /**
     * A non-empty POS printer name selects the POS printer, otherwise the PDF route is taken. For
     * an existing receipt, loadReceipt is called right after the print is started, not after it
     * finishes.
     */
    internal fun printReceipt() {
        val printerName = AppUtils.getPosPrinterType(context)
        if(!TextUtils.isEmpty(printerName)){
            printToPosPrinter(printerName!!)
        }
        else{
            savePdfWithPermission()
        }
        if (!isNewReceipt) {
            viewModel.loadReceipt(receiptId)
        }
    }

    /**
     * The page size comes from the dashboard format: A4 gives FORMAT_A, A5 gives FORMAT_B, and
     * anything else, including a missing dashboard, gives FORMAT_C. The file goes to the root of
     * external storage under a fixed name from resources.
     */
    @SuppressLint("MissingPermission")
    private fun saveReceiptPdf() {
        val receipt = adapter?.getReceipt() ?: return
        showMessageDialog(R.string.dialog_message_progress_saving_receipt)

        val printFormat = viewModel.dashboard?.printFormat
        val pdfPrinter = TaskLauncher(context)
        val pageRect = when (printFormat) {
            EPrintFormat.A4 -> TaskLauncher.FORMAT_A
            EPrintFormat.A5 -> TaskLauncher.FORMAT_B
            else -> TaskLauncher.FORMAT_C
        }
        val receiptPage = ReceiptPage(receipt, isNewReceipt)
        val items = adapter?.items
        val filePath = Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.pdf_filename_receipt_detail)
        pdfPrinter.startRenderList(filePath, items, receiptPage, pageRect, this, localeManager, initRepository,
            receipt.receiptTypeName == EReceiptTypeNameDto.INVALID)
    }

    /**
     * Runs only when a receipt is bound. Without the storage permission it asks with a rationale,
     * and the grant arrives later through onPermissionGranted.
     */
    private fun savePdfWithPermission() {
        adapter?.getReceipt()?.let {
            // Ask for storage access before writing the PDF file.
            if (ContextCompat.checkSelfPermission(context!!, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                val rationale = getString(R.string.snackbar_rationale_external_storage_permission)
                requestPermissionWithRationale(recyclerView, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, rationale)
            } else {
                saveReceiptPdf() // Permission granted, so the PDF file is saved.
            }
        }
    }

    /**
     * Without a dashboard the adapter is left untouched, but the indicators are still cleared. The
     * menu and icons are refreshed because the item count may have changed.
     */
    internal fun onReceiptLoaded(receipt: CReceiptDataOutDtoV4?) {
        viewModel.dashboard?.let {
            adapter?.bindReceipt(it, receipt)
        }

        updateEmptyView()

        swipeRefreshLayout.isRefreshing = false
        progressIndicator.visibility = View.GONE

        requireActivity().invalidateOptionsMenu()
        applyNavigationResources()
    }

    private fun updateEmptyView() {
        // A null adapter counts as zero items, so the empty text is shown.
        if ((adapter?.itemCount ?: 0) == 0) {
            textViewNoItems.setText(R.string.text_empty_receipt_detail)
            textViewNoItems.visibility = View.VISIBLE
        } else {
            textViewNoItems.visibility = View.GONE
        }
    }

    /**
     * A printed receipt can still be printed again; only an emailed one hides printing.
     */
    private fun canPrint(): Boolean {
        return (adapter?.itemCount ?: 0) > 0 && lastDeliveryState != DeliveryState.EMAILED
    }

    /**
     * Sending needs items, a new receipt, no earlier print or email, and a VALID, ADVANCE_PAYMENT
     * or INVOICE type. For example, a new INVALID receipt, or one with no receipt bound, gives
     * false.
     */
    private fun canSend(): Boolean {
        val receiptTypeName = adapter?.getReceipt()?.receiptTypeName
        val isEmailable = receiptTypeName == EReceiptTypeNameDto.VALID
                || receiptTypeName == EReceiptTypeNameDto.ADVANCE_PAYMENT
                || receiptTypeName == EReceiptTypeNameDto.INVOICE
        return (adapter?.itemCount ?: 0) > 0 && isNewReceipt && lastDeliveryState != DeliveryState.PRINTED && lastDeliveryState != DeliveryState.EMAILED && isEmailable
    }

    /**
     * The email field is built in code: inset 20dp horizontally and 10dp vertically, with an email
     * keyboard and black text.
     */
    private fun showEmailDialog() {
        val emailEditText = EditText(requireContext())
        emailEditText.setHint(R.string.hint_email_address)
        emailEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        emailEditText.setTypeface(Typeface.DEFAULT)
        emailEditText.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black))
        emailEditText.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val linearLayout = LinearLayout(requireContext())
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.setPadding(requireContext().dip(20), requireContext().dip(10), requireContext().dip(20), requireContext().dip(10))
        linearLayout.addView(emailEditText)

        // The dialog is stored so onPause can close it.
        emailDialog = activity!!.alert(EmailDialogBuilder(this, linearLayout, emailEditText)).show()

        // The send button stays disabled until the typed text enables it.
        val positiveButton = (emailDialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton?.isEnabled = false
        // ButtonEnabler gets the button, which is null when the shown dialog is not an
        // AlertDialog.
        emailEditText.afterTextChanged(ButtonEnabler(positiveButton, emailEditText))
    }

    /**
     * A valid address starts the request and emailObserver follows its progress. An invalid one
     * only shows a format error with OK, and nothing is sent.
     */
    internal fun getEmail(emailAddress: String) {
        if (EmailValidator.isValid(emailAddress)) {
                viewModel.loadReceiptByKey(receiptId, emailAddress).observe(this, emailObserver)
        }
        else {
            errorDialog?.dismiss()
            errorDialog = activity!!.alert(getString(R.string.dialog_message_wrong_email_format), getString(R.string.dialog_title_error)) {
                positiveButton(R.string.dialog_button_ok) {}
            }.show() as AlertDialog
            errorDialog?.setCancelable(false)
            errorDialog?.setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Retry runs printReceipt again, which picks the POS or PDF route once more and, for an
     * existing receipt, calls loadReceipt again.
     */
    internal fun showErrorDialog(title: String, message: String) {
        progressDialog?.dismiss()
        errorDialog?.dismiss()

        errorDialog = context!!.alert(message, title) {
                        positiveButton(R.string.dialog_button_retry) {
                            printReceipt()
                        }
                        negativeButton(R.string.dialog_button_cancel) {}
                        }.show() as AlertDialog

        errorDialog?.setCancelable(false)
        errorDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Replaces any progress dialog that is showing. It cannot be cancelled by the user, so it
     * stays until code dismisses it.
     */
    internal fun showMessageDialog(message: Int) {
        progressDialog?.dismiss()
        progressDialog = activity!!.indeterminateProgressDialog(getString(message), null, null)
        progressDialog?.setCancelable(false)
        progressDialog?.setCanceledOnTouchOutside(false)
    }
}
