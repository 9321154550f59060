/*
 * Applied to an Anko alert builder, it adds an OK positive button whose handler does nothing and
 * sets the system alert icon.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.chit

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

internal object ChitAlertDialogConfigurer : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.positiveButton(android.R.string.ok, ChitOkClickAction)
        builder.iconResource = android.R.drawable.ic_dialog_alert
    }

    /**
     * Click handler for the OK button; it takes no action on the dialog.
     */
    private object ChitOkClickAction : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            // NOP
        }
    }
}
