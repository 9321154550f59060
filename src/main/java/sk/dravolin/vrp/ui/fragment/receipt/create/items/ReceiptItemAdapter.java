/*
 * Shows the line items of a receipt as RecyclerView rows. Each row shows the item name, the
 * quantity followed by a multiplication sign, and the unit and total price with VAT formatted in
 * the locale supplied by LocaleManager. It also shows a type label only when the item has a type.
 * The list arrives through setItems. The adapter hands its locale manager and click callback to
 * every view holder it creates, and each holder rebinds its row and its click target on every
 * bind.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.items;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Locale;

import sk.pelrira.crp.client.model.enumerates.EReceiptItemTypeDto;
import sk.pelrira.crp.client.responses.dto.CReceiptItemListDtoV4;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.util.NumberFormatter;

public final class ReceiptItemAdapter extends RecyclerView.Adapter<ReceiptItemAdapter.ReceiptItemViewHolder> {

    /**
     * Passed to every view holder, which asks it for the locale once per formatted number on each
     * bind.
     */
    private final LocaleManager localeManager;
    /**
     * Called with the row's item when the row is tapped; the returned Unit is ignored.
     */
    private final Function1<CReceiptItemListDtoV4, Unit> onItemClicked;

    /**
     * Null until setItems is called; while null, getItemCount reports zero rows.
     */
    private List<? extends CReceiptItemListDtoV4> items;

    public ReceiptItemAdapter(LocaleManager localeManager, Function1<? super CReceiptItemListDtoV4, Unit> onItemClicked) {
        super();
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(onItemClicked, "onItemClicked");
        this.localeManager = localeManager;
        // The cast lets the field, typed for exactly CReceiptItemListDtoV4, hold a callback
        // declared for any supertype of it.
        this.onItemClicked = (Function1) onItemClicked;
    }

    /**
     * Keeps the given list reference itself and redraws every row; passing null empties the list.
     */
    public final void setItems(List<? extends CReceiptItemListDtoV4> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ReceiptItemViewHolder holder, int position) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(holder, "holder");
        List<? extends CReceiptItemListDtoV4> items = this.items;
        // RecyclerView only asks for positions below getItemCount, so get is in range whenever the
        // list is non-null.
        holder.bind(items != null ? (CReceiptItemListDtoV4) items.get(position) : null);
    }

    @Override
    public int getItemCount() {
        List<? extends CReceiptItemListDtoV4> items = this.items;
        return items != null ? items.size() : 0;
    }

    @Override
    public ReceiptItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout parameters.
        View view = inflater.inflate(R.layout.item_refund_receipt_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new ReceiptItemViewHolder(view, localeManager, onItemClicked);
    }

    public static final class ReceiptItemViewHolder extends RecyclerView.ViewHolder {

        private final View view;
        private final LocaleManager localeManager;
        private final Function1<CReceiptItemListDtoV4, Unit> onItemClicked;

        public ReceiptItemViewHolder(View view, LocaleManager localeManager, Function1<? super CReceiptItemListDtoV4, Unit> onItemClicked) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");
            Intrinsics.checkParameterIsNotNull(onItemClicked, "onItemClicked");
            this.view = view;
            this.localeManager = localeManager;
            this.onItemClicked = (Function1) onItemClicked;
        }

        /**
         * Looks up each child view with findViewById on every call, so a recycled row is fully
         * overwritten. A null item leaves the name and type label empty and hides the type view.
         */
        public final void bind(CReceiptItemListDtoV4 item) {
            ((AppCompatTextView) view.findViewById(ViewIds.textViewItemName)).setText(item != null ? item.getItemName() : null);
            AppCompatTextView appCompatTextView = ((AppCompatTextView) view.findViewById(ViewIds.textViewItemQuantity));
            Locale locale = localeManager.getLocale(view.getContext());
            Intrinsics.checkExpressionValueIsNotNull(locale, "localeManager.getReceiptLocale(view.context)");
            // The quantity text ends with a space and a multiplication sign, so the row reads as
            // quantity times unit price.
            appCompatTextView.setText(NumberFormatter.formatDecimal(locale, item != null ? item.getQuantity() : null) + " \u00d7");

            AppCompatTextView appCompatTextView1 = ((AppCompatTextView) view.findViewById(ViewIds.textViewItemUnitPrice));
            Locale locale1 = localeManager.getLocale(view.getContext());
            Intrinsics.checkExpressionValueIsNotNull(locale1, "localeManager.getReceiptLocale(view.context)");
            appCompatTextView1.setText(NumberFormatter.formatTwoToFourDecimals(locale1, item != null ? item.getUnitPriceWithVat() : null));

            AppCompatTextView appCompatTextView2 = ((AppCompatTextView) view.findViewById(ViewIds.textViewItemTotalPrice));
            Locale locale2 = localeManager.getLocale(view.getContext());
            Intrinsics.checkExpressionValueIsNotNull(locale2, "localeManager.getReceiptLocale(view.context)");
            appCompatTextView2.setText(NumberFormatter.formatTwoToFourDecimals(locale2, item != null ? item.getTotalPriceWithVat() : null));

            AppCompatTextView appCompatTextView3 = ((AppCompatTextView) view.findViewById(ViewIds.textViewItemType));
            Intrinsics.checkExpressionValueIsNotNull(appCompatTextView3, "view.textViewItemType");
            // GONE rather than INVISIBLE, so a row without a type takes no space for the label.
            appCompatTextView3.setVisibility((item != null ? item.getType() : null) != null ? View.VISIBLE : View.GONE);
            EReceiptItemTypeDto type = item != null ? item.getType() : null;
            String typeLabel = null;
            if (type != null) {
                Context context = view.getContext();
                // Each listed type maps to its own string resource. Any other value leaves
                // typeLabel null, so the label view stays visible but shows no text.
                switch (type) {
                    case POSITIVE:
                        typeLabel = context.getString(R.string.text_label_positive_type);
                        break;
                    case NEGATIVE:
                        typeLabel = context.getString(R.string.text_label_negative_type);
                        break;
                    case REFUND:
                        typeLabel = context.getString(R.string.text_label_refund);
                        break;
                    case CORRECTION:
                        typeLabel = context.getString(R.string.text_label_correction);
                        break;
                    case ADVANCE:
                        typeLabel = context.getString(R.string.text_label_advance);
                        break;
                    case DEDUCTED_ADVANCE:
                        typeLabel = context.getString(R.string.text_label_deducted_advance_type);
                        break;
                    case VOUCHER_EXCHANGE:
                        typeLabel = context.getString(R.string.text_label_voucher_exchange_type);
                        break;
                    default:
                        break;
                }
            }
            ((AppCompatTextView) view.findViewById(ViewIds.textViewItemType)).setText(typeLabel);
            ((RelativeLayout) view.findViewById(ViewIds.relativeLayoutRefundItem)).setOnClickListener((v) -> onItemClicked.invoke(item));
        }

    }

    /**
     * Holds no members; the private constructor blocks instantiation.
     */
    public static final class Companion {
        private Companion() {
        }

    }

}
