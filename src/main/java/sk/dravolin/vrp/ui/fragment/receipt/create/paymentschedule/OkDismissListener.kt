/*
 * Accepts a dialog and does nothing, filling a required dialog callback slot.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule

import android.content.DialogInterface

internal object OkDismissListener : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {}
}
