package sk.dravolin.vrp.ui.customview.closurefilter

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

/**
 * Being a function object, this can be passed wherever an AlertBuilder setup lambda is expected.
 */
internal object OkButtonSetup : (AlertBuilder<out DialogInterface>) -> Unit {

    override fun invoke(receiver: AlertBuilder<out DialogInterface>) {
        // The OK button only closes the dialog; no extra handling is needed.
        receiver.positiveButton(android.R.string.ok) { }
    }
}
