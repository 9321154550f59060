/*
 * Kotlin Function1 singleton that handles the OK button of the no-receipts dialog configured by
 * NoReceiptsDialogInit. It only rejects a null dialog and returns Unit, so pressing OK does
 * nothing beyond the dialog closing on its own button press.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.refund;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoReceiptsDialogDismissListener extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    public static final NoReceiptsDialogDismissListener INSTANCE = new NoReceiptsDialogDismissListener();

    NoReceiptsDialogDismissListener() {
        super(1);
    }

    @Override
    public final Unit invoke(DialogInterface dialogInterface) {
        Intrinsics.checkParameterIsNotNull(dialogInterface, "it");
        return Unit.INSTANCE;
    }
}
