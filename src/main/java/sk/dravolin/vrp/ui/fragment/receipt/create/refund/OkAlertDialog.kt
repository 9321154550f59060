/*
 * Configures an Anko alert builder with an OK button that runs no extra code and the platform
 * alert icon.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.refund

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

internal object OkAlertDialog : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.apply {
            positiveButton(android.R.string.ok) {}
            iconResource = android.R.drawable.ic_dialog_alert
        }
    }
}
