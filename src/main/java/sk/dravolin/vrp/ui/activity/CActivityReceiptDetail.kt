package sk.dravolin.vrp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.TaskStackBuilder
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ui.fragment.receipt.detail.ReceiptDetailFragment

/** The detail of a receipt (ReceiptDetailFragment): print, e-mail, PDF. */
class CActivityReceiptDetail : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (isPortrait()) R.layout.activity_content else R.layout.activity_content_land)
        setupToolbar(true)
        if (savedInstanceState == null) {
            replaceFragment(ReceiptDetailFragment.newInstance(intent.getLongExtra(KEY_RECEIPT_ID, -1L), intent.getBooleanExtra(KEY_IS_NEW_RECEIPT, false)),
                    "CFragmentReceiptDetail", SlideDirection.RIGHT, false, false, false)
        }
    }

    companion object {
        private const val KEY_RECEIPT_ID = "key.receipt_id"
        private const val KEY_IS_NEW_RECEIPT = "key.is_new_receipt"

        /**
         * Opens a receipt. A receipt just created replaces the screens that created it: closing it returns to the dashboard.
         */
        fun start(context: Context?, receiptId: Long?, isNewReceipt: Boolean) {
            if (context == null) return
            val intent = Intent(context, CActivityReceiptDetail::class.java)
            if (receiptId != null) {
                intent.putExtra(KEY_RECEIPT_ID, receiptId)
            }
            intent.putExtra(KEY_IS_NEW_RECEIPT, isNewReceipt)
            if (isNewReceipt) {
                TaskStackBuilder.create(context)
                        .addNextIntent(Intent(context, CActivityDashboard::class.java))
                        .addNextIntent(intent)
                        .startActivities()
            } else {
                context.startActivity(intent)
            }
        }
    }
}
