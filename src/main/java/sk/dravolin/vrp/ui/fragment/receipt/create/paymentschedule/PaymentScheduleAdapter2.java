/*
 * Lists the receipt items in a RecyclerView. Each row shows the name, the unit price after
 * discount, the quantity followed by a multiplication sign, and the item total, formatted in the
 * locale LocaleManager supplies. setItems swaps the list and redraws all rows; a null list shows
 * none. Row holders extend a swipe-open holder that reveals a delete view on the end side only.
 * Kotlin Intrinsics checks throw on a null parameter or a failed view lookup.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import atownsend.swipeopenhelper.BaseSwipeOpenViewHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import sk.pelrira.crp.client.responses.dto.AReceiptItemDto;
import sk.pelrira.crp.client.responses.dto.AReceiptItemWithQuantityAndDiscountDtoV2;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.core.common.receipt.ReceiptItem;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.util.NumberFormatter;
import sk.dravolin.vrp.util.ReceiptUtils;

public final class PaymentScheduleAdapter2 extends RecyclerView.Adapter<PaymentScheduleAdapter2.ItemViewHolder> {
    /**
     * Handed to every holder so that each row formats its numbers with the same locale source.
     */
    private final LocaleManager localeManager;

    /**
     * Held by reference and may be null before setItems runs, in which case getItemCount reports
     * zero rows.
     */
    private List<ReceiptItem> items;

    static {
        new Companion(null);
    }

    @Override
    public int getItemCount() {
        return (this.items != null ? this.items.size() : 0);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Inflates without attaching to parent, because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_receipt_overview, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return (new ItemViewHolder(view, this.localeManager));
    }

    public final void setItems(List<ReceiptItem> items) {
        this.items = items;
        // Rebinds every visible row at once; there is no per-item change notification.
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // With a null list the count is zero, so this branch only guards the lookup; bindItem
        // accepts a null item.
        holder.bindItem(this.items != null ? items.get(position) : null);
    }

    public PaymentScheduleAdapter2(LocaleManager localeManager) {
        super();
        Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");

        this.localeManager = localeManager;
    }

    public static final class ItemViewHolder extends BaseSwipeOpenViewHolder {
        private final View itemView;
        private final LocaleManager localeManager;

        /**
         * Tolerates a null item or a null item DTO: the name is then cleared and the quantity
         * formatter receives null. The unit price and total helpers get the item as is. The locale
         * is fetched anew for each of the three number fields. For example, quantity 2 shows as
         * the formatted number followed by " ×".
         */
        public final void bindItem(ReceiptItem item) {
            TextView nameView = (TextView) this.itemView.findViewById(ViewIds.textViewItemName);
            Intrinsics.checkExpressionValueIsNotNull(nameView, "view.textViewItemName");
            BigDecimal quantity = null;
            AReceiptItemDto itemDto;
            String receiptItemName;
            if (item != null && (itemDto = item.getReceiptItemDto()) != null) {
                receiptItemName = itemDto.getReceiptItemName();
            } else {
                receiptItemName = null;
            }
            nameView.setText(receiptItemName);

            TextView unitPriceView = (TextView) this.itemView.findViewById(ViewIds.textViewItemUnitPrice);
            Intrinsics.checkExpressionValueIsNotNull(unitPriceView, "view.textViewItemUnitPrice");
            Locale unitPriceLocale = this.localeManager.getLocale(this.itemView.getContext());
            Intrinsics.checkExpressionValueIsNotNull(unitPriceLocale, "localeManager.getReceiptLocale(view.context)");
            unitPriceView.setText(NumberFormatter.formatTwoToFourDecimals(unitPriceLocale, ReceiptUtils.getUnitPriceAfterDiscount(item)));

            TextView quantityView = (TextView) this.itemView.findViewById(ViewIds.textViewItemQuantity);
            Intrinsics.checkExpressionValueIsNotNull(quantityView, "view.textViewItemQuantity");
            Locale quantityLocale = this.localeManager.getLocale(this.itemView.getContext());
            Intrinsics.checkExpressionValueIsNotNull(quantityLocale, "localeManager.getReceiptLocale(view.context)");
            if (item != null) {
                AReceiptItemWithQuantityAndDiscountDtoV2 quantityDto = item.getReceiptItemDto();
                if (quantityDto != null) {
                    quantity = quantityDto.getQuantity();
                }
            }
            quantityView.setText(Intrinsics.stringPlus(NumberFormatter.formatDecimal(quantityLocale, quantity), " \u00d7"));

            TextView totalPriceView = (TextView) this.itemView.findViewById(ViewIds.textViewItemTotalPrice);
            Intrinsics.checkExpressionValueIsNotNull(totalPriceView, "view.textViewItemTotalPrice");
            Locale totalPriceLocale = this.localeManager.getLocale(this.itemView.getContext());
            Intrinsics.checkExpressionValueIsNotNull(totalPriceLocale, "localeManager.getReceiptLocale(view.context)");
            totalPriceView.setText(NumberFormatter.formatTwoToFourDecimals(totalPriceLocale, ReceiptUtils.getItemTotal(item)));
        }

        @Override
        public View getSwipeView() {
            // Returns the row's frame layout as the view the swipe helper moves.
            View swipeView = (View) ((View) this.itemView.findViewById(ViewIds.frameLayoutReceiptItem));
            Intrinsics.checkExpressionValueIsNotNull(swipeView, "view.frameLayoutReceiptItem");
            return swipeView;
        }

        @Override
        public float getStartHiddenViewSize() {
            // Zero means the start side has no hidden view to reveal.
            return 0.0F;
        }

        @Override
        public float getEndHiddenViewSize() {
            // Uses the delete view's measured width, which is zero until a layout pass has
            // measured that view.
            TextView deleteView = (TextView) this.itemView.findViewById(ViewIds.textViewDelete);
            Intrinsics.checkExpressionValueIsNotNull(deleteView, "view.textViewDelete");
            return (float) deleteView.getMeasuredWidth();
        }

        public ItemViewHolder(View view, LocaleManager localeManager) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");

            this.itemView = view;
            this.localeManager = localeManager;
        }

    }

    /**
     * Has no members. The public constructor only delegates to the private one and ignores its
     * marker argument.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
