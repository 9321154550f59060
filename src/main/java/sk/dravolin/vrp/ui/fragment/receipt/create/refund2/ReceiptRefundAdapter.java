/*
 * Shows a list of receipts for a refund or correction as rows in a RecyclerView. The owner passes
 * a LocaleManager and a click callback to the constructor, then supplies the list through
 * setItems. Each holder that gets created receives that same manager and callback. Binding fills
 * four text views per row with date, cash register code, price and receipt number. A click on the
 * row sends the holder's current adapter position back through the callback.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create.refund2;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Locale;

import sk.pelrira.crp.client.responses.dto.CReceiptWithDkpDtoV4;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.util.DateTimeFormats;
import sk.dravolin.vrp.util.NumberFormatter;

public final class ReceiptRefundAdapter extends RecyclerView.Adapter<ReceiptRefundAdapter.ReceiptViewHolder> {

	private final LocaleManager localeManager;
	private final Function1<Integer, Unit> onItemClicked;
	/**
	 * Null until setItems is called; getItemCount then reports zero, so onBindViewHolder is never
	 * reached while the list is null.
	 */
	private List<? extends CReceiptWithDkpDtoV4> items;

	static {
		new Companion(null);
	}

	public ReceiptRefundAdapter(LocaleManager localeManager, Function1<? super Integer, Unit> onItemClicked) {
		super();
		Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");
		Intrinsics.checkParameterIsNotNull(onItemClicked, "onItemClicked");
		this.localeManager = localeManager;
		this.onItemClicked = (Function1<Integer, Unit>) onItemClicked;
	}

	/**
	 * Stores the given list reference without copying it and redraws every row, so later changes
	 * to the passed list show only after another refresh.
	 */
	public final void setItems(List<? extends CReceiptWithDkpDtoV4> newItems) {
		items = newItems;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(ReceiptViewHolder holder, int position) {
		ReceiptViewHolder viewHolder = holder;
		Intrinsics.checkParameterIsNotNull(viewHolder, "holder");
		// Creates holders with the adapter's own manager and callback, so every row reports clicks
		// to the same owner.
		viewHolder.bind(items != null ? items.get(position) : null);
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public ReceiptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Intrinsics.checkParameterIsNotNull(parent, "parent");
		// Inflated with attachToRoot false because RecyclerView attaches the row to itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_refund_receipt, parent, false);
		Intrinsics.checkExpressionValueIsNotNull(view, "view");
		return new ReceiptViewHolder(view, this.localeManager, this.onItemClicked);
	}

	public static final class ReceiptViewHolder extends RecyclerView.ViewHolder {

		private final LocaleManager localeManager;
		private final Function1<Integer, Unit> onItemClicked;
		private final View view;

		public ReceiptViewHolder(View view, LocaleManager localeManager, Function1<? super Integer, Unit> onItemClicked) {
			super(view);
			Intrinsics.checkParameterIsNotNull(view, "view");
			Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");
			Intrinsics.checkParameterIsNotNull(onItemClicked, "onItemClicked");
			this.view = view;
			this.localeManager = localeManager;
			this.onItemClicked = (Function1<Integer, Unit>) onItemClicked;
		}

		/**
		 * Fills the row's views from item. Each view is looked up again on every call, and the row
		 * click listener is replaced on each bind, so it always belongs to the current binding.
		 */
		public final void bind(CReceiptWithDkpDtoV4 item) {
			final AppCompatTextView dateView = (AppCompatTextView) this.view.findViewById(ViewIds.textViewReceiptDate);
			Intrinsics.checkExpressionValueIsNotNull(dateView, "view.textViewReceiptDate");
			Context context = this.view.getContext();
			Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
			dateView.setText(DateTimeFormats.formatDateTimeWithSeconds(context, item != null ? item.getCreateDate() : null, " - "));
			AppCompatTextView cashRegisterView = (AppCompatTextView) this.view.findViewById(ViewIds.textViewReceiptCashRegisterCode);
			Intrinsics.checkExpressionValueIsNotNull(cashRegisterView, "view.textViewReceiptCashRegisterCode");
			String label = this.view.getContext().getString(R.string.text_cash_register_code) + " ";
			// The label from resources is followed by one space and then the cash register code.
			cashRegisterView.setText(label + (item != null ? item.getDkp() : null));
			AppCompatTextView priceView = (AppCompatTextView) this.view.findViewById(ViewIds.textViewReceiptPrice);
			Intrinsics.checkExpressionValueIsNotNull(priceView, "view.textViewReceiptPrice");
			// Price uses the locale from LocaleManager rather than the device default, so
			// separators follow that manager's choice.
			Locale locale = this.localeManager.getLocale(this.view.getContext());
			Intrinsics.checkExpressionValueIsNotNull(locale, "localeManager.getReceiptLocale(view.context)");
			priceView.setText(NumberFormatter.formatTwoToFourDecimals(locale, item != null ? item.getPriceWithVat() : null));
			AppCompatTextView numberView = (AppCompatTextView) this.view.findViewById(ViewIds.textViewReceiptNumber);
			Intrinsics.checkExpressionValueIsNotNull(numberView, "view.textViewReceiptNumber");
			numberView.setText(String.valueOf(item != null ? item.getReceiptNumber() : null));
			final RelativeLayout itemLayout = (RelativeLayout) this.view.findViewById(ViewIds.relativeLayoutItemRefundReceipt);
			// Reports getAdapterPosition at click time instead of the position passed at bind, so
			// the index stays right if rows moved since binding; the fragment uses it to index its
			// receipt list.
			itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View it) {
					ReceiptRefundAdapter.ReceiptViewHolder.this.onItemClicked.invoke(ReceiptRefundAdapter.ReceiptViewHolder.this.getAdapterPosition());
				}
			});
		}
	}

	public static final class Companion {

		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
