/*
 * Click handler for the OK button that only checks its dialog argument for null and returns Unit,
 * so it does no work of its own; INSTANCE is the one shared object.
 */
package sk.dravolin.vrp.ui.fragment.settings.categories;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OkClickAction extends Lambda<Unit> implements Function1<DialogInterface, Unit> {

    public static final OkClickAction INSTANCE = new OkClickAction();

    OkClickAction() {
        super(1);
    }

    @Override
    public final Unit invoke(DialogInterface it) {
        // Throws if the dialog passed in is null.
        Intrinsics.checkParameterIsNotNull(it, "it");
        return Unit.INSTANCE;
    }
}
