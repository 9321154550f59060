package sk.dravolin.vrp.dialog.base;

import android.app.Dialog;
import android.view.View;

/**
 * Supplies a dialog's body view; FilterDialogFragment calls setDialog before getContent.
 */
public interface DialogContent {
	/**
	 * Returns content view
	 * @return content view
	 */
	View getContent();

	/**
	 * Sets the dialog for content to access
	 * @param dialog Dialog with which is this dialog content
	 */
	void setDialog(Dialog dialog);
}
