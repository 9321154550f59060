/*
 * Shows the receipt settings as switches, a text field and two spinners, filled from the view
 * model's dashboard object, and writes the edited values back into that same object when the user
 * saves. Saving runs in two stages: saveSettings copies the widget state into the dashboard and
 * observes secondaryState. When that reports success, submitObserver stores the POS terminal flag
 * through AppUtils and starts observing primaryState, whose success shows the confirmation dialog.
 * isValid compares the dashboard with the widgets and returns true when any of them differs. Both
 * dialog fields are shared by the observers and are dismissed in onPause, which also clears
 * pending handler posts.
 */
package sk.dravolin.vrp.ui.fragment.settings.receipt

import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.SwitchCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import org.jetbrains.anko.alert
import org.jetbrains.anko.progressDialog
import sk.pelrira.crp.client.model.enumerates.EDiscountType
import sk.pelrira.crp.client.responses.dto.CPaymentTypeDto
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ViewIds
import sk.dravolin.vrp.adapters.NavigationFragment
import sk.dravolin.vrp.viewmodel.StatusResource
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.KeyboardHelper
import java.util.ArrayList

class ReceiptSettingsFragment : NavigationFragment() {

    /**
     * Created by submitObserver on status 1 and dismissed by either observer's terminal status or
     * by onPause; each status 1 replaces the reference with a new dialog.
     */
    private var progressDialog: AlertDialog? = null
    /**
     * Holds whichever alert is showing, either the empty-text prompt or the confirmation; each new
     * alert dismisses the previous one first, so onPause can close it through this single field.
     */
    private var infoDialog: AlertDialog? = null

    /**
     * Runs the 100 ms delayed scroll and keyboard actions posted by the other-data switch; onPause
     * removes everything still queued.
     */
    private val handler = Handler()

    private lateinit var viewModel: CViewModelReceiptSettings

    /**
     * Handles the first save stage from secondaryState and is registered only by saveSettings.
     */
    private val submitObserver: Observer<StatusResource> =
            Observer<StatusResource> { resource ->
                if (resource != null) {
                    // Status codes: 0 = success, 1 = in progress, 2 = error
                    when (resource.status) {
                        1 -> {
                            progressDialog =
                                    requireActivity().progressDialog(
                                            getString(R.string.dialog_message_processing),
                                            null,
                                            null
                                    )
                            progressDialog?.setCancelable(false)
                            progressDialog?.show()
                        }

                        0 -> {
                            // The POS terminal switch is not among the fields saveSettings copies
                            // into the dashboard, so its value is persisted locally here, and only
                            // after the first stage succeeds.
                            requireView().findViewById<SwitchCompat>(ViewIds.switchUsePosTerminal).isChecked.let { checked ->
                                AppUtils.setPosTerminalEnabled(context, checked)
                            }

                            // Chains the second stage; the progress dialog stays open until
                            // resultObserver receives 0 or 2.
                            viewModel.primaryState.observe(this, resultObserver)
                        }

                        2 -> {
                            // An error stops the chain before primaryState is observed; the values
                            // saveSettings already wrote into the dashboard are left as they are.
                            progressDialog?.dismiss()
                            apiErrorHandler.showErrorSimple(context, resource.errorResponse, resource.httpCode)
                        }

                        else -> {
                            // Ignore unknown state
                        }
                    }
                }
            }

    /**
     * Handles the second save stage from primaryState; status 1 has no branch, so the dialog shown
     * by submitObserver keeps running.
     */
    private val resultObserver: Observer<StatusResource> =
            Observer<StatusResource> { resource ->
                if (resource != null) {
                    when (resource.status) {
                        0 -> {
                            progressDialog?.dismiss()
                            showSettingsChangedDialog()
                        }

                        2 -> {
                            progressDialog?.dismiss()
                            apiErrorHandler.showErrorSimple(context, resource.errorResponse, resource.httpCode)
                        }

                        else -> {
                            // Ignore unknown state
                        }
                    }
                }
            }

    /**
     * Returns at the first difference found and returns false when everything matches or there is
     * no dashboard. The payment spinner and POS switch count only while the breakdown switch is
     * on, and the text only while other data is on. Example: staticText true, staticTextValue "A",
     * field "AB" gives true at the text check.
     */
    override fun isValid(): Boolean {
        viewModel.dashboard?.let { dashboard ->

            if (dashboard.foreignCurrency != requireView().findViewById<SwitchCompat>(ViewIds.switchPaymentForeignCurrency).isChecked) {
                return true
            }

            if (dashboard.paymentTypes != requireView().findViewById<SwitchCompat>(ViewIds.switchPaymentTypeBreakdown).isChecked) {
                return true
            }

            if (dashboard.dynamicText != requireView().findViewById<SwitchCompat>(ViewIds.switchSpecificData).isChecked) {
                return true
            }

            if (dashboard.staticText != requireView().findViewById<SwitchCompat>(ViewIds.switchOtherData).isChecked) {
                return true
            }

            if (dashboard.inNameOfAnotherSeller != requireView().findViewById<SwitchCompat>(ViewIds.switchSaleOnBehalf).isChecked) {
                return true
            }

            if (requireView().findViewById<SwitchCompat>(ViewIds.switchPaymentTypeBreakdown).isChecked) {

                if (viewModel.defaultPaymentIndex != requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerPaymentType).selectedItemPosition) {
                    return true
                }

                // The POS state is compared with the locally stored flag, not with the dashboard.
                if (AppUtils.isPosTerminalEnabled(context) != requireView().findViewById<SwitchCompat>(ViewIds.switchUsePosTerminal).isChecked) {
                    return true
                }
            }

            if (requireView().findViewById<SwitchCompat>(ViewIds.switchOtherData).isChecked) {
                // An empty field against a null stored value counts as a change, because
                // TextUtils.equals matches null only with null.
                if (!TextUtils.equals(requireView().findViewById<AppCompatEditText>(ViewIds.editTextOtherDataValue).text.toString(), dashboard.staticTextValue)) {
                    return true
                }
            }

            // Position 1 means ratio and any other position means value, the same mapping used by
            // saveSettings and bindSettings.
            val discountType = if (requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerDiscountType).selectedItemPosition == 1) {
                EDiscountType.RATIO
            } else {
                EDiscountType.VALUE
            }

            // An identity check is enough because enum constants are single instances.
            if (dashboard.discountType !== discountType) {
                return true
            }

            return false
        }

        return false
    }

    override fun onSecondaryAction() {
        // Ignore event
    }

    /**
     * Closes only when AppUtils.isClickAllowed permits it; the same guard wraps every save and
     * close entry point.
     */
    override fun onFinish() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.close()
        }
    }

    /**
     * Reset saves rather than restoring values, following the same path as the submit menu item.
     */
    override fun onReset() {
        if (AppUtils.isClickAllowed()) {
            saveSettings()
        }
    }

    override fun onRelease() {
        // Ignore event
    }

    override fun getNavigationResources(): IntArray {
        // Four slots; the two middle ones get 0, which Android treats as no resource.
        return intArrayOf(
                R.drawable.side_control_discard,
                0,
                0,
                R.drawable.side_control_submit)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.menu_settings_detail, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The view model must exist before onViewCreated, which reads it immediately.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CViewModelReceiptSettings::class.java)

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_receipt_settings, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_submit -> {
                if (AppUtils.isClickAllowed()) {
                    saveSettings()
                }
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        // Dialogs are dismissed and delayed posts dropped so that nothing touches the view while
        // the fragment is paused.
        progressDialog?.dismiss()
        infoDialog?.dismiss()

        KeyboardHelper.hideKeyboard(context, view)

        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The home icon and title are set only in portrait.
        if (orientationManager.getOrientation(context) === PageOrientation.PORTRAIT) {
            activityCallback?.setHomeIcon(R.drawable.menu_cancel)
            activityCallback?.setTitle(R.string.title_settings_receipt)
        }

        // Filters are installed before bindSettings calls setText, so the stored text also passes
        // through them.
        view.findViewById<AppCompatEditText>(ViewIds.editTextOtherDataValue).filters = viewModel.getInputFilters()

        // Check-change listeners also fire on the programmatic isChecked writes in bindSettings,
        // keeping section visibility in step with the switches.
        view.findViewById<SwitchCompat>(ViewIds.switchPaymentTypeBreakdown).setOnCheckedChangeListener { _, isChecked ->
            view.findViewById<LinearLayout>(ViewIds.linearLayoutPaymentTypeSettings).visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        view.findViewById<SwitchCompat>(ViewIds.switchOtherData).setOnCheckedChangeListener { _, isChecked ->
            view.findViewById<AppCompatEditText>(ViewIds.editTextOtherDataValue).visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        // The click listener runs after the check change has made the field visible. The 100 ms
        // delay lets layout place the field before its offset is measured. Example: field top 480
        // and switch top 400 scroll the page by 80 px.
        view.findViewById<SwitchCompat>(ViewIds.switchOtherData).setOnClickListener {

            if (view.findViewById<SwitchCompat>(ViewIds.switchOtherData).isChecked) {
                handler.postDelayed({
                    val diff: Int = view.findViewById<AppCompatEditText>(ViewIds.editTextOtherDataValue).top - view.findViewById<SwitchCompat>(ViewIds.switchOtherData).top
                    view.findViewById<ScrollView>(ViewIds.scrollViewRoot).smoothScrollBy(0, diff)
                }, 100)
            } else {
                handler.postDelayed({
                    KeyboardHelper.hideKeyboard(context, view)
                }, 100)
            }
        }

        bindSettings()
    }

    override fun onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.close()
        }
    }

    /**
     * Copies the dashboard into the widgets. The paymentTypes, staticText, foreignCurrency and
     * dynamicText flags must be non-null here, because the !! operator throws otherwise.
     */
    private fun bindSettings() {

        viewModel.dashboard?.let { dashboard ->
            requireView().findViewById<LinearLayout>(ViewIds.linearLayoutPaymentTypeSettings).visibility = if (dashboard.paymentTypes!!) View.VISIBLE else View.GONE
            requireView().findViewById<AppCompatEditText>(ViewIds.editTextOtherDataValue).visibility = if (dashboard.staticText!!) View.VISIBLE else View.GONE
            requireView().findViewById<SwitchCompat>(ViewIds.switchPaymentForeignCurrency).isChecked = dashboard.foreignCurrency!!
            requireView().findViewById<SwitchCompat>(ViewIds.switchPaymentTypeBreakdown).isChecked = dashboard.paymentTypes!!
            requireView().findViewById<SwitchCompat>(ViewIds.switchSpecificData).isChecked = dashboard.dynamicText!!
            requireView().findViewById<SwitchCompat>(ViewIds.switchOtherData).isChecked = dashboard.staticText!!
            requireView().findViewById<SwitchCompat>(ViewIds.switchUsePosTerminal).isChecked = AppUtils.isPosTerminalEnabled(context)
            // A null inNameOfAnotherSeller is shown as off.
            requireView().findViewById<SwitchCompat>(ViewIds.switchSaleOnBehalf).isChecked = dashboard.inNameOfAnotherSeller ?: false

            requireView().findViewById<AppCompatEditText>(ViewIds.editTextOtherDataValue).setText(dashboard.staticTextValue)

            // visiblePaymentTypes must be an ArrayList at runtime, or the cast throws
            // ClassCastException.
            val adapter = CAdapterSpinnerPaymentType(
                    context,
                    R.layout.spinner_selected_item_settings,
                    R.layout.spinner_dropdown_item_settings,
                    viewModel.visiblePaymentTypes as ArrayList<CPaymentTypeDto>)

            requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerPaymentType).apply {
                this.adapter = adapter
                // The selected position is the same defaultPaymentIndex that isValid compares
                // against.
                setSelection(viewModel.defaultPaymentIndex)
            }

            // Index 0 is the value discount labelled with the currency symbol and index 1 is the
            // ratio discount, matching the position-1 test elsewhere.
            val discountItems = arrayOf(getString(R.string.text_value_discount, localeManager.currencySymbol), getString(R.string.text_ratio_discount))

            val discountAdapter = ArrayAdapter<String>(
                    context,
                    R.layout.spinner_selected_item_settings,
                    discountItems)

            discountAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_settings)

            requireView().findViewById<AppCompatSpinner>(ViewIds.spinnerDiscountType).apply {
                this.adapter = discountAdapter
            }

            // A null type shows as value. Any other constant returns from bindSettings without
            // calling setSelection.
            val discountTypeIndex = when (dashboard.discountType) {
                EDiscountType.VALUE, null -> 0
                EDiscountType.RATIO -> 1
                else -> return
            }

            requireView().findViewById<Spinner>(ViewIds.spinnerDiscountType).apply {
                setSelection(discountTypeIndex)
            }
        }
    }

    /**
     * Validates, copies every widget into the dashboard and then waits for the outcome through the
     * observers. A missing dashboard makes it do nothing.
     */
    private fun saveSettings() {
        viewModel.dashboard?.let { dashboard ->

            KeyboardHelper.hideKeyboard(context, requireView())

            if (requireView().findViewById<SwitchCompat>(ViewIds.switchOtherData).isChecked) {

                // An empty text with other data switched on aborts before any dashboard field is
                // written.
                if (TextUtils.isEmpty(requireView().findViewById<AppCompatEditText>(ViewIds.editTextOtherDataValue).text.toString())) {
                    infoDialog?.dismiss()
                    infoDialog = requireActivity().alert(
                            getString(R.string.dialog_message_fill_static_text),
                            getString(R.string.dialog_title_fill_all_fields)) {
                        positiveButton(android.R.string.ok) {}
                    }.show()
                    return
                }
            }

            dashboard.foreignCurrency = requireView().findViewById<SwitchCompat>(ViewIds.switchPaymentForeignCurrency).isChecked
            dashboard.paymentTypes = requireView().findViewById<SwitchCompat>(ViewIds.switchPaymentTypeBreakdown).isChecked
            dashboard.dynamicText = requireView().findViewById<SwitchCompat>(ViewIds.switchSpecificData).isChecked
            dashboard.staticText = requireView().findViewById<SwitchCompat>(ViewIds.switchOtherData).isChecked

            // An empty field is stored as null, so clearing the text clears the stored value.
            dashboard.staticTextValue = requireView().findViewById<AppCompatEditText>(ViewIds.editTextOtherDataValue).text.toString().let {
                if (TextUtils.isEmpty(it)) null else it
            }

            dashboard.inNameOfAnotherSeller = requireView().findViewById<SwitchCompat>(ViewIds.switchSaleOnBehalf).isChecked

            // Positions map as in isValid: 1 is ratio and anything else is value.
            dashboard.discountType = if (requireView().findViewById<Spinner>(ViewIds.spinnerDiscountType).selectedItemPosition == 1) {
                EDiscountType.RATIO
            } else {
                EDiscountType.VALUE
            }

            (requireView().findViewById<Spinner>(ViewIds.spinnerPaymentType).selectedItem as CPaymentTypeDto).apply {
                // The payment spinner must have a selected item, because a null selectedItem fails
                // the cast to CPaymentTypeDto.
                dashboard.defaultPayment = code
            }

            // Observing with this fragment as owner delivers each secondaryState status to
            // submitObserver while the fragment is started.
            viewModel.secondaryState.observe(this, submitObserver)
        }
    }

    private fun showSettingsChangedDialog() {
        infoDialog?.dismiss()
        // Confirms the save. Pressing OK closes the screen only in portrait; in other orientations
        // the settings stay open.
        infoDialog = requireActivity().alert(
                getString(R.string.dialog_message_receipt_settings_changed), getString(R.string.title_info)) {

            positiveButton(android.R.string.ok) {
                if (orientationManager.getOrientation(context) === PageOrientation.PORTRAIT) {
                    activityCallback?.close()
                }
            }
        }.show()

        // Neither back nor an outside tap can dismiss the alert, so the OK handler is the only way
        // to close it.
        infoDialog?.setCancelable(false)
        infoDialog?.setCanceledOnTouchOutside(false)
    }

    companion object {

        fun newInstance(): ReceiptSettingsFragment {
            return ReceiptSettingsFragment()
        }
    }
}
