/*
 * Adds an OK button labelled from the app's own string resource rather than the platform's; its
 * click runs no extra code.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder
import sk.dravolin.vrp.R

internal object DetailAlertDialog : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.apply {
            positiveButton(R.string.dialog_button_ok) {}
        }
    }
}
