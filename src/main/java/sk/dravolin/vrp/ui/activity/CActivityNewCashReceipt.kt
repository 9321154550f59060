package sk.dravolin.vrp.ui.activity

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import sk.pelrira.crp.client.responses.dto.CChitLongDto
import sk.dravolin.vrp.R
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind
import sk.dravolin.vrp.ui.fragment.receipt.create.cashreceipts.CViewModelNewCashReceipt
import sk.dravolin.vrp.ui.fragment.receipt.create.cashreceipts.NewCashReceiptFragment

/** A cash deposit, withdrawal or invoice-payment receipt (NewCashReceiptFragment). */
class CActivityNewCashReceipt : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (isPortrait()) R.layout.activity_content else R.layout.activity_content_land)
        setupToolbar(true)

        val viewModel = ViewModelProviders.of(this, viewModelFactory).get(CViewModelNewCashReceipt::class.java)
        viewModel.setReceiptType(intent.getSerializableExtra(KEY_RECEIPT_TYPE) as ReceiptItemKind)
        viewModel.setChit(intent.getSerializableExtra(KEY_CHIT) as CChitLongDto?)

        if (savedInstanceState == null) {
            replaceFragment(NewCashReceiptFragment.newInstance(), "CFragmentNewCashReceipt", SlideDirection.RIGHT, false, false, false)
        }
    }

    companion object {
        private const val KEY_RECEIPT_TYPE = "key.receipt_type"
        private const val KEY_CHIT = "key.chit"

        /** A receipt of the given type (DEPOSIT, WITHDRAW or INVOICE), optionally for a registered paper chit. */
        @JvmOverloads
        fun start(context: Context?, receiptType: ReceiptItemKind, chit: CChitLongDto? = null) {
            if (context == null) return
            val intent = Intent(context, CActivityNewCashReceipt::class.java)
            intent.putExtra(KEY_RECEIPT_TYPE, receiptType)
            intent.putExtra(KEY_CHIT, chit)
            context.startActivity(intent)
        }
    }
}
