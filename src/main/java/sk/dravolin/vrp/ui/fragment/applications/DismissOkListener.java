/*
 * Shared stateless OK handler used by IconOkDialogConfig; invoke forwards to onButtonClicked,
 * which only null-checks the dialog.
 */
package sk.dravolin.vrp.ui.fragment.applications;

import android.content.DialogInterface;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DismissOkListener extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
	/**
	 * One instance suffices because the listener holds no state.
	 */
	public static final DismissOkListener INSTANCE = new DismissOkListener();
	DismissOkListener() {
		super(1);
	}

	// Nothing to do: the dialog simply closes.
	public final void onButtonClicked(DialogInterface it) {
		Intrinsics.checkParameterIsNotNull(it, "it");
	}

	@Override
	public Unit invoke(DialogInterface dialog) {
		this.onButtonClicked(dialog);
		return Unit.INSTANCE;
	}
}
