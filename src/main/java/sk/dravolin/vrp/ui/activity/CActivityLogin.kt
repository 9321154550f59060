package sk.dravolin.vrp.ui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import org.jetbrains.anko.alert
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ViewIds
import sk.dravolin.vrp.ui.customview.loginbottomnavigator.CLoginBottomNavigator
import sk.dravolin.vrp.ui.customview.loginbottomnavigator.NavigatorListener
import sk.dravolin.vrp.ui.fragment.login.checkversion.CCheckVersionFragment
import sk.dravolin.vrp.ui.fragment.login.fingerprint.FingerprintFragment
import sk.dravolin.vrp.ui.fragment.login.login.LoginFragment
import sk.dravolin.vrp.ui.fragment.login.pin.PinFragment
import sk.dravolin.vrp.util.AppUtils

/**
 * The launcher: checks the API version (CCheckVersionFragment), then offers the log-in tabs of the bottom navigator
 * (user name and password, PIN, fingerprint), the language choice and the pre-login applications.
 */
class CActivityLogin : BaseActivity(), NavigatorListener {

    /** Set during the first-login password change: leaving it signs the user out. */
    private var lockedMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        setupToolbar(false)
        findViewById<View>(ViewIds.toolbar).visibility = View.GONE

        val loginBottomNavigator = findViewById<CLoginBottomNavigator>(ViewIds.loginBottomNavigator)
        loginBottomNavigator.setNavigatorListener(this)
        loginBottomNavigator.loadAuthenticationStates()

        findViewById<TextView>(ViewIds.textViewLanguage).setOnClickListener {
            if (AppUtils.isClickAllowed()) showLanguageChoice()
        }
        findViewById<TextView>(ViewIds.textViewApplications).setOnClickListener {
            if (AppUtils.isClickAllowed()) CActivityApplications.start(this)
        }

        if (savedInstanceState == null) {
            replaceFragment(CCheckVersionFragment(), TAG_CHECK_VERSION, SlideDirection.RIGHT, false, false, false)
            showRootWarning()
        }
    }

    override fun onLoginClick() {
        showTab(TAG_LOGIN) { LoginFragment() }
    }

    override fun onPinClick() {
        showTab(TAG_PIN) { PinFragment.FACTORY.create() }
    }

    override fun onFingerprintClick() {
        showTab(TAG_FINGERPRINT) { FingerprintFragment() }
    }

    /** Shows the fragment of the selected tab unless it is shown already. */
    private fun showTab(tag: String, create: () -> Fragment) {
        if (supportFragmentManager.findFragmentById(R.id.frameLayoutContent)?.tag != tag) {
            replaceFragment(create(), tag, SlideDirection.RIGHT, false, false, true)
        }
    }

    override fun setLockedMode(locked: Boolean) {
        lockedMode = locked
        findViewById<View>(ViewIds.toolbar).visibility = if (locked) View.VISIBLE else View.GONE
        supportActionBar?.setDisplayHomeAsUpEnabled(locked)
    }

    override fun onBackPressed() {
        if (lockedMode) {
            // Cancelling the first-login password change signs out and starts the login again
            if (!confirmDiscardChanges(R.id.frameLayoutContent, onPositiveClick = { sessionAndSyncManager.logout(this) })) {
                sessionAndSyncManager.logout(this)
            }
            return
        }
        super.onBackPressed()
    }

    private fun showLanguageChoice() {
        val languages = localeManager.languages ?: return
        val names = languages.map { it.locale.getDisplayLanguage(it.locale) }.toTypedArray<CharSequence>()
        AlertDialog.Builder(this)
                .setTitle(R.string.label_settings_language)
                .setItems(names) { _, which ->
                    localeManager.setLanguage(this, languages[which].name)
                    recreate()
                }
                .show()
    }

    /** Warns once that the device is rooted. */
    private fun showRootWarning() {
        if (!rootEvaluator.isRootDialogShown(this) && rootEvaluator.checkDeviceRooted(this)) {
            alert(getString(R.string.dialog_message_rooted_device), getString(R.string.dialog_title_rooted_device)) {
                positiveButton(getString(R.string.dialog_button_ok)) { }
            }.show()
        }
    }

    companion object {
        private const val TAG_CHECK_VERSION = "CFragmentCheckVersion"
        private const val TAG_LOGIN = "CFragmentLogin"
        private const val TAG_PIN = "CFragmentPin"
        private const val TAG_FINGERPRINT = "CFragmentFingerprint"

        /** Starts the login on a new task: everything opened after a login is closed. */
        fun start(context: Context) {
            val intent = Intent(context, CActivityLogin::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }
}
