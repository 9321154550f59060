/*
 * Sets up an Anko alert builder with a dismiss-only OK button and the platform's alert icon;
 * passed wherever a builder lambda is expected.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.okButton

internal object OkDialogBuilder : (AlertBuilder<out DialogInterface>) -> Unit {

    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.apply {
            okButton {
                // nothing happens
            }
            iconResource = android.R.drawable.ic_dialog_alert
        }
    }

}
