/*
 * Accepts a dialog and does nothing, filling a required dialog callback slot.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail

import android.content.DialogInterface

internal object NoOpDialogListener : (DialogInterface) -> Unit {
        override fun invoke(it: DialogInterface) {}
    }
