/*
 * A RecyclerView adapter that shows receipts as rows and forwards taps on a row to a
 * caller-supplied callback. setReceipts copies the given list and redraws every row.
 * onCreateViewHolder inflates a row and gives it the locale manager and the callback.
 * onBindViewHolder passes the receipt at each position to the holder's bind, which fills in the
 * date, price, type label and receipt number. A null list shows zero rows. A tap invokes the
 * callback with the bound receipt only when AppUtils.isClickAllowed returns true.
 */
package sk.dravolin.vrp.ui.fragment.receipt.history;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import sk.pelrira.crp.client.model.enumerates.EReceiptTypeNameDto;
import sk.pelrira.crp.client.responses.dto.CReceiptDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.DateTimeFormats;
import sk.dravolin.vrp.util.NumberFormatter;
import sk.dravolin.vrp.util.ReceiptUtils;

public final class ReceiptsHistoryAdapter extends RecyclerView.Adapter<ReceiptsHistoryAdapter.ReceiptViewHolder> {

    private final LocaleManager localeManager;
    private final Function1<CReceiptDto,Unit> onClick;
    private List<CReceiptDto> receipts;

    /**
     * The holder keeps only the row view and looks up its child views on every bind.
     */
    public static final class ReceiptViewHolder extends RecyclerView.ViewHolder {

        private final View rowView;
        private final LocaleManager localeManager;
        private final Function1<CReceiptDto,Unit> onClick;

        public ReceiptViewHolder(View view, LocaleManager localeManager, Function1<? super CReceiptDto,Unit> onClick) {
            super(view);
            this.rowView = view;
            this.localeManager = localeManager;
            // A callback declared for a supertype of CReceiptDto accepts any CReceiptDto, so
            // narrowing the type here keeps every invoke call type-correct.
            this.onClick = (Function1<CReceiptDto,Unit>) onClick;
        }

        public final void bind(CReceiptDto receipt) {
            TextView dateView = rowView.findViewById(ViewIds.textViewReceiptDate);
            Context context = rowView.getContext();
            // When the receipt is null, the formatter receives null instead of a date.
            dateView.setText(DateTimeFormats.formatDateTimeWithSeconds(context, receipt != null ? receipt.getCreateDate() : null));
            TextView priceView = rowView.findViewById(ViewIds.textViewReceiptPrice);
            Locale locale = this.localeManager.getLocale(context);
            // The locale taken here is also used later to format the receipt number, so price and
            // number follow the same locale.
            priceView.setText(NumberFormatter.formatTwoToFourDecimals(locale, receipt != null ? receipt.getPriceWithVat() : null));
            TextView typeView = rowView.findViewById(ViewIds.textViewReceiptType);
            // The discriminator stays null when either the receipt or its type name is missing.
            String discriminator = null;
            if (receipt != null) {
                EReceiptTypeNameDto receiptTypeName = receipt.getReceiptTypeName();
                if (receiptTypeName != null) {
                    discriminator = receiptTypeName.getDiscriminator();
                }
            }
            typeView.setText(ReceiptUtils.getReceiptTypeLabelByDiscriminator(context, discriminator));
            Number receiptNumber = receipt != null ? receipt.getReceiptNumber() : null;
            TextView receiptIdView = this.rowView.findViewById(ViewIds.textViewReceiptId);
            if (receiptNumber != null) {
                receiptIdView.setText(ReceiptUtils.formatFourDigits(locale, receiptNumber.longValue()));
            } else {
                // Clearing the text explicitly keeps a recycled row from showing the previous
                // receipt's number.
                receiptIdView.setText(null);
            }

            ConstraintLayout constraintLayout = (ConstraintLayout) this.rowView.findViewById(ViewIds.constraintLayoutReceiptsHistoryItem);
            // Each bind sets a new listener that replaces the old one, so a tap always reports the
            // receipt bound most recently.
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (AppUtils.isClickAllowed()) {
                        ReceiptViewHolder.this.onClick.invoke(receipt);
                    }
                }
            });
        }
    }

    public static final class ReceiptsHistoryAdapterCompanion {
        private ReceiptsHistoryAdapterCompanion() {
        }
    }

    public ReceiptsHistoryAdapter(LocaleManager localeManager, Function1<? super CReceiptDto,Unit> onClick) {
        this.localeManager = localeManager;
        this.onClick = (Function1<CReceiptDto,Unit>) onClick;
    }

    public final void setReceipts(List<? extends CReceiptDto> list) {
        // toMutableList builds a new list, so later changes to the caller's list do not reach the
        // adapter until setReceipts is called again.
        this.receipts = list != null ? CollectionsKt.toMutableList((Collection) list) : null;
        // This rebinds every visible row instead of animating individual changes.
        super.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ReceiptViewHolder holder, int position) {
        List list = this.receipts;
        // RecyclerView asks only for positions below getItemCount, so get(position) stays within
        // the list.
        holder.bind(list != null ? (CReceiptDto) list.get(position) : null);
    }

    @Override
    public int getItemCount() {
        List list = this.receipts;
        return list != null ? list.size() : 0;
    }

    @Override
    public ReceiptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receipts_history, parent, false);
        return new ReceiptViewHolder(view, localeManager, onClick);
    }

    static {
        new ReceiptsHistoryAdapterCompanion();
    }
}
