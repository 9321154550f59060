package sk.dravolin.vrp.ui.activity

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import sk.pelrira.crp.client.responses.dto.CChitLongDto
import sk.pelrira.crp.client.responses.dto.CCustomerDto
import sk.dravolin.vrp.R
import sk.dravolin.vrp.core.common.receipt.ReceiptItem
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.CViewModelPaymentSchedule
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.PaymentScheduleFragment
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.PaymentScheduleOverviewFragment

/**
 * Splits the payment of a receipt (PaymentScheduleFragment; in landscape the recapitulation PaymentScheduleOverviewFragment
 * is on the left). It is singleTop: the card payment app answers on sk.dravolin.vrp.app://response, delivered to [onNewIntent].
 */
class CActivityPaymentSchedule : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (isPortrait()) R.layout.activity_content else R.layout.activity_content_dual)
        setupToolbar(true)

        val viewModel = ViewModelProviders.of(this, viewModelFactory).get(CViewModelPaymentSchedule::class.java)
        @Suppress("UNCHECKED_CAST")
        viewModel.setSelectedItems(intent.getSerializableExtra(KEY_ITEMS) as List<ReceiptItem>)
        viewModel.setNote(intent.getStringExtra(KEY_NOTE))
        viewModel.setChit(intent.getSerializableExtra(KEY_CHIT) as CChitLongDto?)
        viewModel.setCustomer(intent.getSerializableExtra(KEY_CUSTOMER) as CCustomerDto?)

        if (savedInstanceState == null) {
            replaceFragment(PaymentScheduleFragment.newInstance(intent.getSerializableExtra(KEY_RECEIPT_TYPE) as ReceiptItemKind, intent.getStringExtra(KEY_INVOICE_NUMBER)),
                    TAG_PAYMENT_SCHEDULE, SlideDirection.RIGHT, false, false, false)
            if (!isPortrait()) {
                replaceFragment(PaymentScheduleOverviewFragment.factory.create(), "CFragmentPaymentScheduleOverview", SlideDirection.LEFT, false, false, false)
            }
        }
    }

    /** The answer of the card payment app. */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        (supportFragmentManager.findFragmentByTag(TAG_PAYMENT_SCHEDULE) as PaymentScheduleFragment?)?.handlePaymentResult(intent?.data)
    }

    companion object {
        private const val TAG_PAYMENT_SCHEDULE = "CFragmentPaymentSchedule"

        private const val KEY_RECEIPT_TYPE = "key.receipt_type"
        private const val KEY_ITEMS = "key.receipt_items"
        private const val KEY_NOTE = "key.note"
        private const val KEY_INVOICE_NUMBER = "key.invoice_number"
        private const val KEY_CHIT = "key.chit"
        private const val KEY_CUSTOMER = "key.customer"

        fun start(context: Context?, receiptType: ReceiptItemKind, items: List<ReceiptItem>, note: String?, invoiceNumber: String?,
                  chit: CChitLongDto?, customer: CCustomerDto?) {
            if (context == null) return
            val intent = Intent(context, CActivityPaymentSchedule::class.java)
            intent.putExtra(KEY_RECEIPT_TYPE, receiptType)
            intent.putExtra(KEY_ITEMS, ArrayList(items))
            intent.putExtra(KEY_NOTE, note)
            intent.putExtra(KEY_INVOICE_NUMBER, invoiceNumber)
            intent.putExtra(KEY_CHIT, chit)
            intent.putExtra(KEY_CUSTOMER, customer)
            context.startActivity(intent)
        }
    }
}
