/*
 * Ignores its string argument and enables the button only while the edit text's trimmed content
 * passes email validation; a null button is skipped.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail

import android.widget.Button
import android.widget.EditText
import sk.dravolin.vrp.util.validation.EmailValidator

internal class ButtonEnabler(private val button: Button?, private val editText: EditText) : (String) -> Unit {
    override fun invoke(it: String) {
        button?.isEnabled = EmailValidator.isValid(editText.text.toString().trim())
    }
}
