package sk.dravolin.vrp.ui.fragment.receipt.create.chit

import android.content.DialogInterface
import i.a.a.a_2

internal object ChitAlertDialogConfigurer : (a_2<out DialogInterface>) -> Unit {
    override fun invoke(builder: a_2<out DialogInterface>) {
        builder.a(android.R.string.ok, ChitOkClickAction)
        builder.b(android.R.drawable.ic_dialog_alert)
    }

    private object ChitOkClickAction : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            // NOP
        }
    }
}
