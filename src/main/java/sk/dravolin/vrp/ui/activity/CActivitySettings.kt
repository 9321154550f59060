package sk.dravolin.vrp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import sk.dravolin.vrp.R
import sk.dravolin.vrp.core.common.settings.SettingsFragment

/** The settings (SettingsFragment): stacked in portrait; in landscape the menu is on the left and the chosen screen on the right. */
class CActivitySettings : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (isPortrait()) R.layout.activity_content else R.layout.activity_content_dual)
        setupToolbar(true)
        if (savedInstanceState == null) {
            replaceFragment(SettingsFragment.companion.createInstance(), "CFragmentSettings", SlideDirection.LEFT, false, false, false)
        }
    }

    override fun onBackPressed() {
        // In landscape the screen with unsaved changes is on the right
        if (!isPortrait() && confirmDiscardChanges(R.id.frameLayoutContentRight, onPositiveClick = { finish() })) {
            return
        }
        super.onBackPressed()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CActivitySettings::class.java))
        }
    }
}
