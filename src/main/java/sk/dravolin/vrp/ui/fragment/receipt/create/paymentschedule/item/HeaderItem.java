/*
 * Shows a section header row in the payment schedule list. A HeaderItem stores a string resource
 * id and view type 1, and bindViewHolder hands the id to a HeaderViewHolder, which sets it as the
 * text of the header view. The factory inflates the header layout for new holders.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.item;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;

public final class HeaderItem extends PaymentScheduleItem {
    public static final HeaderItem.HeaderItemFactory factory = new HeaderItem.HeaderItemFactory(null);
    /**
     * String resource id passed to setText(int), so it must name an existing string resource.
     */
    private final int headerResId;

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a HeaderViewHolder is skipped without error.
        HeaderViewHolder viewHolder = (HeaderViewHolder) (!(holder instanceof HeaderViewHolder) ? null : holder);
        if (viewHolder != null) {
            viewHolder.bind(this.headerResId);
        }
    }

    public HeaderItem(int headerResId) {
        // View type 1, returned by getViewType.
        super(1);
        this.headerResId = headerResId;
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public HeaderViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.rootView = view;
        }

        /**
         * setText(int) looks the resource up in the view's context, so the text follows that
         * context's language.
         */
        public final void bind(int headerResId) {
            ((AppCompatTextView) this.rootView.findViewById(ViewIds.textViewHeader)).setText(headerResId);
        }
    }

    public static final class HeaderItemFactory {
        private HeaderItemFactory() {
        }

        public HeaderItemFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final HeaderViewHolder create(ViewGroup parent) {
            // attachToRoot is false so the RecyclerView, not this factory, adds the row to the
            // parent.
            View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.item_ps_header, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new HeaderItem.HeaderViewHolder(view);
        }
    }
}
