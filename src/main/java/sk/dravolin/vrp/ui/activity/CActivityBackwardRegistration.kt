package sk.dravolin.vrp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ui.fragment.service.backwardregistration.ServiceBackwardRegistrationFragment

/** Backward registration of services (ServiceBackwardRegistrationFragment, then ServiceBackwardRegistrationFragment2). */
class CActivityBackwardRegistration : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (isPortrait()) R.layout.activity_content else R.layout.activity_content_land)
        setupToolbar(true)
        if (savedInstanceState == null) {
            replaceFragment(ServiceBackwardRegistrationFragment.newInstance(), "CFragmentBackwardRegistration", SlideDirection.RIGHT, false, false, false)
        }
    }

    companion object {
        fun start(context: Context?) {
            if (context == null) return
            context.startActivity(Intent(context, CActivityBackwardRegistration::class.java))
        }
    }
}
