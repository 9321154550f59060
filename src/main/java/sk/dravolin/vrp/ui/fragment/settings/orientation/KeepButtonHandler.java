/*
 * Stateless one-argument callback used as the keep button of the orientation change dialog,
 * returning Unit; one shared INSTANCE serves every dialog because it holds no state.
 */
package sk.dravolin.vrp.ui.fragment.settings.orientation;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class KeepButtonHandler extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    public static final KeepButtonHandler INSTANCE = new KeepButtonHandler();

    KeepButtonHandler() {
        // The 1 is the arity that Lambda reports.
        super(1);
    }

    // The keep button only closes the dialog.
    public final void handleDismiss(DialogInterface it) {
    }

    @Override
    public Unit invoke(DialogInterface dialogInterface) {
        this.handleDismiss(dialogInterface);
        return Unit.INSTANCE;
    }
}
