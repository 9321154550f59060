/*
 * Sets up an alert with the system warning icon and a single OK button handled by
 * DismissOkAltListener; invoke forwards the builder to configureDialog and returns Unit.
 */
package sk.dravolin.vrp.ui.fragment.applications;

import android.content.DialogInterface;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.anko.AlertBuilder;

final class IconOkAltDialogConfig extends Lambda<Unit> implements Function1<AlertBuilder<? extends DialogInterface>, Unit> {
	/**
	 * Holds no state, so this one instance can be passed to every alert needing this setup.
	 */
	public static final IconOkAltDialogConfig INSTANCE = new IconOkAltDialogConfig();
	IconOkAltDialogConfig() {
		super(1);
	}

	public final void configureDialog(AlertBuilder<? extends DialogInterface> $receiver) {
		Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
		$receiver.setIconResource(android.R.drawable.ic_dialog_alert);
		$receiver.positiveButton(android.R.string.ok, DismissOkAltListener.INSTANCE);
	}

	@Override
	public Unit invoke(AlertBuilder<? extends DialogInterface> builder) {
		this.configureDialog(builder);
		return Unit.INSTANCE;
	}
}
