/*
 * Feeds the category filter's list: index 0 always holds a favorites placeholder with a negative
 * id, followed by the categories supplied through setDataSet. Only one position can be selected at
 * a time, or none. Each view holder styles itself from the category colours and from that
 * selection. A tap goes through selectCategory, which updates the selection, tells the parent
 * view, and rebinds every row so the highlight moves.
 */
package sk.dravolin.vrp.ui.customview.categoryfilter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import sk.pelrira.crp.client.responses.dto.CCategoryDto;
import sk.pelrira.crp.client.responses.dto.CColorDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.util.AppUtils;

public final class CategoryFilterAdapter extends RecyclerView.Adapter<CategoryFilterAdapter.CategoryViewHolder> {
	static {
		new Companion(null);
	}

	private final CCategoryFilter parentView;
	/**
	 * Never empty after construction, because resetDataSet always puts the favorites entry at
	 * index 0.
	 */
	private ArrayList<CCategoryDto> dataSet;
	/**
	 * Index of the highlighted item, or -1 when nothing is selected.
	 */
	private int selectedPosition;

	public CategoryFilterAdapter(CCategoryFilter parentView) {
		super();
		Intrinsics.checkParameterIsNotNull(parentView, "parentView");
		this.parentView = parentView;
		this.dataSet = new ArrayList<>();
		this.selectedPosition = -1;
		this.resetDataSet();
	}

	/**
	 * Clears the list and puts back only the favorites entry, so callers can append real
	 * categories after it.
	 */
	private final void resetDataSet() {
		this.dataSet.clear();
		ArrayList<CCategoryDto> list = this.dataSet;
		// first entry (negative id) is the favorites item
		CCategoryDto dto = new CCategoryDto();
		dto.setId(-1L);
		list.add(dto);
	}

	private final void selectCategory(CCategoryDto category, int position) {
		// Tapping the selected item clears the selection. For example, with 2 selected, tapping 2
		// gives -1 and sends (2, false). Tapping 3 instead gives 3 and sends (3, true); no
		// separate event is sent for 2.
		int newPosition= position == this.selectedPosition ? -1 : position;
		this.selectedPosition = newPosition;
		this.parentView.dispatchFilter(position, newPosition != -1, category);
		// Every row is rebound, so the old item loses its highlight and each click listener
		// captures its current position again.
		this.notifyDataSetChanged();
	}

	/**
	 * A null list leaves only the favorites entry. selectedPosition is kept as it is.
	 */
	public final void setDataSet(List<? extends CCategoryDto> list) {
		this.resetDataSet();
		if(list != null) {
			this.dataSet.addAll(list);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(CategoryViewHolder holder, int position) {
		Intrinsics.checkParameterIsNotNull(holder, "holder");
		CCategoryDto category = this.dataSet.get(position);
		Intrinsics.checkExpressionValueIsNotNull(category, "dataSet[position]");
		holder.bind(category, position);
	}

	@Override
	public int getItemCount() {
		return this.dataSet.size();
	}

	@Override
	public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Intrinsics.checkParameterIsNotNull(parent, "parent");
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_filter, parent, false);
		Intrinsics.checkExpressionValueIsNotNull(view, "view");
		return new CategoryViewHolder(view, this);
	}

	public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
		private final View view;
		private final CategoryFilterAdapter adapter;

		public CategoryViewHolder(View view, CategoryFilterAdapter adapter) {
			super(view);
			Intrinsics.checkParameterIsNotNull(view, "view");
			Intrinsics.checkParameterIsNotNull(adapter, "adapter");
			this.view = view;
			this.adapter = adapter;
		}

		/**
		 * Uses the id sign to pick a style. Negative ids get the favorites icon and no text; other
		 * ids get coloured circles and their short name.
		 */
		public final void bind(CCategoryDto category, int position) {
			Intrinsics.checkParameterIsNotNull(category, "category");
			long longValue = category.getId();
			String nullString = null;
			View itemView;
			TextView textView;
			int textVisibility;
			// The favorites placeholder from resetDataSet has id -1, so it takes this branch.
			if (longValue < 0L) {
				itemView = this.view;
				ImageView outerCircle = (AppCompatImageView) itemView.findViewById(ViewIds.imageViewCategoryOuterCircle);
				Intrinsics.checkExpressionValueIsNotNull(outerCircle, "view.imageViewCategoryOuterCircle");
				// When selected, both circles are tinted white; otherwise they get the unselected
				// background colour.
				outerCircle.getBackground().setColorFilter(position == this.adapter.selectedPosition ? ContextCompat.getColor(this.view.getContext(), R.color.color_white) : ContextCompat.getColor(this.view.getContext(),R.color.color_category_unselected_background), PorterDuff.Mode.SRC_ATOP);
				ImageView innerCircle = (AppCompatImageView)this.view.findViewById(ViewIds.imageViewCategoryInnerCircle);
				Intrinsics.checkExpressionValueIsNotNull(innerCircle, "view.imageViewCategoryInnerCircle");
				innerCircle.getBackground().setColorFilter(position == this.adapter.selectedPosition ? ContextCompat.getColor(this.view.getContext(), R.color.color_white) : ContextCompat.getColor(this.view.getContext(), R.color.color_category_unselected_background), PorterDuff.Mode.SRC_ATOP);
				((AppCompatImageView)this.view.findViewById(ViewIds.imageViewCategoryInnerCircle)).setImageResource(position == this.adapter.selectedPosition ? R.drawable.filter_favorite_on : R.drawable.filter_favorite_off);
				TextView shortName = (AppCompatTextView)this.view.findViewById(ViewIds.textViewCategoryShortName);
				Intrinsics.checkExpressionValueIsNotNull(shortName, "view.textViewCategoryShortName");
				shortName.setText(null);
				textView = (AppCompatTextView)this.view.findViewById(ViewIds.textViewCategoryShortName);
				Intrinsics.checkExpressionValueIsNotNull(textView, "view.textViewCategoryShortName");
				// 8 is View.GONE, so the empty label takes no space.
				textVisibility = 8;
			} else {
				ImageView innerImage = (AppCompatImageView)this.view.findViewById(ViewIds.imageViewCategoryInnerCircle);
				// 0 is View.VISIBLE. The icon is cleared because this holder may earlier have been
				// bound to the favorites item.
				textVisibility = 0;
				innerImage.setImageResource(0);
				CColorDto dto = category.getColor();
				Drawable background;
				int parseColor;
				// With a background hex code, the inner circle always shows the category colour,
				// and the outer ring shows it too unless the item is selected, in which case the
				// ring turns white.
				if ((dto != null ? dto.getBackgroundHexCode() : null) != null) {
					itemView = this.view;
					ImageView outerCircleView = (AppCompatImageView)itemView.findViewById(ViewIds.imageViewCategoryOuterCircle);
					Intrinsics.checkExpressionValueIsNotNull(outerCircleView, "view.imageViewCategoryOuterCircle");
					Drawable outerBackground = outerCircleView.getBackground();
					int outerColor;
					if (position == this.adapter.selectedPosition) {
						outerColor = ContextCompat.getColor(this.view.getContext(), R.color.color_white);
					} else {
						CColorDto categoryColor = category.getColor();
						// Color.parseColor throws IllegalArgumentException for a string it cannot
						// read, such as one without a leading '#'.
						outerColor = Color.parseColor(categoryColor != null ? categoryColor.getBackgroundHexCode() : null);
					}

					outerBackground.setColorFilter(outerColor, PorterDuff.Mode.SRC_ATOP);
					ImageView innerCircleView = (AppCompatImageView)this.view.findViewById(ViewIds.imageViewCategoryInnerCircle);
					Intrinsics.checkExpressionValueIsNotNull(innerCircleView, "view.imageViewCategoryInnerCircle");
					background = innerCircleView.getBackground();
					CColorDto color = category.getColor();
					parseColor = Color.parseColor(color != null ? color.getBackgroundHexCode() : null);
				} else {
					itemView = this.view;
					ImageView outerCircleView = (AppCompatImageView)itemView.findViewById(ViewIds.imageViewCategoryOuterCircle);
					Intrinsics.checkExpressionValueIsNotNull(outerCircleView, "view.imageViewCategoryOuterCircle");
					outerCircleView.getBackground().setColorFilter(position == this.adapter.selectedPosition ? ContextCompat.getColor(this.view.getContext(),R.color.color_white) : ContextCompat.getColor(this.view.getContext(),R.color.color_category_unselected_background), PorterDuff.Mode.SRC_ATOP);
					ImageView innerCircleView = (AppCompatImageView)this.view.findViewById(ViewIds.imageViewCategoryInnerCircle);
					Intrinsics.checkExpressionValueIsNotNull(innerCircleView, "view.imageViewCategoryInnerCircle");
					background = innerCircleView.getBackground();
					parseColor = ContextCompat.getColor(this.view.getContext(), R.color.color_white);
				}

				background.setColorFilter(parseColor, PorterDuff.Mode.SRC_ATOP);
				CColorDto fontColor = category.getColor();
				TextView fontView;
				int fontParsedColor;
				// The label uses the category's font hex code when there is one, and black
				// otherwise.
				if ((fontColor != null ? fontColor.getFontHexCode() : null) != null) {
					fontView = (AppCompatTextView)this.view.findViewById(ViewIds.textViewCategoryShortName);
					CColorDto color = category.getColor();
					fontParsedColor = Color.parseColor(color != null ? color.getFontHexCode() : nullString);
				} else {
					fontView = (AppCompatTextView)this.view.findViewById(ViewIds.textViewCategoryShortName);
					fontParsedColor = ContextCompat.getColor(this.view.getContext(), R.color.color_black);
				}
				fontView.setTextColor(fontParsedColor);
				TextView nameView = (AppCompatTextView)this.view.findViewById(ViewIds.textViewCategoryShortName);
				Intrinsics.checkExpressionValueIsNotNull(nameView, "view.textViewCategoryShortName");
				nameView.setText(category.getShortName());
				textView = (AppCompatTextView)this.view.findViewById(ViewIds.textViewCategoryShortName);
				Intrinsics.checkExpressionValueIsNotNull(textView, "view.textViewCategoryShortName");
			}

			textView.setVisibility(textVisibility);
			((FrameLayout)this.view.findViewById(ViewIds.frameLayoutCategoryColorFilterItem)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					if (AppUtils.isClickAllowed()) {
						// Runs only when AppUtils.isClickAllowed() returns true.
						CategoryFilterAdapter.CategoryViewHolder.this.adapter.selectCategory(category, position);
					}
				}
			}));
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
