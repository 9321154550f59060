/*
 * Base class for rows of the payment schedule list: each subclass fixes a view type in its
 * constructor and binds its own data into a view holder. Items are Serializable, so they can be
 * serialized together with their fields.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.item;

import android.support.v7.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public abstract class PaymentScheduleItem implements Serializable {
    /**
     * Fixed at construction; the subclasses shown use 1 for headers and 3 for foreign-currency
     * rows.
     */
    private final int viewType;

    static {
        // Creates a companion instance and discards it; nothing else is done at class
        // initialization.
        new PaymentScheduleItemCompanion(null);
    }

    public final int getViewType() {
        return this.viewType;
    }

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, int position);

    public PaymentScheduleItem(int viewType) {
        this.viewType = viewType;
    }

    public static final class PaymentScheduleItemCompanion {
        private PaymentScheduleItemCompanion() {
        }

        public PaymentScheduleItemCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
