package sk.dravolin.vrp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import sk.pelrira.crp.client.model.domain.enumerates.EReportType
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ui.fragment.closure.detail.ClosureDetailFragment

/** The report of a closure (ClosureDetailFragment): view and print. */
class CActivityClosureDetail : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (isPortrait()) R.layout.activity_content else R.layout.activity_content_land)
        setupToolbar(true)
        if (savedInstanceState == null) {
            replaceFragment(ClosureDetailFragment.newInstance(intent.getLongExtra(KEY_CLOSURE_ID, Long.MIN_VALUE), intent.getSerializableExtra(KEY_CLOSURE_TYPE) as EReportType),
                    "CFragmentClosureDetail", SlideDirection.RIGHT, false, false, false)
        }
    }

    companion object {
        private const val KEY_CLOSURE_ID = "key.closure_id"
        private const val KEY_CLOSURE_TYPE = "key.closure_type"

        fun start(context: Context, closureId: Long, closureType: EReportType) {
            val intent = Intent(context, CActivityClosureDetail::class.java)
            intent.putExtra(KEY_CLOSURE_ID, closureId)
            intent.putExtra(KEY_CLOSURE_TYPE, closureType)
            context.startActivity(intent)
        }
    }
}
