/*
 * Sets up a yes/no confirmation alert for ApplicationNewFragment. invoke forwards the builder to
 * configureDialog. That method wires Yes to ApplicationNewFragment.onPrintFile with the stored
 * file name, and No to finishing the hosting activity.
 */
package sk.dravolin.vrp.ui.fragment.applications;

import android.content.DialogInterface;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.anko.AlertBuilder;
import sk.dravolin.vrp.R;

final class ConfirmDialogConfig extends Lambda<Unit> implements Function1<AlertBuilder<? extends DialogInterface>, Unit> {
	/**
	 * The button listeners read both fields only at click time, so the values given here are the
	 * ones used however late the user answers.
	 */
	final ApplicationNewFragment fragment;
	final String fileName;
	ConfirmDialogConfig(ApplicationNewFragment fragment, String fileName) {
		super(1);
		this.fragment = fragment;
		this.fileName = fileName;
	}

	public final void configureDialog(AlertBuilder<? extends DialogInterface> $receiver) {
		Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
		$receiver.positiveButton(R.string.dialog_button_yes, new YesClickListener(this));
		$receiver.negativeButton(R.string.dialog_button_no, new NoClickListener(this));
	}

	@Override
	public Unit invoke(AlertBuilder<? extends DialogInterface> builder) {
		this.configureDialog(builder);
		return Unit.INSTANCE;
	}
}
