package sk.dravolin.vrp.ui.customview.closurefilter

import android.content.DialogInterface
import i.a.a.a_2

internal object OkButtonBuilder : (a_2<out DialogInterface>) -> Unit {

    override fun invoke(builder: a_2<out DialogInterface>) {
        builder.a(android.R.string.ok, OkClickIgnorer)
    }

    // OK button handler that does nothing beyond the dialog's default dismissal
    private object OkClickIgnorer : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {}
    }
}
