package sk.dravolin.vrp.ui.activity

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import sk.pelrira.crp.client.responses.dto.CChitLongDto
import sk.dravolin.vrp.R
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind
import sk.dravolin.vrp.ui.fragment.receipt.create.CViewModelNewReceipt
import sk.dravolin.vrp.ui.fragment.receipt.create.ReceiptListFragment

/**
 * Searches the services by text (ReceiptListFragment in search mode). A service chosen there is edited in CActivityNewReceiptItemDetail;
 * its result is passed back to the receipt screen that started the search.
 */
class CActivityNewReceiptSearch : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (isPortrait()) R.layout.activity_content else R.layout.activity_content_land)
        setupToolbar(true)
        val viewModel = ViewModelProviders.of(this, viewModelFactory).get(CViewModelNewReceipt::class.java)
        viewModel.setReceiptType(intent.getSerializableExtra(KEY_RECEIPT_TYPE) as ReceiptItemKind)
        viewModel.setChit(intent.getSerializableExtra(KEY_CHIT) as CChitLongDto?)
        if (savedInstanceState == null) {
            replaceFragment(ReceiptListFragment.newInstance(true), "CFragmentNewReceiptSearch", SlideDirection.RIGHT, false, false, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CActivityNewReceiptItemDetail.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    companion object {
        /** Java callers use this lowercase name as well as Companion. */
        @JvmField
        val companion: Companion = this

        private const val KEY_RECEIPT_TYPE = "key.receipt_type"
        private const val KEY_CHIT = "key.chit"

        /** Started for the result of the item detail it opens (see CActivityNewReceiptItemDetail.applyResult). */
        fun start(context: Context, receiptType: ReceiptItemKind, chit: CChitLongDto?) {
            val intent = Intent(context, CActivityNewReceiptSearch::class.java)
            intent.putExtra(KEY_RECEIPT_TYPE, receiptType)
            intent.putExtra(KEY_CHIT, chit)
            if (context is Activity) {
                context.startActivityForResult(intent, CActivityNewReceiptItemDetail.REQUEST_CODE)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
