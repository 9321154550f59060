/*
 * Shows receipt items gathered by EAN scanning as list rows, each with quantity, name and
 * discounted unit price formatted for the locale LocaleManager reports for the row's context.
 * setItems replaces the backing list and redraws every row. onCreateViewHolder inflates a row and
 * gives it the adapter's LocaleManager and receipt kind. onBindViewHolder hands the item at a
 * position to the holder, whose long press opens the item detail screen in edit mode.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.core.common.receipt.ReceiptItem;
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind;
import sk.dravolin.vrp.ui.activity.CActivityNewReceiptItemDetail;
import sk.dravolin.vrp.util.NumberFormatter;
import sk.dravolin.vrp.util.ReceiptUtils;

/**
 * Recycler view adapter for items obtained by EAN code scanning
 */
public final class ReceiptEanAdapter extends RecyclerView.Adapter<ReceiptEanAdapter.EanViewHolder> {

  public static final class EanViewHolder extends RecyclerView.ViewHolder {

    private final View rootView;
    private final LocaleManager localeManager;
    private final ReceiptItemKind receiptType;

    public EanViewHolder(@NonNull View view, @NonNull final LocaleManager localeManager, @NonNull final ReceiptItemKind receiptType) {
      super(view);
      this.rootView = view;
      this.localeManager = localeManager;
      this.receiptType = receiptType;
    }

    /**
     * Looks up each child view by id on every call and fills it from item. A null item, or one
     * without a DTO, gives the name label null text and passes a null quantity to the formatter,
     * while the price label shows whatever ReceiptUtils returns for that item.
     */
    public final void bind(@Nullable final ReceiptItem item) {
      ((TextView) rootView.findViewById(ViewIds.textViewEanItemQuantity)).setText(
          NumberFormatter.formatDecimal(localeManager.getLocale(rootView.getContext()),
              item != null && item.getReceiptItemDto() != null ? item.getReceiptItemDto().getQuantity() : null));
      ((TextView) rootView.findViewById(ViewIds.textViewEanItemName)).setText(
          item != null && item.getReceiptItemDto() != null ? item.getReceiptItemDto().getReceiptItemName() : null);
      ((TextView) rootView.findViewById(ViewIds.textViewEanItemPrice)).setText(
          NumberFormatter.formatTwoToFourDecimals(localeManager.getLocale(rootView.getContext()),
              ReceiptUtils.getUnitPriceAfterDiscount(item)));

      ((RelativeLayout) rootView.findViewById(ViewIds.relativeLayoutEanItem)).setOnLongClickListener(new View.OnLongClickListener() {
        // Each bind attaches a new listener that captures this call's item, so a recycled row
        // always opens the item it currently shows.
        @Override
        public boolean onLongClick(final View view) {
          if (item != null) {
            CActivityNewReceiptItemDetail.Companion.start(rootView.getContext(), item, receiptType, EditMode.EDIT, "CFragmentNewReceiptEan");
          }
          // True marks the long press as handled even when item is null and nothing is started.
          return true;
        }
      });
    }
  }

  private final LocaleManager localeManager;
  /**
   * Holds the caller's list itself; null means the adapter has no rows.
   */
  private List<ReceiptItem> setItems;
  private final ReceiptItemKind receiptType;

  public ReceiptEanAdapter(@NonNull LocaleManager localeManager, @NonNull  ReceiptItemKind receiptType) {
    this.localeManager = localeManager;
    this.receiptType = receiptType;
  }

  /**
   * Setting the list of items in the adapter
   *
   * @param setItems list of items obtained by EAN scanning
   */
  @SuppressLint("NotifyDataSetChanged")
  public final void setItems(final List<ReceiptItem> setItems) {
    // Only the reference is kept, so later changes to that list are not drawn until the adapter is
    // notified again.
    this.setItems = setItems;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull final EanViewHolder holder, final int position) {
    final ReceiptItem item = setItems != null ? setItems.get(position) : null;
    holder.bind(item);
  }

  @Override
  public int getItemCount() {
    return setItems != null ? setItems.size() : 0;
  }

  @NonNull
  @Override
  public EanViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int type) {
    final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_receipt_ean, parent, false);
    return new EanViewHolder(view, localeManager, receiptType);
  }
}
