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
import sk.dravolin.vrp.ui.fragment.receipt.create.ReceiptEanFragment
import sk.dravolin.vrp.ui.fragment.receipt.create.ReceiptGridFragment
import sk.dravolin.vrp.ui.fragment.receipt.create.ReceiptListFragment
import sk.dravolin.vrp.util.AppUtils

/**
 * A new sale (VALID) or invalid receipt: the items are picked from a grid, a list or by EAN (segmented buttons; the last
 * mode used is remembered), edited in CActivityNewReceiptItemDetail and submitted from NewReceiptOverviewFragment.
 */
class CActivityNewReceipt : BaseActivity() {

    private lateinit var viewModel: CViewModelNewReceipt

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (isPortrait()) R.layout.activity_new_receipt else R.layout.activity_new_receipt_land)
        setupToolbar(true)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CViewModelNewReceipt::class.java)
        viewModel.setReceiptType(intent.getSerializableExtra(KEY_RECEIPT_TYPE) as ReceiptItemKind)
        viewModel.setChit(intent.getSerializableExtra(KEY_CHIT) as CChitLongDto?)

        findViewById<View>(ViewIds.segmentedButtonGrid).setOnClickListener { if (AppUtils.isClickAllowed()) showMode(TAG_GRID) }
        findViewById<View>(ViewIds.segmentedButtonList).setOnClickListener { if (AppUtils.isClickAllowed()) showMode(TAG_LIST) }
        findViewById<View>(ViewIds.segmentedButtonEan).setOnClickListener { if (AppUtils.isClickAllowed()) showMode(TAG_EAN) }

        if (savedInstanceState == null) {
            val lastMode = viewModel.formattedTotal
            showMode(if (lastMode == TAG_LIST || lastMode == TAG_EAN) lastMode else TAG_GRID)
            if (!isPortrait()) {
                replaceFragment(NewReceiptOverviewFragment.FACTORY.newInstance(), TAG_OVERVIEW, SlideDirection.RIGHT, false, false, false)
            }
        }
    }

    /** Shows the grid, list or EAN mode and remembers it as the last mode used. */
    private fun showMode(tag: String) {
        val fragment: Fragment = when (tag) {
            TAG_LIST -> ReceiptListFragment.newInstance()
            TAG_EAN -> ReceiptEanFragment.FACTORY.newInstance()
            else -> ReceiptGridFragment.newInstance()
        }
        findViewById<View>(ViewIds.segmentedButtonGrid).isSelected = tag == TAG_GRID
        findViewById<View>(ViewIds.segmentedButtonList).isSelected = tag == TAG_LIST
        findViewById<View>(ViewIds.segmentedButtonEan).isSelected = tag == TAG_EAN
        viewModel.setFormattedValue(tag)
        replaceFragment(fragment, tag, SlideDirection.LEFT, false, false, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CActivityNewReceiptItemDetail.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            CActivityNewReceiptItemDetail.applyResult(viewModel, data)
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

        private const val TAG_GRID = "CFragmentNewReceiptGrid"
        private const val TAG_LIST = "CFragmentNewReceiptList"
        private const val TAG_EAN = "CFragmentNewReceiptEan"
        private const val TAG_OVERVIEW = "CFragmentNewReceiptOverview"

        /** A new receipt of the given type (VALID or INVALID), optionally for a registered paper chit. */
        @JvmOverloads
        fun start(context: Context?, receiptType: ReceiptItemKind, chit: CChitLongDto? = null) {
            if (context == null) return
            val intent = Intent(context, CActivityNewReceipt::class.java)
            intent.putExtra(KEY_RECEIPT_TYPE, receiptType)
            intent.putExtra(KEY_CHIT, chit)
            context.startActivity(intent)
        }
    }
}
