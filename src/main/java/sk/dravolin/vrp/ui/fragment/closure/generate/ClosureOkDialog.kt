/*
 * Applied as a function to an Anko alert builder, it adds an OK button with a no-op handler and
 * leaves cancelability at the builder's default.
 */
package sk.dravolin.vrp.ui.fragment.closure.generate

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

internal object ClosureOkDialog : (AlertBuilder<DialogInterface>) -> Unit {

    override fun invoke(builder: AlertBuilder<DialogInterface>) {
        builder.positiveButton(android.R.string.ok, ClosureOkHandler)
    }

    // Pressing OK only dismisses the dialog.
    private object ClosureOkHandler : (DialogInterface) -> Unit {

        override fun invoke(it: DialogInterface) {
        }
    }
}
