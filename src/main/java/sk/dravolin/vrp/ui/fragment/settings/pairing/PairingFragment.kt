/*
 * Runs a settings screen that pairs the device using a PIN, a fingerprint, or one of these added
 * to an existing other credential, with the mode taken from the fragment arguments. Every submit
 * path (menu item, side control, keyboard action) goes through validateAndSubmit. PIN mode logs in
 * at once and loginObserver receives the result. The fingerprint modes first start an
 * authentication whose result arrives through stateObserver or stateResultObserver, which onResume
 * registers. The final send goes through runPairing, which passes this fragment as the
 * FieldValidationListener so the outcome can return through onFieldValid or onFieldInvalid. The
 * errorDialog slot, progressDialog and the succeeded flag are shared across all of these steps.
 */
package sk.dravolin.vrp.ui.fragment.settings.pairing

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Handler
import android.support.annotation.StringRes
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import br.com.ilhasoft.support.validation.Validator
import kotlinx.android.synthetic.main.fragment_pairing_new_settings.*
import org.jetbrains.anko.support.v4.alert
import org.jetbrains.anko.support.v4.indeterminateProgressDialog
import sk.dravolin.vrp.R
import sk.dravolin.vrp.binding.AbstractLoginBinding
import sk.dravolin.vrp.crypto.FieldValidationListener
import sk.dravolin.vrp.adapters.NavigationFragment
import sk.dravolin.vrp.auth.status.MasterTokenResult
import sk.dravolin.vrp.auth.status.MasterTokenStatus
import sk.dravolin.vrp.viewmodel.Resource
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.util.KeyboardHelper.hideKeyboard
import sk.dravolin.vrp.util.AppUtils.isClickAllowed

class PairingFragment : NavigationFragment(), FieldValidationListener {

  companion object {
    /**
     * Stores the mode under "key.pairing_type", where onCreate reads it back. A fragment created
     * without this argument leaves pairingType uninitialised, and the lateinit throws on its first
     * read in onViewCreated.
     */
    fun newInstance(pairingType: PairingMode): PairingFragment {
      return PairingFragment().apply {
        arguments = Bundle().apply {
          putSerializable(
              "key.pairing_type",
              pairingType
          )
        }
      }
    }
  }

  /**
   * Set only in onCreate. It decides which fields are shown, which observer onResume registers and
   * which branch each submit step takes.
   */
  private lateinit var pairingType: PairingMode
  private lateinit var viewModel: CViewModelPairingSettings
  /**
   * Holds whichever dialog is currently up: an error, the fingerprint prompt or the success
   * message. Each new dialog dismisses the previous one first, so this field refers to at most
   * one.
   */
  private var errorDialog: AlertDialog? = null
  private var progressDialog: AlertDialog? = null
  private lateinit var binding: AbstractLoginBinding
  private lateinit var validator: Validator
  /**
   * Becomes true in onFieldValid. After that, onResume leaves the screen instead of re-registering
   * observers, and isValid returns false.
   */
  private var succeeded: Boolean = false

  /**
   * The status codes are 0 success, 1 loading and 2 error. On success the returned data string is
   * used as the master token for runPairing. The progress dialog opened at loading stays up until
   * onFieldValid or the OK button in onFieldInvalid closes it.
   */
  private var loginObserver = object : Observer<Resource<String>> {
    override fun onChanged(result: Resource<String>?) {
      when (result?.status) {
        // success
        0 -> {
          runPairing(result.data)
        }

        // error
        2 -> {
          showProgress(false)
          apiErrorHandler.showError(
              context, result.errorResponse,
              result.httpCode
          )
        }

        // loading
        1 -> {
          showProgress(true)
        }
      }
    }
  }

  /**
   * Used by FINGERPRINT and FINGERPRINT_TO_EXISTING_PIN. SUCCESS continues in
   * submitAuthentication, and any status not listed is ignored.
   */
  private val stateObserver = object : Observer<MasterTokenStatus> {
    override fun onChanged(status: MasterTokenStatus?) {
      status?.let {
        when (it) {
          MasterTokenStatus.SUCCESS -> {
            submitAuthentication()
          }
          MasterTokenStatus.ERROR -> {
            showFingerprintError()
          }
          MasterTokenStatus.BLOCKED -> {
            showFingerprintTooMany()
          }
          MasterTokenStatus.INVALIDATED -> {
            showFingerprintInvalidated()
          }
          else -> {
            // Ignore
          }
        }
      }
    }
  }

  /**
   * Used by PIN_TO_EXISTING_FINGERPRINT. Unlike stateObserver, a successful result carries the
   * master token, so pairing starts directly without a login.
   */
  private val stateResultObserver = object : Observer<MasterTokenResult> {
    override fun onChanged(status: MasterTokenResult?) {
      status?.status?.let {
        when (it) {
          MasterTokenStatus.SUCCESS -> {
            startPairing(status.masterToken)
          }
          MasterTokenStatus.ERROR -> {
            showFingerprintError()
          }
          MasterTokenStatus.BLOCKED -> {
            showFingerprintTooMany()
          }
          MasterTokenStatus.INVALIDATED -> {
            showFingerprintInvalidated()
          }
          else -> {
            // Ignore
          }
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // With null arguments nothing is assigned, and pairingType stays uninitialised.
    arguments?.let {
      pairingType = it.getSerializable("key.pairing_type")
          as PairingMode
    }
  }

  override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
    super.onCreateOptionsMenu(menu, inflater)
    inflater?.inflate(R.menu.menu_settings_detail, menu)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    viewModel = ViewModelProviders.of(this, viewModelFactory)
        .get(CViewModelPairingSettings::class.java)
    binding = DataBindingUtil.inflate(
        inflater,
        R.layout.fragment_pairing_new_settings, container,
        false
    )
    validator = Validator(binding)
    validator.enableFormValidationMode()
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onOptionsItemSelected(item: MenuItem?): Boolean {
    return when (item?.itemId) {
      R.id.action_submit -> {
        // The item is consumed whether or not isClickAllowed lets the submission run.
        if (isClickAllowed()) {
          validateAndSubmit()
        }
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  @SuppressLint("NewApi")
  override fun onPause() {
    super.onPause()
    hideKeyboard(context, editTextLogin)
    errorDialog?.let {
      it.dismiss()
    }
    progressDialog?.let {
      it.dismiss()
    }
    // Dialogs are dismissed and any authentication begun by startFingerprintAuthorization is
    // cancelled, so nothing stays pending while the screen is paused.
    viewModel.cancelAuthentication()
  }

  override fun onResume() {
    super.onResume()
    if (succeeded) {
      // Posting defers goBack until after onResume has returned, instead of navigating from inside
      // the lifecycle callback.
      Handler().post { activityCallback?.goBack() }
    } else {
      // PIN mode registers no observer here, because its only result comes through loginObserver
      // in validateAndSubmit.
      when (pairingType) {
        PairingMode.FINGERPRINT_TO_EXISTING_PIN, PairingMode.FINGERPRINT -> {
          viewModel.fingerprintState.observe(this, stateObserver)
        }
        PairingMode.PIN_TO_EXISTING_FINGERPRINT -> {
          viewModel.pinState.observe(this, stateResultObserver)
        }
        else -> {
          // Do nothing
        }
      }
    }
  }

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    if (orientationManager.getOrientation(context) ==
        PageOrientation.PORTRAIT
    ) {
      activityCallback?.setNavigationIcon(R.drawable.menu_cancel)
      activityCallback?.setToolbarTitle(R.string.title_new_pairing)
    }

    // Visible fields per mode are: FINGERPRINT shows login and password, PIN shows all four,
    // PIN_TO_EXISTING_FINGERPRINT shows the PIN and the repeated PIN, and
    // FINGERPRINT_TO_EXISTING_PIN shows only the PIN. The editor listener goes on the last visible
    // field.
    when (pairingType) {
      PairingMode.FINGERPRINT -> {
        textInputLayoutPin.visibility = View.GONE
        textInputLayoutRepeatedPin.visibility = View.GONE
        editTextPin.visibility = View.GONE
        editTextRepeatedPin.visibility = View.GONE
        editTextPassword.setOnEditorActionListener { _, actionId, _ ->
          handleEditorAction(
              actionId
          )
        }
      }
      PairingMode.PIN -> {
        editTextRepeatedPin.setOnEditorActionListener { _, actionId, _ ->
          handleEditorAction(
              actionId
          )
        }
      }
      PairingMode.PIN_TO_EXISTING_FINGERPRINT -> {
        textInputLayoutLogin.visibility = View.GONE
        textInputLayoutPassword.visibility = View.GONE
        editTextLogin.visibility = View.GONE
        editTextPassword.visibility = View.GONE
        editTextRepeatedPin.setOnEditorActionListener { _, actionId, _ ->
          handleEditorAction(
              actionId
          )
        }
      }
      PairingMode.FINGERPRINT_TO_EXISTING_PIN -> {
        textInputLayoutLogin.visibility = View.GONE
        textInputLayoutPassword.visibility = View.GONE
        editTextLogin.visibility = View.GONE
        editTextPassword.visibility = View.GONE
        textInputLayoutRepeatedPin.visibility = View.GONE
        editTextRepeatedPin.visibility = View.GONE
        editTextPin.setOnEditorActionListener { _, actionId, _ ->
          handleEditorAction(
              actionId
          )
        }
      }
    }
  }

  /**
   * Returning true consumes the NEXT action, so focus does not move on after submitting. Any other
   * action returns false and keeps its default handling.
   */
  private fun handleEditorAction(actionId: Int): Boolean {
    if (actionId == EditorInfo.IME_ACTION_NEXT) {
      validateAndSubmit()
      return true
    }
    return false
  }

  override fun onHomeButtonPressed() {
    if (isClickAllowed()) {
      activityCallback?.goBack()
    }
  }

  override fun getNavigationResources(): IntArray =
    intArrayOf(
        R.drawable.side_control_discard,
        0, 0, R.drawable.side_control_submit
    )

  override fun onSecondaryAction() {}

  override fun onFinish() {
    if (isClickAllowed()) {
      activityCallback?.goBack()
    }
  }

  /**
   * Runs the same guarded submission as the menu submit item.
   */
  override fun onReset() {
    if (isClickAllowed()) {
      validateAndSubmit()
    }
  }

  override fun onRelease() {}

  /**
   * Opens the progress dialog itself, because this path bypasses loginObserver, which is what
   * shows progress at the loading status.
   */
  private fun startPairing(masterToken: String?) {
    errorDialog?.dismiss()
    showProgress(true)
    runPairing(masterToken)
  }

  /**
   * Both PIN modes send the PIN text together with the token, while both fingerprint modes send
   * only the token. In FINGERPRINT_TO_EXISTING_PIN the token argument is the encrypted PIN from
   * submitAuthentication.
   */
  private fun runPairing(masterToken: String?) {
    when (pairingType) {
      PairingMode.PIN -> {
        viewModel.sendPairingCode(
            masterToken, editTextPin.text.toString(),
            this
        )
      }
      PairingMode.FINGERPRINT -> {
        viewModel.sendFingerprintCode(masterToken, this)
      }
      PairingMode.FINGERPRINT_TO_EXISTING_PIN -> {
        viewModel.sendFingerprintCode(masterToken, this)
      }
      PairingMode.PIN_TO_EXISTING_FINGERPRINT -> {
        viewModel.sendPairingCode(
            masterToken, editTextPin.text.toString(),
            this
        )
      }
    }
  }

  private fun showProgress(show: Boolean) {
    if (show) {
      // A new dialog is created on every call and replaces the reference. Hiding therefore
      // dismisses only the most recent one.
      progressDialog = indeterminateProgressDialog(
          getString(R.string.dialog_message_progress_pairing), null
      )
      progressDialog?.setCancelable(false)
      progressDialog?.show()
    } else {
      progressDialog?.let {
        it.dismiss()
      }
    }
  }

  private fun showErrorDialog(messageResource: Int) {
    errorDialog?.let { it.dismiss() }
    errorDialog = alert(
        getString(messageResource),
        getString(
            R.string
                .dialog_title_error
        )
    ) {}.show() as AlertDialog?
    errorDialog?.setCancelable(false)
    errorDialog?.setCanceledOnTouchOutside(false)
  }

  /**
   * Only visible fields are validated, so fields hidden for the current mode can never fail
   * validation. The order is login, password, PIN, repeated PIN.
   */
  private fun collectVisibleInputs(): ArrayList<View> {
    val views = ArrayList<View>()
    if (editTextLogin.visibility == View.VISIBLE) {
      views.add(editTextLogin)
    }
    if (editTextPassword.visibility == View.VISIBLE) {
      views.add(
          editTextPassword
      )
    }
    if (editTextPin.visibility == View.VISIBLE) {
      views.add(editTextPin)
    }
    if (editTextRepeatedPin.visibility == View.VISIBLE) {
      views.add(
          editTextRepeatedPin
      )
    }
    return views
  }

  private fun showFingerprintTooMany() {
    showErrorDialog(R.string.logging_fingerprint_too_many)
  }

  private fun showFingerprintError() {
    showErrorDialog(R.string.logging_fingerprint_error)
  }

  private fun showFingerprintInvalidated() {
    showErrorDialog(R.string.logging_fingerprint_invalidated)
  }

  /**
   * FINGERPRINT logs in, and loginObserver then calls runPairing with the returned data.
   * FINGERPRINT_TO_EXISTING_PIN encrypts the typed PIN. A null or empty result shows the wrong-PIN
   * dialog. Otherwise the encrypted PIN goes straight to runPairing, with no progress dialog.
   * Other modes do nothing here.
   */
  private fun submitAuthentication() {
    errorDialog?.let {
      it.dismiss()
    }

    when (pairingType) {
      PairingMode.FINGERPRINT -> {
        viewModel.pairDevice(
            editTextLogin.text.toString(),
            editTextPassword.text.toString()
        ).observe(this, this.loginObserver)
      }
      PairingMode.FINGERPRINT_TO_EXISTING_PIN -> {
        val pin = viewModel.encryptPin(editTextPin.text.toString())
        if (pin != null && pin.isNotEmpty()) {
          runPairing(pin)
        } else {
          showErrorDialog(R.string.login_wrong_pin)
        }
      }
      else -> {
      }
      // Do nothing
    }
  }

  /**
   * The authentication is started first, then a non-cancelable prompt takes the errorDialog slot.
   * The prompt's only way out is Cancel, which cancels the authentication. The result arrives
   * through the observer that onResume registered for this mode.
   */
  @SuppressLint("NewApi")
  private fun startFingerprintAuthorization() {
    when (pairingType) {
      PairingMode.FINGERPRINT -> viewModel.startFingerprintAuthentication()
      PairingMode.PIN_TO_EXISTING_FINGERPRINT -> viewModel.startPinAuthentication()
      PairingMode.FINGERPRINT_TO_EXISTING_PIN -> viewModel.startFingerprintAuthentication()
      else -> {
        // Do nothing
      }
    }

    errorDialog?.let { it.dismiss() }
    errorDialog = alert(
        getString(R.string.login_authorize_with_fingerprint),
        getString(R.string.title_info)
    ) {
      negativeButton(
          getString(R.string.dialog_button_cancel)
      ) {
        viewModel.cancelAuthentication()
      }
    }.show() as AlertDialog?
    errorDialog?.setCancelable(false)
    errorDialog?.setCanceledOnTouchOutside(false)
  }

  /**
   * The repeated-PIN check applies only when that field is visible, meaning PIN and
   * PIN_TO_EXISTING_FINGERPRINT. For example, PIN "1234" with repeat "1243" sets an error on the
   * repeated layout and submits nothing. PIN mode logs in at once, while the other three modes
   * authenticate first.
   */
  private fun validateAndSubmit() {
    if (validator.validate(collectVisibleInputs())) {
      if (editTextRepeatedPin.visibility == View.VISIBLE &&
          !editTextPin.text.toString()
              .equals(editTextRepeatedPin.text.toString())
      ) {
        textInputLayoutRepeatedPin.error = getString(R.string.logging_new_pin_not_equal)
      } else {
        when (pairingType) {
          PairingMode.FINGERPRINT, PairingMode.FINGERPRINT_TO_EXISTING_PIN, PairingMode.PIN_TO_EXISTING_FINGERPRINT -> {
            startFingerprintAuthorization()
          }
          PairingMode.PIN -> {
            viewModel.pairDevice(
                editTextLogin.text.toString(),
                editTextPassword.text.toString()
            ).observe(this, this.loginObserver)
          }
        }
      }
    }
  }

  /**
   * Type 1 selects the fingerprint success text and type 2 the PIN success text. succeeded is set
   * before the dialog appears, so if the screen is resumed before OK is pressed, onResume still
   * leaves it.
   */
  override fun onFieldValid(type: Int) {
    showProgress(false)
    succeeded = true
    @StringRes val messageResource = when (type) {
      1 -> R.string.logging_new_fingerprint_success
      2 -> R.string.logging_new_pin_success
      else -> 0
    }

    errorDialog?.let { it.dismiss() }
    errorDialog = alert(
        getString(messageResource),
        getString(R.string.title_info)
    ) {
      positiveButton(android.R.string.ok) {
        activityCallback?.goBack()
      }
    }.show() as AlertDialog?
    errorDialog?.setCancelable(false)
    errorDialog?.setCanceledOnTouchOutside(false)
  }

  /**
   * errorCode is not used, so every failure shows the same keystore message. OK also closes the
   * progress dialog left open by the pairing request.
   */
  override fun onFieldInvalid(errorCode: Int) {
    errorDialog?.dismiss()
    errorDialog = alert(
        getString(R.string.logging_keystore_error),
        getString(R.string.dialog_title_error)
    ) {
      positiveButton(android.R.string.ok) {
        progressDialog?.dismiss()
      }
      iconResource = android.R.drawable.ic_dialog_alert
    }.show() as AlertDialog?
    errorDialog?.setCancelable(false)
    errorDialog?.setCanceledOnTouchOutside(false)
  }

  /**
   * Returns false once pairing has succeeded. Otherwise it returns true if any of the four fields
   * has text, hidden ones included.
   */
  override fun isValid(): Boolean =
    !succeeded && !(editTextLogin
        .text.isNullOrEmpty() &&
        editTextPassword.text.isNullOrEmpty() &&
        editTextPin.text.isNullOrEmpty() &&
        editTextRepeatedPin.text.isNullOrEmpty())
}
