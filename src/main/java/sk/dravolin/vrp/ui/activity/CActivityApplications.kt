package sk.dravolin.vrp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ui.fragment.applications.ApplicationsFragment

/** Pre-login applications (new VRP, cancellation, lost certificate); works without a session. */
class CActivityApplications : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (isPortrait()) R.layout.activity_content else R.layout.activity_content_land)
        setupToolbar(true)
        if (savedInstanceState == null) {
            replaceFragment(ApplicationsFragment(), "CFragmentApplications", SlideDirection.RIGHT, false, false, false)
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CActivityApplications::class.java))
        }
    }
}
