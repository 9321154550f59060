package sk.dravolin.vrp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ui.fragment.receipt.history.ReceiptsHistoryFragment
import sk.dravolin.vrp.ui.fragment.receipt.history.ReceiptsHistoryFullscreenFragment

/** The receipt history (ReceiptsHistoryFragment); in landscape its filter (ReceiptsHistoryFullscreenFragment) is on the left. */
class CActivityReceiptsHistory : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (isPortrait()) R.layout.activity_content else R.layout.activity_content_dual)
        setupToolbar(true)
        if (savedInstanceState == null) {
            replaceFragment(ReceiptsHistoryFragment.factory.createInstance(), "CFragmentReceiptsHistory", SlideDirection.RIGHT, false, false, false)
            if (!isPortrait()) {
                replaceFragment(ReceiptsHistoryFullscreenFragment.factory.createInstance(), "CFragmentReceiptsHistoryFilter", SlideDirection.LEFT, false, false, false)
            }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CActivityReceiptsHistory::class.java))
        }
    }
}
