package sk.dravolin.vrp.ui.fragment.receipt.create.refund2;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import f.Unit;
import f.j.a.Function1;
import f.j.b.DefaultConstructorMarker;
import f.j.b.Intrinsics;

import java.util.List;
import java.util.Locale;

import sk.pelrira.crp.client.responses.dto.CReceiptWithDkpDtoV4;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.util.DateTimeFormatsKt;
import sk.dravolin.vrp.util.NumberFormatter;

public final class ReceiptRefundAdapter extends RecyclerView.Adapter<ReceiptRefundAdapter.ReceiptViewHolder> {

	private final LocaleManager localeManager;
	private final Function1<Integer, Unit> onItemClicked;
	private List<? extends CReceiptWithDkpDtoV4> items;

	static {
		new Companion(null);
	}

	public ReceiptRefundAdapter(LocaleManager localeManager, Function1<? super Integer, Unit> onItemClicked) {
		super();
		Intrinsics.b(localeManager, "localeManager");
		Intrinsics.b(onItemClicked, "onItemClicked");
		this.localeManager = localeManager;
		this.onItemClicked = (Function1<Integer, Unit>) onItemClicked;
	}

	public final void setItems(List<? extends CReceiptWithDkpDtoV4> newItems) {
		items = newItems;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(ReceiptViewHolder holder, int position) {
		ReceiptViewHolder viewHolder = holder;
		Intrinsics.b(viewHolder, "holder");
		viewHolder.bind(items != null ? items.get(position) : null);
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public ReceiptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Intrinsics.b(parent, "parent");
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_refund_receipt, parent, false);
		Intrinsics.a(view, "view");
		return new ReceiptViewHolder(view, this.localeManager, this.onItemClicked);
	}

	public static final class ReceiptViewHolder extends RecyclerView.ViewHolder {

		private final LocaleManager localeManager;
		private final Function1<Integer, Unit> onItemClicked;
		private final View view;

		public ReceiptViewHolder(View view, LocaleManager localeManager, Function1<? super Integer, Unit> onItemClicked) {
			super(view);
			Intrinsics.b(view, "view");
			Intrinsics.b(localeManager, "localeManager");
			Intrinsics.b(onItemClicked, "onItemClicked");
			this.view = view;
			this.localeManager = localeManager;
			this.onItemClicked = (Function1<Integer, Unit>) onItemClicked;
		}

		public final void bind(CReceiptWithDkpDtoV4 item) {
			final AppCompatTextView dateView = (AppCompatTextView) this.view.findViewById(ViewIds.textViewReceiptDate);
			Intrinsics.a(dateView, "view.textViewReceiptDate");
			Context context = this.view.getContext();
			Intrinsics.a(context, "view.context");
			dateView.setText(DateTimeFormatsKt.formatDateTimeWithSecondsAndSeparator(context, item != null ? item.getCreateDate() : null, " - "));
			AppCompatTextView cashRegisterView = (AppCompatTextView) this.view.findViewById(ViewIds.textViewReceiptCashRegisterCode);
			Intrinsics.a(cashRegisterView, "view.textViewReceiptCashRegisterCode");
			String label = this.view.getContext().getString(R.string.text_cash_register_code) + " ";
			cashRegisterView.setText(label + (item != null ? item.getDkp() : null));
			AppCompatTextView priceView = (AppCompatTextView) this.view.findViewById(ViewIds.textViewReceiptPrice);
			Intrinsics.a(priceView, "view.textViewReceiptPrice");
			Locale locale = this.localeManager.getLocale(this.view.getContext());
			Intrinsics.a(locale, "localeManager.getReceiptLocale(view.context)");
			priceView.setText(NumberFormatter.formatTwoToFourDecimals(locale, item != null ? item.getPriceWithVat() : null));
			AppCompatTextView numberView = (AppCompatTextView) this.view.findViewById(ViewIds.textViewReceiptNumber);
			Intrinsics.a(numberView, "view.textViewReceiptNumber");
			numberView.setText(String.valueOf(item != null ? item.getReceiptNumber() : null));
			final RelativeLayout itemLayout = (RelativeLayout) this.view.findViewById(ViewIds.relativeLayoutItemRefundReceipt);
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
