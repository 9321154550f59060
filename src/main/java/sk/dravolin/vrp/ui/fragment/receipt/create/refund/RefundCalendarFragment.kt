package sk.dravolin.vrp.ui.fragment.receipt.create.refund

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlinx.android.synthetic.main.fragment_refund_calendar.*
import sk.dravolin.vrp.R
import sk.dravolin.vrp.adapters.NavigationFragment
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind
import sk.dravolin.vrp.orientation.PageOrientation
import sk.dravolin.vrp.ui.activity.SlideDirection
import sk.dravolin.vrp.ui.fragment.receipt.create.CViewModelNewReceipt
import sk.dravolin.vrp.util.AppUtils

/**
 * Refund or correction: the day the original receipt was issued is picked in a calendar (today at the latest),
 * then its number is entered in ReceiptNumberFragment.
 */
class RefundCalendarFragment : NavigationFragment() {

    companion object {
        fun newInstance(): RefundCalendarFragment = RefundCalendarFragment()
    }

    private lateinit var viewModel: CViewModelNewReceipt

    override fun getNavigationResources(): IntArray = intArrayOf(R.drawable.side_control_back, 0, 0, 0)

    override fun isValid(): Boolean = false

    override fun onFinish() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.navigateBack()
        }
    }

    override fun onReset() {}

    override fun onRelease() {}

    override fun onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.navigateBack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CViewModelNewReceipt::class.java)
        return inflater.inflate(R.layout.fragment_refund_calendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (orientationManager.getOrientation(context) == PageOrientation.PORTRAIT) {
            activityCallback?.setNavigationIcon(R.drawable.menu_back)
            activityCallback?.setToolbarTitle(
                    if (viewModel.receiptType == ReceiptItemKind.CORRECTION) R.string.title_receipt_correction
                    else R.string.title_receipt_item_refund)
        }
        requireActivity().findViewById<FrameLayout>(R.id.frameLayoutSegmentedButtonGroup)?.visibility = View.VISIBLE

        calendar.maxDate = System.currentTimeMillis()
        calendar.setOnDateChangeListener { _, year, month, dayOfMonth ->
            if (AppUtils.isClickAllowed()) {
                // CalendarView counts months from 0, ReceiptNumberFragment from 1
                activityCallback?.showFragment(ReceiptNumberFragment.factory.newInstance(dayOfMonth, month + 1, year),
                        "CFragmentRefundReceiptNumber", SlideDirection.LEFT, true, true)
            }
        }
    }
}
