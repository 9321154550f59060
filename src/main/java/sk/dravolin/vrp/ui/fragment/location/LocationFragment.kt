/*
 * Shows a form where the user picks one of three ways to describe a location (an address, GPS
 * coordinates or free text), prefills it from the passed-in location DTO, checks it and hands it
 * to CViewModelLocation for saving. The view model is obtained in onCreateView, while the form
 * wiring and input filters are set in onViewCreated. Two observers turn view model status values
 * into field updates, button labels and dialogs. The location button runs a permission check and
 * then a status-code switch that either starts locating or opens a dialog, and coordinates arrive
 * later through locationObserver. The submit menu action runs submitForm, whose save result is
 * observed by submitObserver to show progress, success or an API error.
 */
package sk.dravolin.vrp.ui.fragment.location

import android.Manifest
import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import kotlinx.android.synthetic.main.fragment_location.*
import org.jetbrains.anko.okButton
import org.jetbrains.anko.support.v4.alert
import org.jetbrains.anko.support.v4.progressDialog
import sk.pelrira.crp.client.responses.dto.CCashRegisterLocationOutputDto
import sk.dravolin.vrp.R
import sk.dravolin.vrp.adapters.BasePermissionFragment
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.KeyboardHelper
import sk.dravolin.vrp.filter.DecimalInputFilter
import sk.dravolin.vrp.filter.RegexInputFilter
import sk.dravolin.vrp.viewmodel.Resource
import sk.dravolin.vrp.viewmodel.StatusResource

class LocationFragment : BasePermissionFragment() {

    companion object {
        /**
         * Stores the DTO under the same key that onCreate reads. A null DTO is allowed and makes
         * setupListeners preselect the address form with empty fields.
         */
        fun create(dto: CCashRegisterLocationOutputDto?): LocationFragment {
            val fragment = LocationFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("key.location_dto", dto)
            }
            return fragment
        }
    }

    /**
     * Set once in onCreate from the arguments, and read only by setupListeners to choose and
     * prefill the initial form.
     */
    private var locationDto: CCashRegisterLocationOutputDto? = null

    /**
     * Holds the most recent dialog opened by showErrorDialog, showLocationSettingsDialog or
     * showInfoDialog. Each new dialog replaces the reference, and onPause dismisses only the
     * dialog held here.
     */
    private var currentDialog: AlertDialog? = null
    /**
     * Assigned in onCreateView. Every other use happens later in the lifecycle, so onCreateView
     * running before onViewCreated keeps it initialized.
     */
    private lateinit var viewModel: CViewModelLocation
    /**
     * Progress dialog for a running save. It is replaced on each loading status and dismissed when
     * the save ends with success or error.
     */
    private var progressDialog4: AlertDialog? = null

    /**
     * The city and street fields share this filter. The house number field uses ocFilters, which
     * differs only in the numeric argument.
     */
    private val cityStreetFilters = arrayOf<InputFilter>(
            RegexInputFilter("[! \"#\$%&'()\\*\\+,-\\./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ\\[\\\\\\]^_`abcdefghijklmnopqrstuvwxyz\\{\\|\\}~\u00e4\u00e1\u0107\u00e9\u00ed\u013a\u0144\u00f3\u0155\u015b\u00fa\u00fd\u017a\u016f\u00c4\u00c1\u0106\u00c9\u00cd\u0139\u0143\u00d3\u0154\u015a\u00da\u00dd\u0179\u016e\u010d\u010f\u011b\u013e\u0148\u00f4\u0159\u0161\u0165\u017e\u010c\u010e\u011a\u013d\u0147\u00d4\u0158\u0160\u0164\u017d\u0151\u00f6\u0171\u00fc\u0150\u00d6\u0170\u00dc\u00df\u20ac\u00a7\u00b5\u00b0\u2019\u2018\u02dd\u02c7\u00b4\u201e\u201c\u02c7\u201a\u2019\u2018\u00a9\u00ae\u2122\u00d8\u00b2\u00b3\u2013]+", 100, false)
    )
    private val ocFilters = arrayOf<InputFilter>(
            RegexInputFilter("[! \"#\$%&'()\\*\\+,-\\./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ\\[\\\\\\]^_`abcdefghijklmnopqrstuvwxyz\\{\\|\\}~\u00e4\u00e1\u0107\u00e9\u00ed\u013a\u0144\u00f3\u0155\u015b\u00fa\u00fd\u017a\u016f\u00c4\u00c1\u0106\u00c9\u00cd\u0139\u0143\u00d3\u0154\u015a\u00da\u00dd\u0179\u016e\u010d\u010f\u011b\u013e\u0148\u00f4\u0159\u0161\u0165\u017e\u010c\u010e\u011a\u013d\u0147\u00d4\u0158\u0160\u0164\u017d\u0151\u00f6\u0171\u00fc\u0150\u00d6\u0170\u00dc\u00df\u20ac\u00a7\u00b5\u00b0\u2019\u2018\u02dd\u02c7\u00b4\u201e\u201c\u02c7\u201a\u2019\u2018\u00a9\u00ae\u2122\u00d8\u00b2\u00b3\u2013]+", 20, false)
    )
    /**
     * Applied to both coordinate fields. setFilteredText swaps it out briefly when coordinates are
     * written from code.
     */
    private val gpsFilters = arrayOf<InputFilter>(
            DecimalInputFilter(6, 3, false, true)
    )
    /**
     * Empty filter set that setFilteredText assigns before writing text, so no filter sees that
     * value.
     */
    private val emptyFilters = emptyArray<InputFilter>()

    // status: 0 = success, 1 = loading, 2 = error
    private val locationObserver = object : Observer<Resource<Pair<Double, Double>>> {
        // A null update is ignored. The loading status needs no action here because the button's
        // loading label is set where locating starts.
        override fun onChanged(t: Resource<Pair<Double, Double>>?) {
            if (null == t) return
            when (t.status) {
                0 -> onGpsCoordinates(t.data)
                1 -> { }
                2 -> showNoLocationError()
            }
        }
    }

    private val submitObserver = object : Observer<StatusResource> {
        // Receives the status of whichever save call submitForm made. On error, onLocationResult
        // closes the progress dialog before the API error is shown.
        override fun onChanged(t: StatusResource?) {
            if (null == t) return
            when (t.status) {
                0 -> dismissProgressAndShowSuccess()
                1 -> showProgressDialog()
                2 -> onLocationResult(t)
            }
        }
    }

    /**
     * Writes both coordinates only when the pair is present. Either way, the button label goes
     * back to its idle text, ending the loading state.
     */
    private fun onGpsCoordinates(location: Pair<Double, Double>?) {
        if (location?.first != null && location.second != null) {
            setFilteredText(location.first.toString(), editTextGpsLat)
            setFilteredText(location.second.toString(), editTextGpsLong)
        }
        buttonLocation.setText(R.string.button_location)
    }

    // Filters are lifted while setting the text so that the value is not cut by them
    private fun setFilteredText(s: String, text: EditText) {
        text.filters = emptyFilters
        text.setText(s)
        // Restoring gpsFilters afterwards means that later typing by the user is filtered again.
        text.filters = gpsFilters
    }

    /**
     * Error path of a save: it closes the progress dialog and passes the server error body and
     * HTTP code to apiErrorHandler.
     */
    private fun onLocationResult(resource: StatusResource) {
        progressDialog4?.dismiss()
        apiErrorHandler.showErrorSimple(requireContext(),
                    resource.errorResponse, resource.httpCode)
    }

    /**
     * The dialog is not cancelable, so the user must press OK to close it. It is stored in
     * currentDialog so that onPause can dismiss it.
     */
    private fun showErrorDialog(@StringRes title: Int, @StringRes messageResource: Int) {
        val messageText = getString(messageResource)
        val titleText = getString(title)
        currentDialog = alert(messageText, titleText) {
            isCancelable = false
            okButton { }
        }.show() as AlertDialog
    }

    /**
     * Used when one location provider is off. "Yes" opens the system location settings. "No" calls
     * getStatusCode with true, ignoring its result, and sets the button to its loading label,
     * leaving locationObserver to reset it.
     */
    private fun showLocationSettingsDialog(@StringRes title: Int, @StringRes messageResource: Int) {
        val messageText = getString(messageResource)
        val titleText = getString(title)
        currentDialog = alert(messageText, titleText) {
            isCancelable = false
            positiveButton(R.string.dialog_button_yes) {
                context!!.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            negativeButton(R.string.dialog_button_no) {
                viewModel.getStatusCode(true)
                buttonLocation.setText(R.string.button_location_loading)
            }
        }.show() as AlertDialog
    }

    /**
     * Unlike showErrorDialog, this dialog stays cancelable.
     */
    private fun showInfoDialog(@StringRes title: Int, @StringRes messageResource: Int) {
        val messageText = getString(messageResource)
        val titleText = getString(title)
        currentDialog = alert(messageText, titleText) {
            okButton { }
        }.show() as AlertDialog
    }

    /**
     * Called on the error status in locationObserver. It resets the button label because the
     * loading state has ended.
     */
    private fun showNoLocationError() {
        showErrorDialog(R.string.dialog_title_no_location, R.string.dialog_message_no_location)
        buttonLocation.setText(R.string.button_location)
    }

    /**
     * Wires the three option rows and radio buttons as a single choice, then picks the initial
     * option from locationDto.
     */
    private fun setupListeners() {
        // Tapping anywhere on a row checks its radio button, which triggers the matching
        // checked-change listener below.
        relativeLayoutAddress.setOnClickListener {
            radioButtonAddress.isChecked = true
        }
        relativeLayoutGps.setOnClickListener {
            radioButtonGps.isChecked = true
        }
        relativeLayoutOther.setOnClickListener {
            radioButtonOther.isChecked = true
        }
        // Each listener unchecks the other two buttons when its own button becomes checked. Those
        // unchecks fire the other listeners with false, which do nothing, so there is no loop. The
        // listener also shows only the matching body and focuses its first field.
        radioButtonAddress.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) {
                radioButtonGps.isChecked = !isChecked
                radioButtonOther.isChecked = !isChecked
                linearLayoutBodyAddress.visibility = View.VISIBLE
                linearLayoutBodyGps.visibility = View.GONE
                linearLayoutBodyOther.visibility = View.GONE
                editTextAddressCity.requestFocus()
            }
        }
        radioButtonGps.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) {
                radioButtonAddress.isChecked = !isChecked
                radioButtonOther.isChecked = !isChecked
                linearLayoutBodyAddress.visibility = View.GONE
                linearLayoutBodyGps.visibility = View.VISIBLE
                linearLayoutBodyOther.visibility = View.GONE
                editTextGpsLat.requestFocus()
            }
        }
        radioButtonOther.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) {
                radioButtonAddress.isChecked = !isChecked
                radioButtonGps.isChecked = !isChecked
                linearLayoutBodyAddress.visibility = View.GONE
                linearLayoutBodyGps.visibility = View.GONE
                linearLayoutBodyOther.visibility = View.VISIBLE
                editTextOther.requestFocus()
            }
        }
        // Runs after the listeners are attached, so checking a button also sets body visibility
        // and focus. Priority is GPS, then other text, then address; with nothing set, the address
        // form is shown empty. Latitude is filled from axisY and longitude from axisX. These
        // values are written before onViewCreated attaches the input filters.
        if (locationDto?.gps != null) {
            radioButtonGps.isChecked = true
            editTextGpsLat.setText(locationDto?.gps?.axisY.toString())
            editTextGpsLong.setText(locationDto?.gps?.axisX.toString())
        }
        else if (locationDto?.other != null) {
            radioButtonOther.isChecked = true
            editTextOther.setText(locationDto?.other)
        }
        else if (locationDto?.getaddress() != null) {
            radioButtonAddress.isChecked = true
            editTextAddressCity.setText(locationDto?.getaddress()?.city)
            editTextAddressStreet.setText(locationDto?.getaddress()?.streetName)
            editTextAddressOc.setText(locationDto?.getaddress()?.houseNumber)
            // The property number is written only when present, because toString on a null value
            // would put the text "null" in the field.
            if (locationDto?.getaddress()?.propertyNumber != null) {
                editTextAddressSc.setText(locationDto?.getaddress()?.propertyNumber.toString())
            }
            editTextAddressPsc.setText(locationDto?.getaddress()?.zipCode)
        }
        else {
            radioButtonAddress.isChecked = true
        }
    }

    /**
     * Without the fine location permission, it asks for the permission with a rationale shown
     * against scrollViewRoot and stops. onPermissionGranted then calls this method again.
     */
    private fun startLocationFlow() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissionWithRationale(
                    scrollViewRoot,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    getString(R.string.rationale_location)
            )
            return
        }

        // 0 = location services off, 1 = locating, 2 = network provider off, 3 = GPS provider off
        when(viewModel.getStatusCode(false)) {
            0 -> showErrorDialog(
                    R.string.dialog_title_location_services_off,
                    R.string.dialog_message_location_services_off
            )
            1 -> buttonLocation.setText(R.string.button_location_loading)
            2 -> showLocationSettingsDialog(
                    R.string.dialog_title_location_service_network_off,
                    R.string.dialog_message_location_service_network_off
            )
            3 -> showLocationSettingsDialog(
                    R.string.dialog_title_location_service_gps_off,
                    R.string.dialog_message_location_service_gps_off
            )
        }

        // The keyboard is hidden for every status code, including those that open a dialog.
        KeyboardHelper.hideKeyboard(requireContext(), buttonLocation)
    }

    private fun showProgressDialog() {
        val message = getString(R.string.dialog_message_progress_sending_data)
        progressDialog4 = progressDialog(message)
        progressDialog4?.setCancelable(false)
        progressDialog4?.show()
    }

    private fun dismissProgressAndShowSuccess() {
        progressDialog4?.dismiss()
        showInfoDialog(R.string.dialog_title_location_success, R.string.dialog_message_location_success)
    }

    private fun submitForm() {
        // For an address, the checks run in order and the first failure shows its dialog. A blank
        // city and street gives the combined message, a blank city alone gives the city message,
        // and a blank street alone gives the street message. For example, an empty city with a
        // filled street skips the first check and fails on the city check.
        if(radioButtonAddress.isChecked) {
            val city = editTextAddressCity.text.toString()
            if(city.trim().isEmpty()) {
                val street = editTextAddressStreet.text.toString()
                if(street.trim().isEmpty()) {
                    showErrorDialog(R.string.dialog_title_no_location_data, R.string.dialog_message_no_location_city_street_data)
                    return
                }
            }
            if (editTextAddressCity.text.toString().trim().isEmpty()) {
                showErrorDialog(R.string.dialog_title_city_error, R.string.dialog_message_city_error)
                return
            }
            if (editTextAddressStreet.text.toString().trim().isEmpty()) {
                showErrorDialog(R.string.dialog_title_street_error, R.string.dialog_message_street_error)
                return
            }
            // A blank postal code is accepted, and so is one of five or more characters after
            // trimming. Lengths 1 to 4 are rejected, so "811" (length 3) shows the zip code error.
            val pscLength = editTextAddressPsc.text.toString().trim().length
            if (pscLength in 1..4) {
                showErrorDialog(R.string.dialog_title_zip_code_error, R.string.dialog_message_zip_code_error)
                return
            }
            // The untrimmed field texts are sent. The returned LiveData is observed by
            // submitObserver with this fragment as the lifecycle owner.
            viewModel.saveAddressLocation(
                    editTextAddressCity.text.toString(),
                    editTextAddressStreet.text.toString(),
                    editTextAddressOc.text.toString(),
                    editTextAddressSc.text.toString(),
                    editTextAddressPsc.text.toString()
            ).observe(this, submitObserver)
            return
        }
        // If the checked GPS or other option has a blank field, control falls through to the
        // generic no-data dialog at the end.
        if(radioButtonGps.isChecked) {
            if(editTextGpsLat.text.toString().trim().isNotEmpty() &&
                    editTextGpsLong.text.toString().trim().isNotEmpty()) {
                viewModel.saveGpsLocation(editTextGpsLat.text.toString(), editTextGpsLong.text.toString())
                        .observe(this, submitObserver)
                return
            }
        }
        if(radioButtonOther.isChecked) {
            if(editTextOther.text.toString().trim().isNotEmpty()) {
                viewModel.saveOtherLocation(editTextOther.text.toString()).observe(this, submitObserver)
                return
            }
        }

        showErrorDialog(R.string.dialog_title_no_location_data, R.string.dialog_message_no_location_data)
    }

    // 3 is the location permission request
    override fun onPermissionGranted(requestCode: Int) {
        if(requestCode == 3) startLocationFlow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // as? leaves locationDto null when the argument is missing or has another type.
            locationDto = it.getSerializable("key.location_dto")
                    as? CCashRegisterLocationOutputDto
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater?.inflate(R.menu.menu_location, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The title and navigation icon are set here. onPause clears the title and onResume sets
        // it again.
        activityCallback?.setNavigationIcon(R.drawable.menu_back)
        activityCallback?.setTitle(R.string.title_location)

        // Scoped to this fragment and created through viewModelFactory.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CViewModelLocation::class.java)
        return inflater.inflate(R.layout.fragment_location, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when(item?.itemId){
            R.id.action_submit -> {
                // The menu item counts as handled even when AppUtils.isClickAllowed returns false
                // and submitForm does not run.
                if(AppUtils.isClickAllowed()) submitForm()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()

        // Dismisses only the last tracked dialog. A progress dialog held in progressDialog4 is
        // left for the save result to close.
        currentDialog?.dismiss()

        KeyboardHelper.hideKeyboard(requireContext(), editTextOther)
        // Calls resetLocation and puts the button back to its idle label, so returning to the
        // fragment does not show a leftover loading state.
        viewModel.resetLocation()

        buttonLocation.setText(R.string.button_location)

        activityCallback?.setTitle("")
    }

    override fun onResume() {
        super.onResume()

        activityCallback?.let { it.setTitle(R.string.title_location) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()

        editTextAddressCity.filters = cityStreetFilters
        editTextAddressStreet.filters = cityStreetFilters
        editTextAddressOc.filters = ocFilters
        editTextGpsLat.filters = gpsFilters
        editTextGpsLong.filters = gpsFilters

        buttonLocation.setOnClickListener {
            if(AppUtils.isClickAllowed())
                startLocationFlow()
        }

        // GPS results and failures from the view model reach the UI only through this observer.
        viewModel.locationStatus.observe(this, locationObserver)
    }

    override fun onHomeButtonPressed() {
        if(AppUtils.isClickAllowed()) {
            // Back navigation is handed to the hosting activity through activityCallback, behind
            // the same AppUtils.isClickAllowed check as the other actions.
            activityCallback?.let { it.navigateBack() }
        }
    }
}
