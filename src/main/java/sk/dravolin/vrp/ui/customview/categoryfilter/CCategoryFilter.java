/*
 * Shows a horizontal strip of category chips and reports the user's toggles to one optional
 * FilterListener. The constructor inflates the layout into this view, then hands the RecyclerView
 * a horizontal layout manager and a CategoryFilterAdapter. The adapter calls back into
 * dispatchFilter when an item is tapped, and dispatchFilter turns the adapter position into a
 * favorites event or a category event.
 */
package sk.dravolin.vrp.ui.customview.categoryfilter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import sk.pelrira.crp.client.responses.dto.CCategoryDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;

public final class CCategoryFilter extends FrameLayout {
	private final CategoryFilterAdapter adapter;
	/**
	 * Created on the first findCachedView call; maps a view id to the view found for it.
	 */
	private HashMap viewCache;
	private FilterListener filterListener;

	public CCategoryFilter(Context context) {
		this(context, null, 0, 6, null);
	}

	public CCategoryFilter(Context context, AttributeSet attrs) {
		this(context, attrs, 0, 4, null);
	}

	public CCategoryFilter(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		Intrinsics.checkParameterIsNotNull(context, "context");
		LayoutInflater.from(context).inflate(R.layout.category_filter, this, true);
		this.adapter = new CategoryFilterAdapter(this);
		RecyclerView recyclerViewLayout = (RecyclerView) this.findCachedView(ViewIds.recyclerViewFilter);
		//noinspection ConstantConditions
		Intrinsics.checkExpressionValueIsNotNull(recyclerViewLayout, "recyclerViewFilter");
		// Orientation 0 is horizontal, so the chips scroll sideways; false keeps the normal item
		// order.
		recyclerViewLayout.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager(context, 0, false)));
		RecyclerView recyclerViewAdapter = (RecyclerView) this.findCachedView(ViewIds.recyclerViewFilter);
		//noinspection ConstantConditions
		Intrinsics.checkExpressionValueIsNotNull(recyclerViewAdapter, "recyclerViewFilter");
		recyclerViewAdapter.setAdapter(this.adapter);
	}

	/**
	 * Each set bit in mask swaps its argument for a default: bit 2 makes attrs null and bit 4
	 * makes defStyleAttr 0, so mask 6 from the one-argument constructor yields (context, null, 0).
	 */
	public CCategoryFilter(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
		this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
	}

	/**
	 * Looks each id up once and reuses the result. A null result is stored, but it reads the same
	 * as a missing entry, so a failed lookup is retried on the next call.
	 */
	public View findCachedView(int id) {
		if(this.viewCache == null) {
			this.viewCache = new HashMap<Integer, View>();
		}

		View view = (View)this.viewCache.get(id);
		if(view == null) {
			view = this.findViewById(id);
			//noinspection ConstantConditions
			this.viewCache.put(id, view);
		}
		return view;
	}

	/**
	 * Position 0 is the adapter's favorites placeholder and any higher position is a real
	 * category; negative positions and a null listener send nothing.
	 */
	public final void dispatchFilter(int position, boolean selected, CCategoryDto category){
		Intrinsics.checkParameterIsNotNull(category, "category");
		if (position == 0) {
			FilterListener listener = this.filterListener;
			if (listener != null) {
				listener.onFavoriteToggled(selected);
			}
		} else if (position > 0) {
			FilterListener listener = this.filterListener;
			if (listener != null) {
				listener.onCategoryToggled(selected, category);
			}
		}
	}

	public final FilterListener getFilterListener() {
		return this.filterListener;
	}

	/**
	 * Passes the list to the adapter, which always keeps the favorites item in front of it.
	 */
	public final void setDataSet(List<? extends CCategoryDto> list) {
		this.adapter.setDataSet(list);
	}

	public final void setFilterListener(FilterListener listener) {
		this.filterListener = listener;
	}
}
