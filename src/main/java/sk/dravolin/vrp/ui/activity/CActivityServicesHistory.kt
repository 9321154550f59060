package sk.dravolin.vrp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ui.fragment.service.history.ServicesHistoryFilterFragment
import sk.dravolin.vrp.ui.fragment.service.history.ServicesHistoryFragment

/** The history of the services, or the price history of one service (ServicesHistoryFragment; filter on the left in landscape). */
class CActivityServicesHistory : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (isPortrait()) R.layout.activity_content else R.layout.activity_content_dual)
        setupToolbar(true)
        if (savedInstanceState == null) {
            val serviceCode = intent.getStringExtra(KEY_SERVICE_CODE)
            replaceFragment(ServicesHistoryFragment.create(serviceCode), "CFragmentServicesHistory", SlideDirection.RIGHT, false, false, false)
            if (!isPortrait()) {
                replaceFragment(ServicesHistoryFilterFragment.create(serviceCode), "CFragmentServicesHistoryFilter", SlideDirection.LEFT, false, false, false)
            }
        }
    }

    companion object {
        private const val KEY_SERVICE_CODE = "key.service_code"

        fun start(context: Context?, serviceCode: String?) {
            if (context == null) return
            val intent = Intent(context, CActivityServicesHistory::class.java)
            intent.putExtra(KEY_SERVICE_CODE, serviceCode)
            context.startActivity(intent)
        }
    }
}
