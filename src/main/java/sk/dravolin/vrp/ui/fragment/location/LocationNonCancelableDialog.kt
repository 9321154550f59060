/*
 * Applied to an Anko alert builder, it adds an OK button with an empty handler and makes the
 * dialog non-cancelable, so the back key cannot close it.
 */
package sk.dravolin.vrp.ui.fragment.location

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

internal object LocationNonCancelableDialog : (AlertBuilder<DialogInterface>) -> Unit {

    override fun invoke(builder: AlertBuilder<DialogInterface>) {
        builder.isCancelable = false
        builder.positiveButton(android.R.string.ok, LocationNonCancelableOkHandler)
    }

    // Pressing OK only dismisses the dialog.
    private object LocationNonCancelableOkHandler : (DialogInterface) -> Unit {

        override fun invoke(it: DialogInterface) {
        }
    }
}
