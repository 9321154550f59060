/*
 * Handles the No button of the dialog built by ConfirmDialogConfig by finishing the activity that
 * hosts that config's fragment.
 */
package sk.dravolin.vrp.ui.fragment.applications;

import android.content.DialogInterface;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoClickListener extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
	final ConfirmDialogConfig this$1;
	NoClickListener(ConfirmDialogConfig config) {
		super(1);
		this.this$1 = config;
	}

	public final void onNoClicked(DialogInterface it) {
		Intrinsics.checkParameterIsNotNull(it, "it");
		// requireActivity throws IllegalStateException if the fragment is no longer attached when
		// the button is clicked.
		this.this$1.fragment.requireActivity().finish();
	}

	@Override
	public Unit invoke(DialogInterface dialog) {
		this.onNoClicked(dialog);
		return Unit.INSTANCE;
	}
}
