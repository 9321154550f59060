package sk.dravolin.vrp.util.extensions

import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

/**
 * Calls [block] with the new text every time the text of this field has changed.
 */
fun EditText.afterTextChanged(block: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            block(editable.toString())
        }
    })
}

/**
 * Keeps a text field on one line: a line break typed (or pasted) into it is removed and the field's IME action
 * (from its imeOptions) is performed instead.
 */
fun EditText.applyImeAction() {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            if (editable != null && editable.any { it == '\n' || it == '\r' }) {
                editable.replace(0, editable.length, editable.filterNot { it == '\n' || it == '\r' })
                onEditorAction(imeOptions and EditorInfo.IME_MASK_ACTION)
            }
        }
    })
}

/**
 * Calls [action] when the IME action [imeAction] is performed on this field.
 */
fun EditText.setOnImeAction(imeAction: Int, action: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == imeAction) {
            action()
            true
        } else {
            false
        }
    }
}

/**
 * @return The text of this view as a String
 */
fun TextView.getLabelText(): String = text.toString()

/**
 * @return Whether the field holds no text other than whitespace
 */
fun EditText.isEmpty(): Boolean = text.isNullOrBlank()
