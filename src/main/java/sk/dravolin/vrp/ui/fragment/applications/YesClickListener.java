/*
 * Handles the Yes button of the ConfirmDialogConfig dialog by passing that config's fragment and
 * file name to ApplicationNewFragment.onPrintFile.
 */
package sk.dravolin.vrp.ui.fragment.applications;

import android.content.DialogInterface;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class YesClickListener extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
	YesClickListener(ConfirmDialogConfig config) {
		super(1);
		this.config = config;
	}
	final ConfirmDialogConfig config;

	public final void onYesClicked(DialogInterface it) {
		Intrinsics.checkParameterIsNotNull(it, "it");
		// The file name is the one captured when the dialog was configured, not looked up again at
		// click time.
		ApplicationNewFragment.onPrintFile(this.config.fragment,this.config.fileName);
	}

	@Override
	public Unit invoke(DialogInterface dialog) {
		this.onYesClicked(dialog);
		return Unit.INSTANCE;
	}
}
