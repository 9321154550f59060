/*
 * Wraps ReceiptUtils.getItemTotal as a Kotlin one-argument function, so calculateTotalPrice can
 * map a sequence of receipt items to their totals through the shared INSTANCE.
 */
package sk.dravolin.vrp.util;

import java.math.BigDecimal;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.dravolin.vrp.core.common.receipt.ReceiptItem;

final class ItemTotalFunction extends Lambda<BigDecimal> implements Function1<ReceiptItem, BigDecimal> {
    public static final ItemTotalFunction INSTANCE = new ItemTotalFunction();

    ItemTotalFunction() {
        // Arity one, matching Function1.
        super(1);
    }

    @Override
    public final BigDecimal invoke(ReceiptItem it) {
        // A null item throws here before getItemTotal is reached.
        Intrinsics.checkParameterIsNotNull(it, "it");
        return ReceiptUtils.getItemTotal(it);
    }
}
