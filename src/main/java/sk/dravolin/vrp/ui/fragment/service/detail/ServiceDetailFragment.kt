/*
 * Drives a form for creating, editing, viewing or invalidating one catalogue service, built on a
 * CViewModelService that loads VAT rates, categories and the service and performs the save calls.
 * Each request returns a LiveData, and one of four observers maps its status onto the progress
 * indicator, the form, dialogs and the saved flag. On resume or pull-to-refresh, VAT rates load
 * first; on success, loadObserver rebuilds the spinners and then loads the service when a code is
 * present, so spinner adapters exist before showService selects items in them. The favourite, busy
 * and saved flags, together with whether the content is visible and the user's roles, decide which
 * side-control actions and toolbar menu items appear.
 */
package sk.dravolin.vrp.ui.fragment.service.detail

import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.AppCompatTextView
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import org.jetbrains.anko.support.v4.alert
import org.jetbrains.anko.support.v4.indeterminateProgressDialog
import java.math.BigDecimal
import sk.pelrira.crp.client.responses.dto.CCategoryDto
import sk.pelrira.crp.client.responses.dto.CServiceDTO
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ViewIds
import sk.dravolin.vrp.adapters.NavigationFragment
import sk.dravolin.vrp.adapters.SpecialRegulationAdapter
import sk.dravolin.vrp.adapters.VatRateAdapter
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.ui.activity.CActivityServicesHistory
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.KeyboardHelper
import sk.dravolin.vrp.util.NumberFormatter
import sk.dravolin.vrp.util.ReceiptUtils
import sk.dravolin.vrp.util.extensions.afterTextChanged
import sk.dravolin.vrp.util.extensions.applyImeAction
import sk.dravolin.vrp.util2.StringUtils2
import sk.dravolin.vrp.util2.SpinnerListenerKt.setItemSelectedHandler
import sk.dravolin.vrp.util.extensions.stripGroupingSeparators
import sk.dravolin.vrp.viewmodel.Resource
import sk.dravolin.vrp.viewmodel.StatusResource

/**
 * Detail screen for one service; a null serviceCode means a new service is being created.
 */
class ServiceDetailFragment : NavigationFragment() {
    companion object ServiceDetailFactory {
        /**
         * Stores the code in the arguments only when it is non-null, so a new-service fragment has
         * no arguments at all and onCreate leaves serviceCode null.
         */
        fun newInstance(serviceCode: String?): ServiceDetailFragment {
            val f = ServiceDetailFragment()
            if (serviceCode != null) {
                val args = Bundle()
                args.putString("key.service_code", serviceCode);
                f.arguments = args
            }
            return f;
        }
    }

    /**
     * Holds the most recent progress dialog, so that showProgress(false) and onPause can dismiss
     * it.
     */
    private var progressDialog: AlertDialog? = null
    /**
     * Holds the one message or confirmation dialog currently open; each show method dismisses or
     * replaces the previous one, and onPause dismisses it.
     */
    private var messageDialog: AlertDialog? = null

    /**
     * True while the soft keyboard is visible; getNavigationResources then offers only the discard
     * action.
     */
    private var busy = false

    /**
     * Code of the edited service, read from the arguments in onCreate; null or empty selects
     * create mode throughout the class.
     */
    private var serviceCode: String? = null
    /**
     * Local favourite flag, seeded from the loaded service and flipped by toggleFavourite; it
     * reaches the server only through submitService.
     */
    private var favourite = false
    /**
     * Set once a save or invalidation succeeds, so isValid stops reporting pending changes while
     * the closing dialog is shown.
     */
    private var saved = false

    /**
     * Assigned in onCreateView, before onViewCreated and the lifecycle callbacks that read it.
     */
    private lateinit var viewModel: CViewModelService
    /**
     * Stay null until their reference lists are loaded; showService then falls back to selecting
     * position 0.
     */
    private var categoryAdapter: CategorySpinnerAdapter? = null
    private var vatAdapter: VatRateAdapter? = null
    private var specialRegulationAdapter: SpecialRegulationAdapter? = null

    // Status codes: 1 = loading, 0 = success, 2 = error
    private var serviceObserver: Observer<Resource<CServiceDTO>> = Observer<Resource<CServiceDTO>> {
        // While loading, the full-screen progress indicator replaces the content only if the swipe
        // gesture is not already showing its own spinner. On error, showService(null) swaps the
        // form for the no-data text before the error is reported.
        when (it?.status) {
            1 -> {
                val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
                if (!swipeRefreshLayout.isRefreshing) {
                    requireView().findViewById<ProgressBar>(ViewIds.progressIndicator).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(ViewIds.textViewNoServiceData).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(ViewIds.linearLayoutContent).visibility = View.GONE
                }
            }
            0 -> showService(it.data)
            2 -> {
                showService(null)
                apiErrorHandler.showErrorSimple(context, it.errorResponse, it.httpCode);
            }
        }
    }

    /**
     * Observes the VAT-rate load, which has to finish before the service load so that the spinners
     * can be filled first.
     */
    private val loadObserver: Observer<StatusResource> = Observer<StatusResource> {
        when (it?.status) {
            1 -> {
                val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
                if (!swipeRefreshLayout.isRefreshing) {
                    requireView().findViewById<ProgressBar>(ViewIds.progressIndicator).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(ViewIds.textViewNoServiceData).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(ViewIds.linearLayoutContent).visibility = View.GONE
                }
            }
            0 -> {
                // Rebuilds the adapters now that vatRates and categories may be non-null; the
                // adapters created in onViewCreated were skipped for lists that were still
                // missing.
                setupSpinners()

                if (StringUtils2.isNotEmpty(serviceCode)) {
                    // The service load is chained here, so the form is filled only after the
                    // spinners it selects items in exist.
                    viewModel.loadService(serviceCode).observe(this, serviceObserver)
                } else {
                    // For a new service the form is shown straight away; pull-to-refresh stays
                    // enabled only while VAT rates are still missing, because a new form has
                    // nothing else to reload.
                    requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isEnabled = viewModel.vatRates == null
                    requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
                    requireView().findViewById<ProgressBar>(ViewIds.progressIndicator).visibility = View.GONE
                    requireView().findViewById<AppCompatTextView>(ViewIds.textViewNoServiceData).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(ViewIds.linearLayoutContent).visibility = View.VISIBLE
                    applyNavigationResources()
                    requireActivity().invalidateOptionsMenu()
                }
            }
            2 -> {
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
                requireView().findViewById<ProgressBar>(ViewIds.progressIndicator).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(ViewIds.textViewNoServiceData).visibility = View.VISIBLE
                apiErrorHandler.showErrorSimple(context, it.errorResponse, it.httpCode)
            }
        }
    }

    /**
     * On success it sets saved before showing the info dialog, whose OK button closes the screen.
     */
    private var saveObserver = Observer<StatusResource> {
        when (it?.status) {
            1 -> {
                showProgress(true, R.string.dialog_message_progress_save_service)
            }
            0 -> {
                saved = true

                showProgress(false, null)
                showErrorDialog(R.string.dialog_message_item_added_updated, R.string.title_info)
            }
            2 -> {
                showProgress(false, null)
                apiErrorHandler.showErrorSimple(context, it.errorResponse, it.httpCode)
            }
        }
    }

    /**
     * Mirrors saveObserver for invalidation: it shows its own progress text and a success message,
     * and also ends in a dialog that closes the screen.
     */
    private var invalidateObserver = Observer<StatusResource> {
        when (it?.status) {
            1 -> {
                showProgress(true, R.string.dialog_message_progress_invalidate_service)
            }
            0 -> {
                saved = true

                showProgress(false, null)
                showErrorDialog(R.string.dialog_message_item_disabled, R.string.title_info)
            }
            2 -> {
                showProgress(false, null)
                apiErrorHandler.showErrorSimple(context, it.errorResponse, it.httpCode)
            }
        }
    }

    /**
     * Fills the form from a loaded service, or shows the no-data text when service is null. Either
     * branch ends by refreshing the side controls and the options menu, because both depend on
     * whether the content is visible.
     */
    private fun showService(service: CServiceDTO?) {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
        requireView().findViewById<ProgressBar>(ViewIds.progressIndicator).visibility = View.GONE

        if (service == null) {
            requireView().findViewById<AppCompatTextView>(ViewIds.textViewNoServiceData).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.linearLayoutContent).visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.textViewNoServiceData).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.linearLayoutContent).visibility = View.VISIBLE

            requireView().findViewById<AppCompatEditText>(ViewIds.editTextServiceName).setText(service.name)
            requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueEan).setText(service.ean)
            requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueCustomCode).setText(service.codeCustom)

            // The price field is left untouched when the service has no price. Grouping separators
            // are stripped so that the text can be parsed again by NumberFormatter.parseDecimal on
            // submit.
            service.priceWithVat?.let { priceWithVat ->
                requireView().findViewById<EditText>(ViewIds.editTextValueUnitPriceWithVat).setText(
                        NumberFormatter.formatTwoToFourDecimals(localeManager.getSelectedLanguage(context).locale, priceWithVat)?.stripGroupingSeparators()
                )
            }
            requireView().findViewById<AppCompatEditText>(ViewIds.editTextNote).setText(service.note)

            // Each spinner falls back to position 0 while its adapter has not been built yet.
            requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerVatRate).setSelection(
                    vatAdapter?.getPosition(service.vat) ?: 0
            )

            requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerCategory).setSelection(
                    categoryAdapter?.getPosition(service.category) ?: 0
            )

            requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerSpecialRegulation).setSelection(
                    specialRegulationAdapter?.getPosition(SpecialRegulationAdapter.SpecialRegulation(service.specialRegulation)) ?: 0
            )

            // A missing favourite value counts as not favourite.
            favourite = service.favourite ?: false

            // The name of an existing service is always read-only, which also lets submitService
            // skip the empty-name check for it.
            requireView().findViewById<AppCompatEditText>(ViewIds.editTextServiceName).isEnabled = false // Nededitovat nazov

            // Users without ROLE_02_03_B get a read-only view: every field, spinner and clickable
            // spinner row is disabled. getNavigationResources and onPrepareOptionsMenu hide the
            // submit and favourite actions for the same role.
            if (!roleChecker.hasRole("ROLE_02_03_B")) {
                requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueEan).isEnabled = false // Nededitovat EAN v katalogu

                requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueCustomCode).isEnabled = false // Nededitovat kod v katalogu

                requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueUnitPriceWithVat).isEnabled = false // Nededitovat cenu

                requireView().findViewById<AppCompatEditText>(ViewIds.editTextNote).isEnabled = false // Nededitovat popis v katalogu

                requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerVatRate).isEnabled = false // Nededitovat sadzbu DPH
                vatAdapter?.refresh(false)
                requireView().findViewById<RelativeLayout>(ViewIds.relativeLayoutVatRate).isClickable = false

                requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerCategory).isEnabled = false // Nezmenit kategoriu tovaru/sluzby
                categoryAdapter?.setItemsEnabled(false)

                requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerSpecialRegulation).isEnabled = false // Nedeitovat osobitnu upravu
                requireView().findViewById<RelativeLayout>(ViewIds.relativeLayoutCategory).isClickable = false
            }
        }

        // Runs on both branches, because the visibility of the content has just changed.
        applyNavigationResources()
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Showing creates a new non-cancelable dialog each time, so the user cannot dismiss it while a
     * request runs; hiding dismisses only the last one created.
     */
    private fun showProgress(show: Boolean, message: Int?) {
        if (show) {
            progressDialog = indeterminateProgressDialog(message?.let { getString(it) }, null, null)
            progressDialog?.setCancelable(false)
            progressDialog?.show()
        } else {
            progressDialog?.let { it.dismiss() }
        }
    }

    /**
     * Used after a successful save or invalidation. The OK button closes the whole screen, and the
     * dialog cannot be cancelled, so OK is the only way out.
     */
    private fun showErrorDialog(message: Int, title: Int) {
        messageDialog?.dismiss()
        messageDialog = alert(
                context!!.getString(message),
                context!!.getString(title)) {
            positiveButton(android.R.string.ok) {
                activityCallback?.closeScreen()
            }
        }.show() as AlertDialog
        messageDialog?.setCancelable(false)
        messageDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Same non-cancelable dialog as showErrorDialog, but OK only closes the dialog, so the user
     * stays on the form to correct the input reported by submitService.
     */
    private fun showMessage(message: Int, title: Int) {
        messageDialog?.dismiss()
        messageDialog = alert(
                context!!.getString(message),
                context!!.getString(title)) {
            positiveButton(android.R.string.ok) {}
        }.show() as AlertDialog
        messageDialog?.setCancelable(false)
        messageDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Runs when the user confirms with Yes in confirmInvalidate.
     */
    private fun invalidateService() {
        viewModel.deleteService().removeObserver(saveObserver) // Reset The Observer Before Renew
        // Passes an empty code when serviceCode is null; the result drives invalidateObserver's
        // progress dialog, its info dialog and the saved flag.
        viewModel.saveCurrentService(serviceCode ?: "").observe(this, invalidateObserver)
    }

    /**
     * Recomputes the read-only net price from the gross price field and the selected VAT item. The
     * label is cleared when either input is missing. It runs on every price edit and on every VAT
     * selection.
     */
    private fun updatePriceWithoutVat() {
        if (requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueUnitPriceWithVat).text.isNullOrEmpty() ||
            requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerVatRate).selectedItem == null
        ) {
            requireView().findViewById<TextView>(ViewIds.texViewValueUnitPriceWithoutVat).text = null
        } else {
            // The parsed gross price and the selected CVatWithIdDto go to
            // ReceiptUtils.getAmountWithoutVat; its result is formatted with two to four decimals
            // in the current locale.
            requireView().findViewById<TextView>(ViewIds.texViewValueUnitPriceWithoutVat).text =
                NumberFormatter.formatTwoToFourDecimals(
                    localeManager.getLocale(context),
                        ReceiptUtils.getAmountWithoutVat(
                            NumberFormatter.parseDecimal(requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueUnitPriceWithVat).text.toString()),
                            requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerVatRate).selectedItem as? CVatWithIdDto
                        )
                    )
        }
    }

    /**
     * Called once from onViewCreated and again after VAT rates load. VAT and category adapters are
     * built only when their lists exist, so the first call may leave those spinners without an
     * adapter.
     */
    private fun setupSpinners() {
        // VAT
        viewModel.vatRates?.let {
            vatAdapter = VatRateAdapter(requireContext(), R.layout.item_detail_vat_and_item_type_spinner, it, localeManager)
            vatAdapter?.setDropDownViewResource(R.layout.dropdown_detail_vat_and_item_type_spinner)
            requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerVatRate).adapter = vatAdapter
        }

        // Categories
        viewModel.categories?.let {
            categoryAdapter = CategorySpinnerAdapter(requireContext(), R.layout.item_detail_category_spinner, R.id.textViewCategoryName, it)
            categoryAdapter?.setDropDownViewResource(R.layout.dropdown_detail_category_spinner)
            requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerCategory).adapter = categoryAdapter
        }

        // Special Regulation
        specialRegulationAdapter = SpecialRegulationAdapter(requireContext(), R.layout.item_detail_vat_and_item_type_spinner)
        // The special-regulation adapter is rebuilt on every call, because it takes no list from
        // the view model.
        specialRegulationAdapter?.setDropDownViewResource(R.layout.dropdown_detail_vat_and_item_type_spinner)
        requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerSpecialRegulation).adapter = specialRegulationAdapter
    }

    /**
     * Asks for confirmation first; only the Yes button reaches invalidateService, and No just
     * closes the dialog.
     */
    private fun confirmInvalidate() {
        messageDialog = alert(
            getString(R.string.dialog_message_invalidate),
            getString(R.string.dialog_title_invalidate)) {
                positiveButton(getString(R.string.dialog_button_yes)) { invalidateService() }
                negativeButton(getString(R.string.dialog_button_no)) {}
        }.show() as AlertDialog
        messageDialog?.setCancelable(false)
        messageDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Opens the history screen for the current code; the history link is shown only when a code
     * exists.
     */
    private fun openHistory() {
        CActivityServicesHistory.start(context, serviceCode)
    }

    /**
     * Validates the form in a fixed order and stops at the first failure with a message dialog.
     * Then it sends either createService or saveService, depending on whether a service code
     * exists.
     */
    private fun submitService() {
        // The name check applies only while the name field is enabled, which means only for a new
        // service.
        if (requireView().findViewById<AppCompatEditText>(ViewIds.editTextServiceName).isEnabled &&
            requireView().findViewById<AppCompatEditText>(ViewIds.editTextServiceName).text.toString().trim().isEmpty()) {
            showMessage(R.string.dialog_message_fill_service_name, R.string.dialog_title_fill_all_fields)
            return
        }

        // An empty EAN is accepted, but a non-empty one needs at least 8 characters: "1234567" is
        // rejected and "12345678" passes.
        if (requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueEan).text.toString().isNotEmpty() &&
            requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueEan).text.toString().length < 8) {
            showMessage(R.string.dialog_message_ean_too_short, R.string.dialog_title_bad_value)
            return
        }

        // An empty price passes this check; only text that NumberFormatter.parseDecimal cannot
        // read is rejected.
        if (StringUtils2.isNotEmpty(requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueUnitPriceWithVat).text) &&
            NumberFormatter.parseDecimal(requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueUnitPriceWithVat).text.toString()) == null) {
            showMessage(R.string.dialog_message_price_invalid_value, R.string.dialog_title_bad_value)
            return
        }

        // Checked last, because the VAT item is cast without a safe cast below.
        if (requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerVatRate).selectedItem == null) {
            showMessage(R.string.dialog_message_fill_vat_rate, R.string.dialog_title_fill_all_fields)
            return
        }

        viewModel.deleteService().removeObserver(invalidateObserver) // Reset The Observer Before Renew

        val price = NumberFormatter.parseDecimal(requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueUnitPriceWithVat).text.toString())
        val vat = requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerVatRate).selectedItem as CVatWithIdDto
        // A special regulation is sent only for a zero VAT rate. compareTo ignores scale, so a
        // rate of 0.00 also counts as zero, while 20 yields null. The VAT spinner handler shows
        // the special-regulation row on the same rule.
        var specialRegulation =
            if (vat.vatRate?.compareTo(BigDecimal.ZERO) == 0) {
                (requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerSpecialRegulation).selectedItem as? SpecialRegulationAdapter.SpecialRegulation)?.value
            } else null
        val category = requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerCategory).selectedItem as? CCategoryDto

        // Create mode sends the name; edit mode sends the code instead, because the name of an
        // existing service is read-only.
        if (serviceCode.isNullOrEmpty()) {
            viewModel.createService(
                requireView().findViewById<AppCompatEditText>(ViewIds.editTextServiceName).text.toString(),
                price,
                vat,
                requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueEan).text.toString(),
                requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueCustomCode).text.toString(),
                requireView().findViewById<AppCompatEditText>(ViewIds.editTextNote).text.toString(),
                category,
                specialRegulation,
                favourite
            ).observe(this, saveObserver)
        } else {
            viewModel.saveService(
                serviceCode ?: "", price,
                vat,
                requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueEan).text.toString(),
                requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueCustomCode).text.toString(),
                requireView().findViewById<AppCompatEditText>(ViewIds.editTextNote).text.toString(),
                category,
                specialRegulation,
                favourite,
                false
            ).observe(this, saveObserver)
        }
    }

    /**
     * Changes only the local flag; the new value is saved with the next submit. It then refreshes
     * the side control and the menu icon.
     */
    private fun toggleFavourite() {
        favourite = !favourite

        applyNavigationResources()
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Returns viewModel.hasChanges for the current field values: VAT rate, category id and
     * special-regulation value are passed in place of the selected objects.
     */
    override fun isValid(): Boolean {
        if (!saved) {
            val price = NumberFormatter.parseDecimal(requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueUnitPriceWithVat).text.toString())

            return viewModel.hasChanges(
                    requireView().findViewById<AppCompatEditText>(ViewIds.editTextServiceName).text.toString(),
                    price,
                    (requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerVatRate).selectedItem as? CVatWithIdDto)?.vatRate,
                    requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueEan).text.toString(),
                    requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueCustomCode).text.toString(),
                    requireView().findViewById<AppCompatEditText>(ViewIds.editTextNote).text.toString(),
                    (requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerCategory).selectedItem as? CCategoryDto)?.id,
                    (requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerSpecialRegulation).selectedItem as? SpecialRegulationAdapter.SpecialRegulation)?.value,
                    favourite
                )
        }
        // After a successful save or invalidation, the form no longer counts as having changes.
        return false
    }

    /**
     * The secondary side control is the favourite toggle.
     */
    override fun onSecondaryAction() {
        toggleFavourite()
    }

    /**
     * While the keyboard is up, swipe-refresh is disabled and busy reduces the side controls to
     * discard; once it hides, refresh returns under the same rule as onViewCreated.
     */
    override fun onKeyboardVisibilityChanged(visible: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isEnabled = !visible && (viewModel.vatRates == null || StringUtils2.isNotEmpty(serviceCode))
        busy = visible

        applyNavigationResources()
    }

    /**
     * The screen closes only when AppUtils.isClickAllowed permits it.
     */
    override fun onFinish() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.closeScreen()
        }
    }

    /**
     * This side control submits the form, gated by AppUtils.isClickAllowed.
     */
    override fun onReset() {
        if (AppUtils.isClickAllowed()) {
            submitService()
        }
    }

    /**
     * This side control starts the invalidation, which still needs confirmation.
     */
    override fun onRelease() {
        if (AppUtils.isClickAllowed()) {
            confirmInvalidate()
        }
    }

    override fun onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.closeScreen()
        }
    }

    /**
     * Returns four slots in the order discard, favourite, delete, submit, with Menu.NONE for an
     * empty slot. For example, a new non-favourite service, with the content visible and
     * ROLE_02_03_B only, yields discard, favorite_off, NONE, submit.
     */
    override fun getNavigationResources(): IntArray {
            if (busy) {
                return intArrayOf(R.drawable.side_control_discard, Menu.NONE, Menu.NONE, Menu.NONE)
            }

            // The favourite slot shows on or off only when the content is visible and the user
            // holds ROLE_02_03_B.
            val on = if (favourite && requireView().findViewById<LinearLayout>(ViewIds.linearLayoutContent).visibility == View.VISIBLE && roleChecker.hasRole("ROLE_02_03_B")) {
                R.drawable.side_control_favorite_on
            } else if (!favourite && requireView().findViewById<LinearLayout>(ViewIds.linearLayoutContent).visibility == View.VISIBLE && roleChecker.hasRole("ROLE_02_03_B")) {
                R.drawable.side_control_favorite_off
            } else {
                Menu.NONE
            }

            val discard = R.drawable.side_control_discard

            // Delete needs ROLE_02_08_Z, visible content and an existing code, so it never appears
            // for a new service.
            val release = if (requireView().findViewById<LinearLayout>(ViewIds.linearLayoutContent).visibility == View.VISIBLE && roleChecker.hasRole("ROLE_02_08_Z")) {
                if (!serviceCode.isNullOrEmpty()) {
                    R.drawable.side_control_delete
                } else {
                    Menu.NONE
                }
            } else {
                Menu.NONE
            }

            val accept = if (requireView().findViewById<LinearLayout>(ViewIds.linearLayoutContent).visibility == View.VISIBLE && roleChecker.hasRole("ROLE_02_03_B")) {
                R.drawable.side_control_submit
            } else {
                Menu.NONE
            }

            return intArrayOf(discard, on, release, accept)
        }

    /**
     * Reads the code stored by newInstance; no arguments means a new service.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            serviceCode = it.getSerializable("key.service_code") as String
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.menu_service, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view model is obtained before inflating, because onViewCreated and onResume use it
        // right away.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[CViewModelService::class.java]

        // Picks the portrait or landscape layout; both are expected to contain the same ViewIds
        // views.
        return inflater.inflate(
            if (orientationManager.getOrientation(context) == PageOrientation.PORTRAIT) R.layout.fragment_service else R.layout.fragment_service_land,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Toolbar actions mirror the side controls; invalidate and submit are gated by
     * AppUtils.isClickAllowed, the favourite toggle is not.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean =
        when (item?.itemId) {
            R.id.action_favorite -> { toggleFavourite(); true }
            R.id.action_invalidate -> { if (AppUtils.isClickAllowed()) confirmInvalidate(); true }
            R.id.action_submit -> { if (AppUtils.isClickAllowed()) submitService(); true }
            else -> super.onOptionsItemSelected(item)
        }

    /**
     * Dismisses open dialogs and hides the keyboard, so none of them stays up over a paused
     * screen.
     */
    override fun onPause() {
        super.onPause()

        progressDialog?.dismiss()

        messageDialog?.dismiss()

        KeyboardHelper.hideKeyboard(context, requireView().findViewById<AppCompatEditText>(ViewIds.editTextServiceName))

        // The keyboard has just been hidden, so the full set of side controls applies again.
        busy = false
    }

    /**
     * Applies the same role and visibility rules as getNavigationResources to the toolbar menu;
     * onPrepareOptionsMenu runs again after each invalidateOptionsMenu call.
     */
    override fun onPrepareOptionsMenu(menu: Menu?) {
        menu?.findItem(R.id.action_favorite)?.isVisible = roleChecker.hasRole("ROLE_02_03_B") && requireView().findViewById<LinearLayout>(ViewIds.linearLayoutContent).visibility == View.VISIBLE

        menu?.findItem(R.id.action_favorite)?.setIcon(if (favourite) R.drawable.menu_favorite_on else R.drawable.menu_favorite_off)

        menu?.findItem(R.id.action_submit)?.isVisible = requireView().findViewById<LinearLayout>(ViewIds.linearLayoutContent).visibility == View.VISIBLE && roleChecker.hasRole("ROLE_02_03_B")

        menu?.findItem(R.id.action_invalidate)?.isVisible = requireView().findViewById<LinearLayout>(ViewIds.linearLayoutContent).visibility == View.VISIBLE && roleChecker.hasRole("ROLE_02_08_Z") && !serviceCode.isNullOrEmpty()

        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Reloads data only while the content is not yet visible, so coming back to a filled form
     * keeps the user's edits.
     */
    override fun onResume() {
        super.onResume()

        // A new service whose VAT rates are already loaded needs no request and just shows the
        // form.
        if (viewModel.vatRates == null || StringUtils2.isNotEmpty(serviceCode)) {
            if (requireView().findViewById<LinearLayout>(ViewIds.linearLayoutContent).visibility != View.VISIBLE) {
                // Missing VAT rates are loaded first; loadObserver then chains the service load
                // itself.
                if (viewModel.vatRates == null) {
                    viewModel.loadVatRates().observe(this, loadObserver)
                } else {
                    viewModel.loadService(serviceCode).observe(this, serviceObserver)
                }
            } else {
                requireView().findViewById<LinearLayout>(ViewIds.linearLayoutContent).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.linearLayoutContent).visibility = View.VISIBLE
        }

        applyNavigationResources()

        // Moves focus to the content container after each resume.
        requireView().findViewById<LinearLayout>(ViewIds.linearLayoutContent).requestFocus()
    }

    /**
     * Configures the form once per view: title, history link, keyboard actions, input filters,
     * spinner rows, change watchers and pull-to-refresh.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An existing service opens as a read-only detail without ROLE_02_03_B, as an edit with
        // it, and any missing code means a new service.
        @StringRes val title =
                if (!serviceCode.isNullOrEmpty() && !roleChecker.hasRole("ROLE_02_03_B")) {
                    R.string.title_service_detail
                } else if (!serviceCode.isNullOrEmpty() && roleChecker.hasRole("ROLE_02_03_B")) {
                    R.string.title_service_edit
                } else {
                    R.string.title_service_new
                }

        // Portrait puts the title in the activity toolbar; landscape puts it in the layout's own
        // title view.
        if (orientationManager.getOrientation(context) == PageOrientation.PORTRAIT) {
            activityCallback?.setNavigationIcon(R.drawable.menu_cancel)
            activityCallback?.setToolbarTitle(title)
        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.textViewTitle)?.setText(title)
        }

        // The history separator and link are shown only for an existing service.
        requireView().findViewById<View>(ViewIds.separatorHistory).visibility = if (!serviceCode.isNullOrEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<AppCompatTextView>(ViewIds.texViewHistory).visibility = if (!serviceCode.isNullOrEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<AppCompatTextView>(ViewIds.texViewHistory).setOnClickListener { openHistory() }

        requireView().findViewById<AppCompatEditText>(ViewIds.editTextServiceName).setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_NEXT)
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextServiceName).setRawInputType(InputType.TYPE_CLASS_TEXT)
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextNote).setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE)
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextNote).setRawInputType(InputType.TYPE_CLASS_TEXT)
        // The Done key on the note field submits the form; all other IME actions are passed on to
        // the default handling.
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextNote).setOnEditorActionListener { _, actionId, _ ->
            var handled = false
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> { submitService(); handled = true }
                else -> handled = false
            }
            handled
        }
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextServiceName).applyImeAction()
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextNote).applyImeAction()

        requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueEan).setSingleLine()
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueCustomCode).setSingleLine()
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueUnitPriceWithVat).setSingleLine()

        // The EAN field reuses the price filters and the price field uses the rate filters
        // provided by the view model.
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextServiceName).setFilters(viewModel.getNameInputFilters())
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueEan).setFilters(viewModel.getPriceInputFilters())
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueCustomCode).setFilters(viewModel.getNameInputFilters())
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueUnitPriceWithVat).setFilters(viewModel.getRateInputFilters())

        // Builds adapters for any lists already loaded, so a new form opened with cached VAT rates
        // has working spinners without waiting for loadObserver.
        setupSpinners()

        // Tapping a spinner row opens its spinner, so the whole row acts as the touch target.
        requireView().findViewById<RelativeLayout>(ViewIds.relativeLayoutVatRate).setOnClickListener { requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerVatRate).performClick() }
        requireView().findViewById<RelativeLayout>(ViewIds.relativeLayoutCategory).setOnClickListener { requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerCategory).performClick() }
        requireView().findViewById<RelativeLayout>(ViewIds.relativeLayoutSpecialRegulation).setOnClickListener { requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerSpecialRegulation).performClick() }

        // Watch Changes
        requireView().findViewById<AppCompatEditText>(ViewIds.editTextValueUnitPriceWithVat).afterTextChanged {
            updatePriceWithoutVat()
        }
        // A VAT change recomputes the net price and toggles the special-regulation row.
        setItemSelectedHandler(requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerVatRate)) {
            updatePriceWithoutVat()
            // The row is hidden for a rate above zero and shown for zero or a missing rate (null
            // becomes ZERO): 20 hides it, 0 shows it.
            requireView().findViewById<RelativeLayout>(ViewIds.relativeLayoutSpecialRegulation).visibility =
                    if ((requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerVatRate).selectedItem as? CVatWithIdDto)?.vatRate ?: BigDecimal.ZERO > BigDecimal.ZERO) View.GONE else View.VISIBLE
        }

        // Refresh
        with(requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)) {
            // Refresh is available while VAT rates are missing or for an existing service; a new
            // form with loaded rates has nothing to reload.
            isEnabled = viewModel.vatRates == null || StringUtils2.isNotEmpty(serviceCode)
            setOnRefreshListener {
                // Like onResume, a refresh loads VAT rates first when they are missing and
                // otherwise reloads only the service.
                if (viewModel.vatRates == null) {
                    viewModel.loadVatRates().observe(this@ServiceDetailFragment, loadObserver)
                } else {
                    viewModel.loadService(serviceCode).observe(this@ServiceDetailFragment, serviceObserver)
                }
            }
        }
    }
}
