package sk.dravolin.vrp.dialog.bottomsheet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sk.dravolin.vrp.dialog.base.DialogContent;

/**
 * Bottom sheet showing a custom content view (the bottom-sheet twin of FilterDialogFragment).
 */
@SuppressLint("ValidFragment")
public final class CustomViewBottomSheetDialog extends BottomSheetDialogFragment {

    private final DialogContent content;

    public CustomViewBottomSheetDialog(DialogContent content) {
        super();
        this.content = content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content.setDialog(getDialog());
        return content.getContent();
    }
}
