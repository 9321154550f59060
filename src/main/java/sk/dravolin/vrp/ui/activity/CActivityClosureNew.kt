package sk.dravolin.vrp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ui.fragment.closure.generate.ClosureNewFragment

/** Requests a new closure (ClosureNewFragment); answers RESULT_OK once it was sent. */
class CActivityClosureNew : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (isPortrait()) R.layout.activity_content else R.layout.activity_content_land)
        setupToolbar(true)
        if (savedInstanceState == null) {
            replaceFragment(ClosureNewFragment.newInstance(), "CFragmentClosureNew", SlideDirection.RIGHT, false, false, false)
        }
    }

    companion object {
        const val REQUEST_CODE = 301

        fun startForResult(activity: Activity) {
            activity.startActivityForResult(Intent(activity, CActivityClosureNew::class.java), REQUEST_CODE)
        }
    }
}
