package sk.dravolin.vrp.ui.activity

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import sk.pelrira.crp.client.responses.dto.CChitLongDto
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ViewIds
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind
import sk.dravolin.vrp.ui.fragment.receipt.create.CViewModelNewReceipt
import sk.dravolin.vrp.ui.fragment.receipt.create.NewReceiptOverviewFragment
import sk.dravolin.vrp.ui.fragment.receipt.create.refund.RefundCalendarFragment
import sk.dravolin.vrp.ui.fragment.receipt.create.refund.RefundManuallyFragment
import sk.dravolin.vrp.ui.fragment.receipt.create.refund.RefundQrScannerFragment
import sk.dravolin.vrp.util.AppUtils

/**
 * A refund or correction receipt: the original receipt is found by QR code, by date and number or entered manually
 * (segmented buttons), then its items are picked and edited, and the receipt is submitted from the overview.
 */
class CActivityRefundOrCorrection : BaseActivity() {

    private lateinit var viewModel: CViewModelNewReceipt

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (isPortrait()) R.layout.activity_refund_or_correction else R.layout.activity_refund_or_correction_land)
        setupToolbar(true)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CViewModelNewReceipt::class.java)
        viewModel.setReceiptType(intent.getSerializableExtra(KEY_RECEIPT_TYPE) as ReceiptItemKind)
        viewModel.setChit(intent.getSerializableExtra(KEY_CHIT) as CChitLongDto?)

        findViewById<View>(ViewIds.segmentedButtonQr).setOnClickListener { if (AppUtils.isClickAllowed()) showMode(TAG_QR) }
        findViewById<View>(ViewIds.segmentedButtonDate).setOnClickListener { if (AppUtils.isClickAllowed()) showMode(TAG_DATE) }
        findViewById<View>(ViewIds.segmentedButtonManual).setOnClickListener { if (AppUtils.isClickAllowed()) showMode(TAG_MANUAL) }

        if (savedInstanceState == null) {
            showMode(TAG_QR)
        }
    }

    /** Shows the chosen way of finding the original receipt. */
    private fun showMode(tag: String) {
        val fragment: Fragment = when (tag) {
            TAG_DATE -> RefundCalendarFragment.newInstance()
            TAG_MANUAL -> RefundManuallyFragment.newInstance()
            else -> RefundQrScannerFragment()
        }
        findViewById<View>(ViewIds.segmentedButtonQr).isSelected = tag == TAG_QR
        findViewById<View>(ViewIds.segmentedButtonDate).isSelected = tag == TAG_DATE
        findViewById<View>(ViewIds.segmentedButtonManual).isSelected = tag == TAG_MANUAL
        replaceFragment(fragment, tag, SlideDirection.LEFT, false, false, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CActivityNewReceiptItemDetail.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            CActivityNewReceiptItemDetail.applyResult(viewModel, data)
            // the item taken from the original receipt is shown in the receipt's overview, where it is submitted
            if (supportFragmentManager.findFragmentByTag(NewReceiptOverviewFragment.TAG) == null) {
                replaceFragment(NewReceiptOverviewFragment.newInstance(), NewReceiptOverviewFragment.TAG, SlideDirection.LEFT, true, true, false)
            }
        }
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            showCancelNewReceiptDialog()
        }
    }

    companion object {
        private const val KEY_RECEIPT_TYPE = "key.receipt_type"
        private const val KEY_CHIT = "key.chit"

        private const val TAG_QR = "CFragmentRefundQR"
        private const val TAG_DATE = "CFragmentRefundCalendar"
        private const val TAG_MANUAL = "CFragmentRefundManually"

        /** A refund (REFUND) or correction (CORRECTION) receipt, optionally for a registered paper chit. */
        @JvmOverloads
        fun start(context: Context?, receiptType: ReceiptItemKind, chit: CChitLongDto? = null) {
            if (context == null) return
            val intent = Intent(context, CActivityRefundOrCorrection::class.java)
            intent.putExtra(KEY_RECEIPT_TYPE, receiptType)
            intent.putExtra(KEY_CHIT, chit)
            context.startActivity(intent)
        }
    }
}
