/*
 * Base class for the app's screens. It hosts fragments either in one content container or in a
 * left/right pair, and it handles the toolbar, title and side navigation calls made through
 * ActivityNavigator. Fragments register ReportCallbacks, and each click on one of the four
 * navigation buttons is passed to every registered listener. Back presses go through
 * confirmDiscardChanges, which can hold the back step behind a Yes/No dialog. Creation applies the
 * orientation and layout direction from the injected managers, attachBaseContext applies the saved
 * language, and every resume asks the session manager to check the session.
 */
package sk.dravolin.vrp.ui.activity

import android.app.AlertDialog
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import dagger.android.support.DaggerAppCompatActivity
import java.io.File
import javax.inject.Inject
import org.jetbrains.anko.alert
import sk.pelrira.crp.client.model.enumerates.EPrintFormat
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ViewIds
import sk.dravolin.vrp.exception.LocaleManager
import sk.dravolin.vrp.integration.core.SessionManager
import sk.dravolin.vrp.orientation.ConnectionState
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.print.FileIntentOpener
import sk.dravolin.vrp.print.PdfPrinter
import sk.dravolin.vrp.root.RootDialogTracker
import sk.dravolin.vrp.adapters.ReportCallbacks
import sk.dravolin.vrp.adapters.Validatable

abstract class BaseActivity : DaggerAppCompatActivity(), ActivityNavigator {

    /**
     * Read in onCreate to fix the screen orientation and in isPortrait to choose between layouts.
     */
    @Inject
    lateinit var orientationManager: ConnectionState

    @Inject
    lateinit var rootEvaluator: RootDialogTracker

    @Inject
    lateinit var localeManager: LocaleManager

    @Inject
    lateinit var sessionAndSyncManager: SessionManager

    /** Creates the activity-scoped view models the hosted fragments share. */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * A set, so adding the same listener twice has no effect; mutableSetOf keeps insertion order,
     * so listeners are called in the order they were added.
     */
    private val sideControlListeners = mutableSetOf<ReportCallbacks>()
    /**
     * The context exactly as passed to attachBaseContext, before the saved language is applied; it
     * is only set on API 28+ and stays null otherwise.
     */
    private var hostContext: Context? = null
    /**
     * Holds the dialog shown most recently by either dialog method; each new dialog overwrites it.
     */
    private var currentDialog: AlertDialog? = null

    override fun addSideControlListener(sideControlListener: ReportCallbacks) {
        sideControlListeners.add(sideControlListener)
    }

    override fun removeSideControlListener(sideControlListener: ReportCallbacks) {
        sideControlListeners.remove(sideControlListener)
    }

    override fun setupToolbar(setActionBarState: Boolean) {
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        if (setActionBarState) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
        }
    }

    override fun setHomeIndicator(iconResId: Int) {
        supportActionBar?.setHomeAsUpIndicator(iconResId)
    }

    /**
     * Always animates; subclasses can call replaceFragment directly to skip the fade.
     */
    override fun addFragmentV2(fragment: Fragment, tag: String, direction: SlideDirection, addToBackStackNormal: Boolean, addToBackStackSpecial: Boolean) {
        replaceFragment(fragment, tag, direction, addToBackStackNormal, addToBackStackSpecial, true)
    }

    protected fun replaceFragment(fragment: Fragment, tag: String, direction: SlideDirection, addToBackStackNormal: Boolean, addToBackStackSpecial: Boolean, animateTransition: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()

        // Add fade-in and fade-out animations
        if (animateTransition) {
            // The two zeros leave the pop-enter and pop-exit animations empty, so going back
            // through the back stack is not animated.
            transaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out, 0, 0)
        }

        // Check if it's a single-container layout or dual-container
        if (findViewById<View>(R.id.frameLayoutContent) != null) {
            // Single container scenario - always use frameLayoutContent
            transaction.replace(R.id.frameLayoutContent, fragment, tag)
            // In the single-pane layout only addToBackStackNormal is checked;
            // addToBackStackSpecial is ignored.
            if (addToBackStackNormal) transaction.addToBackStack(tag)
        } else {
            // Dual container scenario - direction controls which container
            val containerId = if (direction == SlideDirection.LEFT) {
                R.id.frameLayoutContentLeft
            } else {
                R.id.frameLayoutContentRight
            }
            transaction.replace(containerId, fragment, tag)

            // In the dual-pane layout only addToBackStackSpecial is checked, so the same call can
            // add a back stack entry in one layout and not in the other.
            if (addToBackStackSpecial) transaction.addToBackStack(tag)
        }

        // commit() schedules the transaction instead of running it immediately, so the new
        // fragment is not yet findable by tag right after this returns.
        transaction.commit()
    }

    /** Whether the screens are laid out in portrait (single pane) rather than landscape (side panel, dual pane). */
    protected fun isPortrait(): Boolean = orientationManager.getOrientation(this) == PageOrientation.PORTRAIT

    /**
     * If no fragment carries the tag, nothing happens.
     */
    override fun removeFragment(tag: String) {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            supportFragmentManager.beginTransaction()
                .remove(fragment)
                .commit()
        }
    }

    override fun popBackStackTo(tag: String) {
        // Scans back stack entry names for the tag. For example, with entries [A, B, C] and tag B,
        // the pop removes B and C and leaves A.
        val inBackStack = (0 until supportFragmentManager.backStackEntryCount).any { supportFragmentManager.getBackStackEntryAt(it).name == tag }
        if (inBackStack) {
            supportFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else {
            // A fragment that was added without a back stack entry cannot be popped, so it is
            // removed by tag instead.
            removeFragment(tag)
        }
    }

    /**
     * Returns true only when the fragment in the given container is Validatable and isValid()
     * returns true, in which case the dialog has been shown and the caller must stop. Otherwise it
     * returns false and the caller continues.
     */
    protected fun confirmDiscardChanges(frameLayoutRes: Int, onPositiveClick: () -> Unit): Boolean {
        if (supportFragmentManager.findFragmentById(frameLayoutRes) != null &&
            supportFragmentManager.findFragmentById(frameLayoutRes) is Validatable
        ) {
            val fragment = supportFragmentManager.findFragmentById(frameLayoutRes) as Validatable
            if (fragment.isValid()) {
                showUnsavedChangesDialog(onPositiveClick = onPositiveClick)
                return true
            }
        }
        return false
    }

    protected open fun showUnsavedChangesDialog(onPositiveClick: () -> Unit) {
        val message = getString(R.string.dialog_message_unsaved_changes)
        val title = getString(R.string.dialog_title_unsaved_changes)

        val alert = alert(message, title) {
            positiveButton(getString(R.string.dialog_button_yes)) {
                onPositiveClick()
            }
            negativeButton(getString(R.string.dialog_button_no)) {
                // Nothing to do
            }
        }

        // Not cancelable, even by touching outside, so only Yes (runs onPositiveClick) or No (only
        // closes the dialog) can dismiss it.
        currentDialog = alert.show() as AlertDialog

        currentDialog?.setCancelable(false)
        currentDialog?.setCanceledOnTouchOutside(false)
    }

    override fun setActivityTitle(activityTitleString: String) {
        setToolbarTitleLabel(activityTitleString)
    }

    override fun setTitle(titleId: Int) {
        setupToolbarTitleFromRes(titleId)
    }

    override fun setSubtitle(subtitle: String?) {
        supportActionBar?.subtitle = subtitle
    }

    override fun setToolbarTitle(titleRes: Int) {
        findViewById<TextView>(ViewIds.textViewToolbarTitle)?.setText(titleRes)
    }

    private fun setToolbarTitleLabel(titleString: String?) {
        findViewById<TextView>(ViewIds.textViewToolbarTitle)?.text = titleString
    }

    /**
     * Goes straight to the framework back behaviour and skips the unsaved changes check in
     * onBackPressed.
     */
    protected fun handleBackPressed() {
        super.onBackPressed()
    }

    /**
     * Yes finishes the activity directly, without going through confirmDiscardChanges.
     */
    protected fun showCancelNewReceiptDialog() {
        val message = getString(R.string.dialog_message_cancel_new_receipt)
        val title = getString(R.string.dialog_title_cancel_new_receipt)

        val alert = alert(message, title) {
            positiveButton(getString(R.string.dialog_button_yes)) {
                finish()
            }
            negativeButton(getString(R.string.dialog_button_no)) {
                // Nothing to do
            }
        }

        currentDialog = alert.show() as AlertDialog

        currentDialog?.setCancelable(false)
        currentDialog?.setCanceledOnTouchOutside(false)
    }

    override fun onBackPressed() {
        // The callback calls super.onBackPressed() rather than this override, so after the user
        // confirms with Yes the back step runs without asking again.
        if (confirmDiscardChanges(R.id.frameLayoutContent, onPositiveClick = { super.onBackPressed() })) {
            // There were changes, and user was asked about them.
            // The onBackPressed will run after user clicked
            // 'Yes' on the dialog.
            return
        }

        super.onBackPressed()  // If no saveable fragment or no changes, just go back
    }

    override fun attachBaseContext(newBase: Context) {
        // Keep the original context on API 28+ for printing
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Stored before applySavedLanguage runs, so openFile can print with the context the
            // system supplied.
            hostContext = newBase
        }

        super.attachBaseContext(LocaleManager.applySavedLanguage(newBase))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Applies the saved language again after every configuration change, which this activity
        // handles itself.
        LocaleManager.applySavedLanguage(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The orientation comes from the injected manager, not from the device, and is then locked
        // through requestedOrientation.
        val orientation = orientationManager.currentOrientation(this)
        orientationManager.applyOrientation(this, orientation)

        // The when has no else branch, so these three values are every case of PageOrientation; a
        // new value would have to be mapped here.
        requestedOrientation = when (orientation) {
            PageOrientation.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            PageOrientation.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            PageOrientation.REVERSE_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        }

        // Clears the activity title, so visible titles come from the toolbar text view set by
        // setActivityTitle and setToolbarTitle.
        title = null

        // Runs on every creation of any subclass, before openFile can be called.
        PDFBoxResourceLoader.init(applicationContext)

        // layoutDirection exists from API 17. For example, if the decor view is LTR and the
        // selected language is RTL, this block switches it to RTL, and the next block then leaves
        // it alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && window.decorView.layoutDirection != View.LAYOUT_DIRECTION_RTL) {
            if (localeManager.getSelectedLanguage(this).isRTL) {
                window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
        }

        // The mirror case forces LTR when the selected language is not RTL. Together the two
        // blocks keep the direction in line with the language whatever it was before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && window.decorView.layoutDirection != View.LAYOUT_DIRECTION_LTR) {
            if (!localeManager.getSelectedLanguage(this).isRTL) {
                window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
            }
        }
    }

    override fun setupToolbarTitleFromRes(titleRes: Int) {
        setToolbarTitle(titleRes)
    }

    override fun setupNavigation(topButton1IconResId: Int, topButton2IconResId: Int, bottomButton2IconResId: Int, bottomButton1IconResId: Int) {
        // Runs first because setOnClickListener makes a view clickable; the isClickable
        // assignments below then decide the final state.
        initializeNavigationButtons()

        findViewById<AppCompatImageView>(ViewIds.imageViewNavigationTop1Button)?.setImageResource(topButton1IconResId)
        findViewById<AppCompatImageView>(ViewIds.imageViewNavigationTop2Button)?.setImageResource(topButton2IconResId)
        findViewById<AppCompatImageView>(ViewIds.imageViewNavigationBottom2Button)?.setImageResource(bottomButton2IconResId)
        findViewById<AppCompatImageView>(ViewIds.imageViewNavigationBottom1Button)?.setImageResource(bottomButton1IconResId)

        // A resource id of 0 marks a slot with no icon, and that button is made unclickable.
        findViewById<AppCompatImageView>(ViewIds.imageViewNavigationTop1Button)?.isClickable = topButton1IconResId != 0
        findViewById<AppCompatImageView>(ViewIds.imageViewNavigationTop2Button)?.isClickable = topButton2IconResId != 0
        findViewById<AppCompatImageView>(ViewIds.imageViewNavigationBottom2Button)?.isClickable = bottomButton2IconResId != 0
        findViewById<AppCompatImageView>(ViewIds.imageViewNavigationBottom1Button)?.isClickable = bottomButton1IconResId != 0
    }

    override fun goBack() {
        // Goes through the overridden onBackPressed, so unsaved changes are still checked.
        onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including return from another activity or from the background.
        sessionAndSyncManager.checkSession(this)
    }

    override fun openFile(file: File, intentAction: String, pageSize: EPrintFormat) {
        // "kitkat_supported" prints the file, anything else is opened through an intent
        if (intentAction == "kitkat_supported") {
            // Falls back to the activity itself below API 28, where hostContext is never set.
            PdfPrinter.print(hostContext ?: this, file, pageSize)
        } else {
            FileIntentOpener.open(this, file, intentAction)
        }
    }

    /**
     * Each call replaces the button listeners set before. The listener set is read at click time,
     * so listeners registered after setup still receive clicks.
     */
    private fun initializeNavigationButtons() {
        findViewById<AppCompatImageView>(ViewIds.imageViewNavigationTop1Button)?.setOnClickListener {
            sideControlListeners.forEach {
                it.onFinish()
            }
        }

        findViewById<AppCompatImageView>(ViewIds.imageViewNavigationTop2Button)?.setOnClickListener {
            sideControlListeners.forEach {
                it.onSecondaryAction()
            }
        }

        findViewById<AppCompatImageView>(ViewIds.imageViewNavigationBottom2Button)?.setOnClickListener {
            sideControlListeners.forEach {
                it.onRelease()
            }
        }

        findViewById<AppCompatImageView>(ViewIds.imageViewNavigationBottom1Button)?.setOnClickListener {
            sideControlListeners.forEach {
                it.onReset()
            }
        }
    }
}
