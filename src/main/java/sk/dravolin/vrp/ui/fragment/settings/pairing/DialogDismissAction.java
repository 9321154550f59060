/*
 * A Kotlin one-argument function that receives a dialog, does nothing with it and returns Unit,
 * shared through its single INSTANCE.
 */
package sk.dravolin.vrp.ui.fragment.settings.pairing;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DialogDismissAction extends Lambda<Unit> implements Function1<DialogInterface, Unit> {

    public static final DialogDismissAction INSTANCE = new DialogDismissAction();

    DialogDismissAction() {
        // Arity one matches the single DialogInterface parameter.
        super(1);
    }

    @Override
    public Unit invoke(DialogInterface dialog) {
        // S dialógom sa nič nevykonáva
        return Unit.INSTANCE;
    }
}
