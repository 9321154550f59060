package sk.dravolin.vrp.ui.fragment.receipt.create.cashreceipts

import android.content.DialogInterface
import i.a.a.a_2

internal object CashReceiptAlertDialogConfigurer : (a_2<out DialogInterface>) -> Unit {
    override fun invoke(builder: a_2<out DialogInterface>) {
        builder.a(android.R.string.ok, CashReceiptOkClickAction)
        builder.b(android.R.drawable.ic_dialog_alert)
    }

    private object CashReceiptOkClickAction : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            // NOP
        }
    }
}
