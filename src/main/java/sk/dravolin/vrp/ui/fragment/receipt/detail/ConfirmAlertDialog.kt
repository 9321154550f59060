/*
 * Adds to an Anko alert builder a single OK button whose click runs no extra code.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

internal object ConfirmAlertDialog : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.apply {
            positiveButton(android.R.string.ok) {}
        }
    }
}
