/*
 * Lists the items of a receipt being created as swipeable rows showing name, discounted unit
 * price, quantity and line total in the locale LocaleManager reports. setItems swaps the whole
 * backing list, and onCreateViewHolder builds holders that share the adapter's locale manager,
 * receipt kind and delete callback. Each holder wires its click listeners once and reads the item
 * last passed to bind. A tap on the row opens the item detail screen in edit mode, and a tap on
 * the delete label revealed by swiping calls the callback with the item and its adapter position.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import atownsend.swipeopenhelper.BaseSwipeOpenViewHolder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.core.common.receipt.ReceiptItem;
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind;
import sk.dravolin.vrp.ui.activity.CActivityNewReceiptItemDetail;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.NumberFormatter;
import sk.dravolin.vrp.util.ReceiptUtils;

/**
 * Recycler view adapter for items displayed in the grid overview
 */
public final class ReceiptGridAdapter extends RecyclerView.Adapter<ReceiptGridAdapter.GridViewHolder> {

  public static final class GridViewHolder extends BaseSwipeOpenViewHolder {

    /**
     * Set by bind and read by the listeners attached in the constructor; it is null before the
     * first bind or after bind receives null.
     */
    private ReceiptItem item;

    private final View rootView;
    private final LocaleManager localeManager;
    private final Function2<ReceiptItem, Integer, Unit> onDeleteClick;
    private final ReceiptItemKind receiptType;

    /**
     * The wildcard parameter accepts a callback declared on supertypes, and the unchecked
     * narrowing cast holds because the holder only invokes it with a ReceiptItem and an Integer.
     */
    @SuppressWarnings("unchecked")
    public GridViewHolder(@NonNull final View view, @NonNull final LocaleManager localeManager,
        @NonNull final Function2<? super ReceiptItem, ? super Integer, Unit> onDeleteClick,
        @NonNull final ReceiptItemKind type) {
      super(view);
      this.rootView = view;
      this.localeManager = localeManager;
      this.onDeleteClick = (Function2<ReceiptItem, Integer, Unit>) onDeleteClick;
      this.receiptType = type;

      ((RelativeLayout) view.findViewById(ViewIds.relativeLayoutReceiptItem)).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          // Both actions are gated by AppUtils.isClickAllowed, and each does nothing when that
          // returns false or no item is bound.
          if (AppUtils.isClickAllowed()) {
            if (item != null) {
              CActivityNewReceiptItemDetail.Companion.start(rootView.getContext(), item, receiptType, EditMode.EDIT, "CFragmentNewReceiptGrid");
            }
          }
        }
      });

      ((AppCompatTextView) rootView.findViewById(ViewIds.textViewDelete)).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          if (AppUtils.isClickAllowed()) {
            if (item != null) {
              // The position is read at tap time, so it reflects moves since binding and can be
              // RecyclerView.NO_POSITION if the holder has no settled adapter position.
              onDeleteClick.invoke(item, getAdapterPosition());
            }
          }
        }
      });
    }

    /**
     * Refreshes all four labels from item. A space and a multiplication sign follow the formatted
     * quantity, and the line total comes from ReceiptUtils.getItemTotal rather than being computed
     * here.
     */
    public final void bind(@Nullable final ReceiptItem item) {
      this.item = item;
      ((AppCompatTextView) rootView.findViewById(ViewIds.textViewItemName)).setText(
          item != null && item.getReceiptItemDto() != null ? item.getReceiptItemDto().getReceiptItemName() : null);
      ((AppCompatTextView) rootView.findViewById(ViewIds.textViewItemUnitPrice)).setText(
          NumberFormatter.formatTwoToFourDecimals(localeManager.getLocale(rootView.getContext()),
              ReceiptUtils.getUnitPriceAfterDiscount(item)));
      ((AppCompatTextView) rootView.findViewById(ViewIds.textViewItemQuantity)).setText(
          NumberFormatter.formatDecimal(localeManager.getLocale(rootView.getContext()),
              item != null && item.getReceiptItemDto() != null ? item.getReceiptItemDto().getQuantity() : null) + " \u00d7");
      ((AppCompatTextView) rootView.findViewById(ViewIds.textViewItemTotalPrice)).setText(
          NumberFormatter.formatTwoToFourDecimals(localeManager.getLocale(rootView.getContext()),
              ReceiptUtils.getItemTotal(item)));
    }

    @Override
    public float getStartHiddenViewSize() {
      // Reports no hidden view on the start side; only the end side, holding the delete label, has
      // content to reveal.
      return 0;
    }

    @Override
    public float getEndHiddenViewSize() {
      // The open distance equals the delete label's measured width, which is zero until that view
      // has been measured.
      return ((AppCompatTextView) rootView.findViewById(ViewIds.textViewDelete)).getMeasuredWidth();
    }

    @Override
    public View getSwipeView() {
      // Gives the frame layout as the view moved during a swipe, separate from the delete label
      // whose width sets how far it opens.
      return rootView.findViewById(ViewIds.frameLayoutReceiptItem);
    }
  }

  private final Function2<ReceiptItem, Integer, Unit> onDeleteClick;
  private final LocaleManager localeManager;
  private List<ReceiptItem> setItems;
  private final ReceiptItemKind receiptType;

  @SuppressWarnings("unchecked")
  public ReceiptGridAdapter(@NonNull LocaleManager localeManager, @NonNull ReceiptItemKind receiptType,
      @NonNull final Function2<? super ReceiptItem, ? super Integer, Unit> onDeleteClick) {
    this.localeManager = localeManager;
    this.receiptType = receiptType;
    this.onDeleteClick = (Function2<ReceiptItem, Integer, Unit>) onDeleteClick;
  }

  /**
   * Setting the list of items in the adapter
   *
   * @param setItems list of items displayed in the grid overview
   */
  @SuppressLint("NotifyDataSetChanged")
  public final void setItems(@Nullable final List<ReceiptItem> setItems) {
    // Keeps the given reference and redraws every row; null empties the grid because getItemCount
    // then reports zero.
    this.setItems = setItems;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull final GridViewHolder holder, final int position) {
    final ReceiptItem item = setItems != null ? setItems.get(position) : null;
    holder.bind(item);
  }

  @Override
  public int getItemCount() {
    return setItems != null ? setItems.size() : 0;
  }

  @NonNull
  @Override
  public GridViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int type) {
    final View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_receipt_overview, parent, false);
    return new GridViewHolder(convertView, localeManager, onDeleteClick, receiptType);
  }
}
