package sk.dravolin.vrp.ui.activity

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import java.io.File
import sk.pelrira.crp.client.model.enumerates.EPrintFormat
import sk.dravolin.vrp.adapters.ReportCallbacks

/**
 * Navigation offered by the hosting activity (BaseActivity) to its fragments.
 * The fragments call it under several names; those are default methods delegating to the ones BaseActivity implements.
 */
interface ActivityNavigator {

    fun addSideControlListener(sideControlListener: ReportCallbacks)

    fun removeSideControlListener(sideControlListener: ReportCallbacks)

    fun setupToolbar(setActionBarState: Boolean)

    fun setHomeIndicator(@DrawableRes iconResId: Int)

    fun addFragmentV2(fragment: Fragment, tag: String, direction: SlideDirection, addToBackStackNormal: Boolean, addToBackStackSpecial: Boolean)

    fun removeFragment(tag: String)

    fun popBackStackTo(tag: String)

    fun setActivityTitle(activityTitleString: String)

    fun setupToolbarTitleFromRes(@StringRes titleRes: Int)

    fun setToolbarTitle(@StringRes titleRes: Int)

    fun setSubtitle(subtitle: String?)

    fun setupNavigation(topButton1IconResId: Int, topButton2IconResId: Int, bottomButton2IconResId: Int, bottomButton1IconResId: Int)

    fun goBack()

    fun openFile(file: File, intentAction: String, pageSize: EPrintFormat)

    /** Activity.setTitle(int); BaseActivity shows it in the toolbar. */
    fun setTitle(@StringRes titleRes: Int)

    /** Activity.onBackPressed(). */
    fun onBackPressed()

    /** Only the login activity locks its navigation (first-login password change). */
    fun setLockedMode(locked: Boolean) {}

    /** Only the dashboard logs out. */
    fun logout() {}

    fun navigateBack() = goBack()

    fun close() = goBack()

    fun closeScreen() = goBack()

    fun goHome() = goBack()

    fun onHomeSelected() = goBack()

    fun setNavigationIcon(@DrawableRes iconResId: Int) = setHomeIndicator(iconResId)

    fun setHomeIcon(@DrawableRes iconResId: Int) = setHomeIndicator(iconResId)

    fun setToolbarIcon(@DrawableRes iconResId: Int) = setHomeIndicator(iconResId)

    fun setHomeButtonIcon(@DrawableRes iconResId: Int) = setHomeIndicator(iconResId)

    fun setTitle(title: String?) = setActivityTitle(title.orEmpty())

    fun setToolbarTitle(title: String?) = setActivityTitle(title.orEmpty())

    fun showFragment(fragment: Fragment, tag: String, direction: SlideDirection?, addToBackStackNormal: Boolean, addToBackStackSpecial: Boolean) =
            addFragmentV2(fragment, tag, direction ?: SlideDirection.RIGHT, addToBackStackNormal, addToBackStackSpecial)

    fun openFragment(fragment: Fragment, tag: String, direction: SlideDirection?, addToBackStackNormal: Boolean, addToBackStackSpecial: Boolean) =
            showFragment(fragment, tag, direction, addToBackStackNormal, addToBackStackSpecial)

    fun navigate(fragment: Fragment, tag: String, direction: SlideDirection?, addToBackStackNormal: Boolean, addToBackStackSpecial: Boolean) =
            showFragment(fragment, tag, direction, addToBackStackNormal, addToBackStackSpecial)

    fun navigateTo(fragment: Fragment, tag: String, direction: SlideDirection?, addToBackStackNormal: Boolean, addToBackStackSpecial: Boolean) =
            showFragment(fragment, tag, direction, addToBackStackNormal, addToBackStackSpecial)

    fun openSlidingFragment(fragment: Fragment, tag: String, direction: SlideDirection?, addToBackStackNormal: Boolean, addToBackStackSpecial: Boolean) =
            showFragment(fragment, tag, direction, addToBackStackNormal, addToBackStackSpecial)

    fun replaceFragmentWithAnimation(fragment: Fragment, tag: String, direction: SlideDirection?, addToBackStackNormal: Boolean, addToBackStackSpecial: Boolean) =
            showFragment(fragment, tag, direction, addToBackStackNormal, addToBackStackSpecial)

    fun printFile(file: File, intentAction: String, pageSize: EPrintFormat) = openFile(file, intentAction, pageSize)

    fun print(file: File, intentAction: String, pageSize: EPrintFormat) = openFile(file, intentAction, pageSize)

    fun openPrintPreview(file: File, intentAction: String, pageSize: EPrintFormat) = openFile(file, intentAction, pageSize)

    fun setNavigationResources(top1: Int, top2: Int, bottom2: Int, bottom1: Int) = setupNavigation(top1, top2, bottom2, bottom1)

    fun onRegisterCallback(callback: ReportCallbacks) = addSideControlListener(callback)

    fun onRemoveCallback(callback: ReportCallbacks) = removeSideControlListener(callback)
}
