package sk.dravolin.vrp.util2;

import android.text.InputType;
import android.widget.EditText;

public final class EditTextExtensions {
    public static final void disableSuggestions(EditText $receiver) {
        $receiver.setInputType($receiver.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

}
