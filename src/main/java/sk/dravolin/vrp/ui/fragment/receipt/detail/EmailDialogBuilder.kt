/*
 * Configures a non-cancelable alert that asks for an email address in the given layout and passes
 * a valid address to the fragment's getEmail. Cancel always hides the keyboard from the email
 * field; Send does so only when AppUtils.isClickAllowed returns true. An invalid address is
 * dropped without any message.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail

import android.content.DialogInterface
import android.widget.EditText
import android.widget.LinearLayout
import org.jetbrains.anko.AlertBuilder
import sk.dravolin.vrp.R
import sk.dravolin.vrp.util.AppUtils
import sk.dravolin.vrp.util.KeyboardHelper
import sk.dravolin.vrp.util.validation.EmailValidator

internal class EmailDialogBuilder(
    val fragment: ReceiptDetailFragment,
    private val layout: LinearLayout,
    val editTextEmail: EditText
) : (AlertBuilder<out DialogInterface>) -> Unit {

    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.apply {
            isCancelable = false
            titleResource = R.string.dialog_title_enter_email
            customView = layout
            positiveButton(R.string.dialog_button_send) {
                if (AppUtils.isClickAllowed()) {
                    KeyboardHelper.hideKeyboard(fragment.requireContext(), editTextEmail)

                    // The same trimmed text is both checked and passed on, so surrounding spaces
                    // never reach getEmail.
                    if (EmailValidator.isValid(editTextEmail.text.trim().toString())) {
                        fragment.getEmail(editTextEmail.text.toString().trim())
                    }
                }
            }
            negativeButton(R.string.dialog_button_cancel) {
                KeyboardHelper.hideKeyboard(fragment.requireContext(), editTextEmail)
            }
        }

    }
}
