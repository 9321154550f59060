package sk.dravolin.vrp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ui.fragment.receipt.create.chit.ChitCreateFragment

/** Registers a paper chit (ChitCreateFragment), then opens the receipt screen it belongs to. */
class CActivityChit : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (isPortrait()) R.layout.activity_content else R.layout.activity_content_land)
        setupToolbar(true)
        if (savedInstanceState == null) {
            replaceFragment(ChitCreateFragment.create(), "CFragmentChit", SlideDirection.RIGHT, false, false, false)
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CActivityChit::class.java))
        }
    }
}
