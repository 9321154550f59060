package sk.dravolin.vrp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ui.fragment.closure.list.ClosureListFragment
import sk.dravolin.vrp.ui.fragment.closure.list.ClosureListFragment2

/** The closures (ClosureListFragment2); in landscape the filter (ClosureListFragment) is on the left. */
class CActivityClosures : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (isPortrait()) R.layout.activity_content else R.layout.activity_content_dual)
        setupToolbar(true)
        if (savedInstanceState == null) {
            replaceFragment(ClosureListFragment2(), "CFragmentClosures", SlideDirection.RIGHT, false, false, false)
            if (!isPortrait()) {
                replaceFragment(ClosureListFragment.FACTORY.newInstance(), "CFragmentClosuresFilter", SlideDirection.LEFT, false, false, false)
            }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CActivityClosures::class.java))
        }
    }
}
