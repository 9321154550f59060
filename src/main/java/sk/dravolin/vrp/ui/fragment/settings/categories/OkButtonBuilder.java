/*
 * Function object that, applied to an Anko AlertBuilder, adds an OK positive button whose click
 * runs OkClickAction; the shared INSTANCE lets callers pass it without creating a new lambda each
 * time.
 */
package sk.dravolin.vrp.ui.fragment.settings.categories;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.anko.AlertBuilder;

final class OkButtonBuilder extends Lambda<Unit> implements Function1<AlertBuilder<? extends DialogInterface>, Unit> {

    public static final OkButtonBuilder INSTANCE = new OkButtonBuilder();

    OkButtonBuilder() {
        // Arity 1, matching Function1.
        super(1);
    }

    @Override
    public final Unit invoke(AlertBuilder<? extends DialogInterface> receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        receiver.positiveButton(android.R.string.ok, OkClickAction.INSTANCE);
        return Unit.INSTANCE;
    }
}
