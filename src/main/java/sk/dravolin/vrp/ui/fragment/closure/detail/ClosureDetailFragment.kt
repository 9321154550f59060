/*
 * Shows a closure report as a PDF and lets the user print it, either on a configured POS printer
 * after a Bluetooth check or through the system print path. On resume or pull-to-refresh it checks
 * the storage permission and then observes the report load from a view model shared across the
 * activity. The observer switches the progress bar, empty text and PDF view according to the load
 * status, and sets printAvailable on success. Once the PDF finishes rendering, the options menu
 * and side controls are rebuilt so that the print action appears. The menu item, the reset action
 * and the retry button all print through startPrint, which chooses POS or PDF printing.
 */
package sk.dravolin.vrp.ui.fragment.closure.detail

import android.Manifest
import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.print.PrintHelper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatTextView
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.okButton
import java.io.File
import sk.pelrira.crp.client.model.domain.enumerates.EReportType
import sk.dravolin.vrp.R
import sk.dravolin.vrp.adapters.NavigationFragment
import sk.dravolin.vrp.report.base.closure.ClosureReportBuilder
import sk.dravolin.vrp.viewmodel.Resource
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.print.pos.PrinterController
import sk.dravolin.vrp.print.pos.PrinterStatus
import sk.dravolin.vrp.print.PrintAppChooser
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.extensions.hasText

/**
 * Also acts as the dismiss listener handed to PrintAppChooser, so its onDismiss is called when
 * that chooser closes.
 */
class ClosureDetailFragment : NavigationFragment(), DialogInterface.OnDismissListener {

    private lateinit var viewModel: CViewModelClosure
    /**
     * Stays at Long.MIN_VALUE only when the arguments bundle carries no closure id.
     */
    private var closureId: Long = Long.MIN_VALUE
    /**
     * True after a successful report load and false after an error or a refresh. It decides
     * whether the print menu item and the fourth side-control slot are shown, and whether onResume
     * loads again.
     */
    private var printAvailable: Boolean = false
    /**
     * Kept so that any open error or retry dialog can be dismissed before a new one replaces it,
     * and again in onPause.
     */
    private var errorDialog: AlertDialog? = null
    /**
     * Kept so that a later PRINT_SUCCESS, error or new print run can dismiss the current progress
     * dialog.
     */
    private var progressDialog: AlertDialog? = null
    private lateinit var closureType: EReportType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are only set by newInstance, so a fragment built any other way fails here
        // instead of loading with no id.
        if (arguments == null) {
            throw IllegalStateException("Fragment [CFragmentClosureDetail] must be created by the newInstance method.")
        }

        closureId = arguments?.getLong("key.closure_id") ?: Long.MIN_VALUE
        // The cast is not nullable, so a bundle without a closure type throws here.
        closureType = arguments?.getSerializable("key.closure_type") as EReportType
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.menu_closure_detail, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view model is scoped to the activity rather than the fragment, so report data and
        // the pdf path outlive this fragment's view.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CViewModelClosure::class.java)
        return inflater.inflate(R.layout.fragment_closure_detail, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface?) {

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.action_print -> {
                // isClickAllowed throttles repeated taps. The item still counts as handled even
                // when the tap is ignored.
                if (AppUtils.isClickAllowed()) {
                    startPrint()
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Dialogs and spinners are hidden while paused. onResume then reloads only if printing was
        // not already available.
        errorDialog?.dismiss()
        requireView().findViewById<ProgressBar>(R.id.progressIndicator).visibility = View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val printMenuItem = menu.findItem(R.id.action_print)
        // This runs after each invalidateOptionsMenu call, so the print item follows
        // printAvailable: hidden during refresh or error, shown once the PDF has loaded.
        printMenuItem.isVisible = printAvailable
        super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()

        // A report that is already loaded and printable is not fetched again when the user returns
        // to the screen.
        if (!printAvailable) {
            ensurePermissionAndLoadReport()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar back icon and title are set only in portrait orientation.
        if (orientationManager.getOrientation(context) == PageOrientation.PORTRAIT) {
            activityCallback?.setNavigationIcon(R.drawable.menu_back)
            activityCallback?.setToolbarTitle(R.string.title_detail)
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Clearing the flag before reloading hides the print actions until the new report
                // has loaded.
                printAvailable = false
                requireView().findViewById<PDFView>(R.id.pdfView).visibility = View.GONE
                // refreshes print button in menu and navigation panel but does not clear the viewmodel's saved data
                // print button is disabled until they are regenerated on load
                requireActivity().invalidateOptionsMenu()
                applyNavigationResources()
                ensurePermissionAndLoadReport()
            }
        })
    }

    /**
     * Four slots: back is always first and print is fourth only when available. A 0 leaves a slot
     * with no resource.
     */
    override fun getNavigationResources(): IntArray =
        if (printAvailable) {
            intArrayOf(R.drawable.side_control_back, 0, 0, R.drawable.side_control_print)
        } else {
            intArrayOf(R.drawable.side_control_back, 0, 0, 0)
        }

    /**
     * Always returns false, whatever the load state.
     */
    override fun isValid(): Boolean {
        return false
    }

    override fun onFinish() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.navigateBack()
        }
    }

    override fun onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.navigateBack()
        }
    }

    override fun onPermissionGranted(requestCode: Int) {
        // external storage permission requested for loading the closure
        if (requestCode == 2) {
            ensurePermissionAndLoadReport()
        }
    }

    override fun onRelease() {}

    /**
     * Starts the same print flow as the menu item, but without the isClickAllowed throttle.
     */
    override fun onReset() {
        startPrint()
    }

    override fun onSecondaryAction() {}

    private fun ensurePermissionAndLoadReport() {
        // Without the permission, the empty text replaces the PDF and a rationale request is made.
        // onPermissionGranted later calls this method again.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            requireView().findViewById<PDFView>(R.id.pdfView).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.textViewEmptyList).visibility = View.VISIBLE
            requestPermissionWithRationale(
                    view,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getString(R.string.snackbar_rationale_external_storage_permission)
            )
        } else {
            // The observer is bound to the fragment's lifecycle and receives loading, success and
            // error states in turn.
            viewModel.loadReport(closureId).observe(this, reportObserver)
        }
    }

    /**
     * A null resource matches no branch and changes nothing. Statuses 0, 1 and 2 are handled.
     */
    private val reportObserver = Observer<Resource<File>> { t ->
        when (t?.status) {
            // success
            0 -> {
                // The flag is set before rendering, but the menu and side controls are refreshed
                // only in pdfLoadListener once the PDF has loaded.
                printAvailable = true
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                requireView().findViewById<PDFView>(R.id.pdfView).visibility = View.VISIBLE
                requireView().findViewById<ProgressBar>(R.id.progressIndicator).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.textViewEmptyList).visibility = View.GONE

                requireView().findViewById<PDFView>(R.id.pdfView).fromFile(t!!.data)
                        .onLoad(pdfLoadListener) // set refreshes actions on PDF load
                        .spacing(20)
                        .load()
            }

            // loading
            1 -> {
                requireView().findViewById<AppCompatTextView>(R.id.textViewEmptyList).visibility = View.GONE
                // The centre progress bar is shown only when the pull-to-refresh spinner is not
                // already running, so only one indicator appears.
                if (!requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
                    requireView().findViewById<ProgressBar>(R.id.progressIndicator).visibility = View.VISIBLE
                }
            }

            // error
            2 -> {
                printAvailable = false
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                requireView().findViewById<PDFView>(R.id.pdfView).visibility = View.GONE
                requireView().findViewById<ProgressBar>(R.id.progressIndicator).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.textViewEmptyList).visibility = View.VISIBLE
                // The error dialog comes from apiErrorHandler using the response body and HTTP
                // code carried by the resource.
                apiErrorHandler.showErrorSimple(context, t!!.errorResponse, t.httpCode)
            }
        }
    }

    private val pdfLoadListener = object : OnLoadCompleteListener {
        override fun loadComplete(nbPages: Int) {
            // refresh menu and side controls once the document is loaded
            refreshOptionsMenuAndReload()
        }
    }

    /**
     * Only refreshes the menu and side controls: invalidating the menu re-runs
     * onPrepareOptionsMenu, and applyNavigationResources re-reads getNavigationResources. It does
     * not load the report again.
     */
    private fun refreshOptionsMenuAndReload() {
        requireActivity().invalidateOptionsMenu()
        applyNavigationResources()
    }

    private fun startPrint() {
        val posPrinterType = AppUtils.getPosPrinterType(requireActivity())
        // A configured POS printer type with text takes priority. With none, the fragment falls
        // back to PDF printing.
        if (posPrinterType.hasText()) {
            printWithPosPrinter(posPrinterType!!)
        } else {
            printPdfFile()
        }
    }

    private fun printWithPosPrinter(posPrinterId: String) {
        // POS printing builds its sections from the view model's report data. Without that data,
        // the user gets a non-cancelable notice instead.
        if (viewModel.getReportData() != null) {
            if (AppUtils.checkBluetoothEnabled(this)) {

                val reportData = viewModel.getReportData()
                val reportBuilder = ClosureReportBuilder(reportData, closureType)
                val printAgain = false // always false for print closure detail
                // Print progress is reported as PrinterStatus values through printStateObserver,
                // and these drive the dialogs.
                PrinterController().print(requireContext(), posPrinterId, reportBuilder.getSections(),
                        printAgain).observe(this, printStateObserver)
            }
        } else {
            // An earlier error dialog is dismissed first, so only one stays on screen.
            if (errorDialog != null) {
                errorDialog?.dismiss()
            }
            val context = context!!
            errorDialog = context.alert(context.getString(R.string.dialog_message_no_pos_closure_detail),
                    context.getString(R.string.dialog_title_error)) {
                okButton { }
            }.show() as AlertDialog?
            errorDialog?.setCancelable(false)
            errorDialog?.setCanceledOnTouchOutside(false)
        }
    }

    private val printStateObserver = Observer<PrinterStatus> { printState ->
        handlePrintState(printState)
    }

    private fun handlePrintState(printState: PrinterStatus?) {
        // Null states are ignored. PROGRESS opens the progress dialog, PRINT_SUCCESS closes it,
        // and NO_DEVICE or PRINT_FAILURE fill in a title that triggers the retry dialog.
        if (printState != null) {
            var title: String? = null
            var message: String? = null
            when (printState) {
                PrinterStatus.PROGRESS -> {
                    showProgressDialog()
                }
                PrinterStatus.NO_DEVICE -> {
                    title = requireContext().getString(R.string.dialog_title_no_pos_printer_found)
                    message = requireContext().getString(R.string.dialog_message_no_pos_printer_found)
                }
                PrinterStatus.PRINT_SUCCESS -> {
                    progressDialog?.dismiss()
                }
                PrinterStatus.PRINT_FAILURE -> {
                    title = requireContext().getString(R.string.dialog_title_pos_print_error)
                    message = requireContext().getString(R.string.dialog_message_pos_print_error)
                }
            }
            if (title != null) {
                showMessageDialog(title, message)
            }
        }
    }

    private fun showMessageDialog(title: String, message: String?) {
        // Both dialogs are closed before the new one is shown. Retry calls startPrint again, so a
        // later run may choose a different printer path.
        progressDialog?.dismiss()
        errorDialog?.dismiss()
        errorDialog = requireContext().alert(message!!, title) {
            positiveButton(R.string.dialog_button_retry) { startPrint() }
            negativeButton(R.string.dialog_button_cancel) { }
        }.show() as AlertDialog?
        errorDialog?.setCancelable(false)
        errorDialog?.setCanceledOnTouchOutside(false)
    }

    private fun printPdfFile() {
        // With no pdf path nothing happens. A missing file or print format is only logged, and the
        // user sees no message.
        if (viewModel.pdfPath != null) {
            val pdfFile = File(viewModel.pdfPath)
            val printFormat = viewModel.getPrintFormat2()
            if (PrintHelper.systemSupportsPrint()) {
                // op 19 a vyssi máme storočné printservice
                if (pdfFile.exists() && printFormat != null) {
                    // On the system print path the file goes to the activity callback with the
                    // fixed action string "kitkat_supported".
                    activityCallback?.printFile(pdfFile, "kitkat_supported", printFormat)
                } else {
                    Log.i(
                            "CFragmentClosureDetail",
                            "Print PDF closure error, print format not fount [" + printFormat
                                    + "] or file not found [" + pdfFile + "]"
                    )
                }
            } else {
                // op 18 algoritmus na výber idealneho print appka
                if (pdfFile.exists() && printFormat != null) {
                    val chooser = PrintAppChooser()
                    // The fragment is the chooser's dismiss listener, and its onDismiss does
                    // nothing.
                    chooser.setOnDismissListener(this@ClosureDetailFragment)
                    chooser.show(context, viewModel.pdfPath, object : PrintAppChooser.OnAppSelectedListener {
                        override fun onAppSelected(printApp: PrintAppChooser.PrintApp, file: File) {
                            if (activityCallback != null) {
                                // The chosen app's intent action is passed instead of the fixed
                                // string. printFormat was checked non-null before the chooser
                                // opened.
                                activityCallback?.printFile(file, printApp.intentAction, printFormat!!)
                            }
                        }
                    })
                } else {
                    Log.i(
                            "CFragmentClosureDetail",
                            "Print PDF closure error, print format not fount [" + printFormat
                                    + "] or file not found [" + pdfFile + "]"
                    )
                }
            }
        }
    }

    private fun showProgressDialog() {
        // Any earlier progress dialog is closed so that only one exists. The new one cannot be
        // cancelled and stays until success or an error dialog replaces it.
        progressDialog?.dismiss()
        val message = getString(R.string.dialog_message_progress_printing_closure)
        progressDialog = requireActivity().indeterminateProgressDialog(message)
        progressDialog?.setCancelable(false)
        progressDialog?.show()
    }

    companion object {
        /**
         * This is the only construction path that onCreate accepts. It stores the closure id and
         * report type under the keys that onCreate reads back.
         */
        fun newInstance(closureId: Long, closureType: EReportType): ClosureDetailFragment {
            val fragment =
                ClosureDetailFragment()
            val args = Bundle()
            args.putSerializable("key.closure_id", closureId)
            args.putSerializable("key.closure_type", closureType)
            fragment.arguments = args
            return fragment
        }
    }
}
