package sk.dravolin.vrp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ui.fragment.service.actual.FilterFragment
import sk.dravolin.vrp.ui.fragment.service.actual.ServicesFragment

/** The service catalogue (ServicesFragment); in landscape its filter (FilterFragment) is on the left. */
class CActivityServices : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (isPortrait()) R.layout.activity_content else R.layout.activity_content_dual)
        setupToolbar(true)
        if (savedInstanceState == null) {
            replaceFragment(ServicesFragment.Companion.create(), "CFragmentServices", SlideDirection.RIGHT, false, false, false)
            if (!isPortrait()) {
                replaceFragment(FilterFragment.Companion.create(), "CFragmentServicesFilter", SlideDirection.LEFT, false, false, false)
            }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CActivityServices::class.java))
        }
    }
}
