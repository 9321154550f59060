/*
 * Shows a list of strings as rows of a bottom sheet and reports the index of the tapped row. The
 * adapter gives each new holder the submit callback and whatever BottomSheetFragment is set at
 * that moment. On a permitted click the holder passes its position to the callback and then
 * dismisses that fragment. The first row gets a top background drawable and every later row a
 * normal one.
 */
package sk.dravolin.vrp.dialog.bottomsheet;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.util.AppUtils;

public final class BottomSheetAdapter extends RecyclerView.Adapter<BottomSheetAdapter.BottomSheetViewHolder> {

	/**
	 * Holds one row view plus the callback and the optional fragment that were captured when the
	 * holder was created.
	 */
	public static final class BottomSheetViewHolder extends RecyclerView.ViewHolder {
		private final View view;
		private final BottomSheetFragment listener;
		private final Function1<Integer, Unit> callback;

		public BottomSheetViewHolder(View view, BottomSheetFragment listener, Function1<? super Integer, Unit> submitListener) {
			super(view);
			Intrinsics.checkParameterIsNotNull(view, "view");
			Intrinsics.checkParameterIsNotNull(submitListener, "submitListener");

			this.view = view;
			this.listener = listener;
			this.callback = (Function1<Integer, Unit>) submitListener;
		}

		/**
		 * Sets the text, click handler and background on every call, so a recycled holder never
		 * keeps an earlier row's position.
		 */
		public final void bind(String text, final int position) {
			AppCompatTextView textViewValue = (AppCompatTextView) view.findViewById(ViewIds.textViewValue);
			Intrinsics.checkExpressionValueIsNotNull(textViewValue, "view.textViewValue");
			textViewValue.setText(text);
			view.findViewById(ViewIds.textViewValue).setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View it) {
					if (AppUtils.isClickAllowed()) {
						// The callback fires before the dismiss, and a click rejected by
						// AppUtils.isClickAllowed triggers neither.
						callback.invoke(position);
						BottomSheetFragment listener = BottomSheetViewHolder.this.listener;
						// A holder created with no fragment set still reports the index but leaves
						// the sheet open.
						if (listener != null) {
							listener.dismiss();
						}
					}
				}
			});

			int backgroundRes;
			// With three items, position 0 uses the top drawable and positions 1 and 2 use the
			// normal one.
			if (position == 0) {
				backgroundRes = R.drawable.background_bottom_sheet_dialog_top;
			} else {
				backgroundRes = R.drawable.background_bottom_sheet_dialog_normal;
			}

			FrameLayout frameLayoutBackground = (FrameLayout) view.findViewById(ViewIds.frameLayoutBackground);
			frameLayoutBackground.setBackgroundResource(backgroundRes);
		}

		/**
		 * These static accessors expose the private callback and fragment of a given holder.
		 */
		public static final Function1 getCallback(BottomSheetAdapter.BottomSheetViewHolder holder) {
			return holder.callback;
		}

		public static final BottomSheetFragment getListener(BottomSheetAdapter.BottomSheetViewHolder holder) {
			return holder.listener;
		}
	}

	private final List<String> items;

	/**
	 * Only onCreateViewHolder reads this, so it must be set before holders are created; holders
	 * made earlier keep the old value, possibly null.
	 */
	private BottomSheetFragment selectionListener;

	private final Function1<Integer, Unit> submitListener;

	/**
	 * A null item list yields zero rows, while the submit listener must not be null.
	 */
	public BottomSheetAdapter(List<String> items, Function1<? super Integer, Unit> submitListener) {
		Intrinsics.checkParameterIsNotNull(submitListener, "submitListener");
		this.items = items;
		this.submitListener = (Function1<Integer, Unit>) submitListener;
	}

	public void onBindViewHolder(BottomSheetViewHolder holder, int position) {
		Intrinsics.checkParameterIsNotNull(holder, "holder");
		String item = null;
		if(items != null) {
			item = items.get(position);
		}

		holder.bind(item, position);
	}

	public final void setSelectionListener( BottomSheetFragment listener) {
		this.selectionListener = listener;
	}

	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	public BottomSheetViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
		Intrinsics.checkParameterIsNotNull(parent, "parent");
		Context context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.item_bottomsheet_dialog, parent, false);
		Intrinsics.checkExpressionValueIsNotNull(view, "view");
		// The current selection fragment is captured here rather than looked up at click time.
		BottomSheetViewHolder holder = new BottomSheetViewHolder(view, selectionListener, submitListener);
		return holder;
	}
}
