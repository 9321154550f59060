/*
 * Dialog content offering two tappable text options, one that calls onAddPaymentType and one that
 * calls onAddForeignCurrency on an optional listener. Each tap notifies the listener first and
 * then dismisses the dialog given through setDialog, skipping either step when its target is null.
 * Views are fetched through a lazily built id-to-view cache.
 */
package sk.dravolin.vrp.ui.customview.payment;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.dialog.base.DialogContent;

public final class AddPaymentTypeView extends LinearLayout implements DialogContent {
    /**
     * Null until setDialog runs; taps then notify the listener without dismissing.
     */
    private Dialog dialog;
    private final AddPaymentTypeListener listener;
    private HashMap viewCache;

    // Default-argument bridge: bit 2 defaults the listener, bit 4 the attribute set, bit 8 the style
    public AddPaymentTypeView(Context context, AddPaymentTypeListener addPaymentTypeListener, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? null : addPaymentTypeListener, (i2 & 4) != 0 ? null : attributeSet, (i2 & 8) != 0 ? 0 : i);
    }

    /**
     * Context must be non-null, checked after the superclass constructor; the listener may be
     * null. The layout is inflated before the option views are looked up.
     */
    public AddPaymentTypeView(Context context, AddPaymentTypeListener addPaymentTypeListener, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.listener = addPaymentTypeListener;
        LayoutInflater.from(context).inflate(R.layout.add_payment_type, this, true);
        ((AppCompatTextView) findCachedView(ViewIds.textViewAddPaymentType)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The listener runs while the dialog is still showing; dismissal follows.
                AddPaymentTypeListener currentListener = AddPaymentTypeView.this.listener;
                if (currentListener != null) {
                    currentListener.onAddPaymentType();
                }
                Dialog currentDialog = AddPaymentTypeView.this.dialog;
                if (currentDialog != null) {
                    currentDialog.dismiss();
                }
            }
        });
        ((AppCompatTextView) findCachedView(ViewIds.textViewAddForeignCurrency)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                AddPaymentTypeListener currentListener = AddPaymentTypeView.this.listener;
                if (currentListener != null) {
                    currentListener.onAddForeignCurrency();
                }
                Dialog currentDialog = AddPaymentTypeView.this.dialog;
                if (currentDialog != null) {
                    currentDialog.dismiss();
                }
            }
        });
    }

    /**
     * Finds a view by id once and caches it; a missing view is stored as null and searched again
     * on the next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * The view itself is the dialog content.
     */
    @Override
    public View getContent() {
        return this;
    }

    /**
     * Keeps the dialog that both options close; null is rejected by the parameter check.
     */
    @Override
    public void setDialog(Dialog dialog) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        this.dialog = dialog;
    }
}
