package sk.dravolin.vrp.ui.customview.closurefilter

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

/**
 * Singleton function object, so callers can pass it wherever a function that configures an
 * AlertBuilder is expected.
 */
internal object OkButtonBuilder : (AlertBuilder<out DialogInterface>) -> Unit {

    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.positiveButton(android.R.string.ok, OkClickIgnorer)
    }

    // OK button handler that does nothing beyond the dialog's default dismissal
    private object OkClickIgnorer : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {}
    }
}
