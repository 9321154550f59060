package sk.dravolin.vrp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ui.fragment.dashboard.DashboardFragment

/** The home screen after a login (DashboardFragment); InfoFragment and LocationFragment are shown over it. */
class CActivityDashboard : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (isPortrait()) R.layout.activity_content else R.layout.activity_content_land)
        setupToolbar(true)
        if (savedInstanceState == null) {
            replaceFragment(DashboardFragment.FACTORY.create(), TAG_DASHBOARD, SlideDirection.RIGHT, false, false, false)
        }
    }

    /** Signs out on the server, clears the session and the repositories and returns to the login. */
    override fun logout() {
        sessionAndSyncManager.logout(this)
    }

    companion object {
        private const val TAG_DASHBOARD = "CFragmentDashboard"

        /** Opens the dashboard as the only screen of the task (the login screens are closed). */
        fun start(context: Context) {
            val intent = Intent(context, CActivityDashboard::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }

        /** Recreates the dashboard on a cleared task, so a newly chosen orientation applies to every screen. */
        fun restart(context: Context) {
            start(context)
        }
    }
}
