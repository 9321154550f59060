/*
 * Applied to an Anko alert builder, it adds an OK positive button whose handler does nothing and
 * sets the system alert icon.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.cashreceipts

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

internal object CashReceiptAlertDialogConfigurer : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.positiveButton(android.R.string.ok, CashReceiptOkClickAction)
        builder.iconResource = android.R.drawable.ic_dialog_alert
    }

    /**
     * Click handler for the OK button; invoke ignores the dialog and takes no action.
     */
    private object CashReceiptOkClickAction : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            // NOP
        }
    }
}
