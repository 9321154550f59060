/*
 * Applied to an Anko alert builder, it adds an OK button with an empty handler and marks the
 * dialog cancelable, so the back key can also close it.
 */
package sk.dravolin.vrp.ui.fragment.location

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

internal object LocationCancelableDialog : (AlertBuilder<DialogInterface>) -> Unit {

    override fun invoke(builder: AlertBuilder<DialogInterface>) {
        builder.isCancelable = true
        builder.positiveButton(android.R.string.ok, LocationCancelableOkHandler)
    }

    // Pressing OK only dismisses the dialog.
    private object LocationCancelableOkHandler : (DialogInterface) -> Unit {

        override fun invoke(it: DialogInterface) {
        }
    }
}
