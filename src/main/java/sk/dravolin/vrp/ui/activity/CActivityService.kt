package sk.dravolin.vrp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ui.fragment.service.detail.ServiceDetailFragment

/** A service of the catalogue (ServiceDetailFragment); without a code a new one is created. */
class CActivityService : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (isPortrait()) R.layout.activity_content else R.layout.activity_content_land)
        setupToolbar(true)
        if (savedInstanceState == null) {
            replaceFragment(ServiceDetailFragment.newInstance(intent.getStringExtra(KEY_SERVICE_CODE)), "CFragmentServiceDetail", SlideDirection.RIGHT, false, false, false)
        }
    }

    companion object {
        private const val KEY_SERVICE_CODE = "key.service_code"

        fun start(context: Context, serviceCode: String?) {
            val intent = Intent(context, CActivityService::class.java)
            intent.putExtra(KEY_SERVICE_CODE, serviceCode)
            context.startActivity(intent)
        }
    }
}
