/*
 * Sets up the alert that ReceiptNumberFragment.searchReceipt shows when the receipt number field
 * is empty. Applied to Anko's AlertBuilder, it adds one positive button with the platform OK
 * label, handled by the shared ReceiptNumberDialogDismissListener instance. The single INSTANCE
 * holds no state, so one object serves every such dialog.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.refund;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.anko.AlertBuilder;

final class ReceiptNumberDialogInit extends Lambda<Unit> implements Function1<AlertBuilder<? extends DialogInterface>, Unit> {
    public static final ReceiptNumberDialogInit INSTANCE = new ReceiptNumberDialogInit();

    ReceiptNumberDialogInit() {
        super(1);
    }

    @Override
    public final Unit invoke(AlertBuilder<? extends DialogInterface> alertBuilder) {
        Intrinsics.checkParameterIsNotNull(alertBuilder, "$receiver");
        alertBuilder.positiveButton(android.R.string.ok, ReceiptNumberDialogDismissListener.INSTANCE);
        return Unit.INSTANCE;
    }
}
