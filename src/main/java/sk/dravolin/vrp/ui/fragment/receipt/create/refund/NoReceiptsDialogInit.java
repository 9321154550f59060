package sk.dravolin.vrp.ui.fragment.receipt.create.refund;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoReceiptsDialogInit extends Lambda implements Function1<i.a.a.a_2<? extends DialogInterface>, Unit> {
    public static final NoReceiptsDialogInit INSTANCE = new NoReceiptsDialogInit();

    NoReceiptsDialogInit() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((i.a.a.a_2) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(i.a.a.a_2<? extends DialogInterface> alertBuilder) {
        Intrinsics.b(alertBuilder, "$receiver");
        alertBuilder.a(android.R.string.ok, NoReceiptsDialogDismissListener.INSTANCE);
    }
}
