/*
 * Base for receipt detail rows that can be rendered to a PDF page, printed on a POS printer and
 * bound to a RecyclerView row. Each row carries a view type, and all rows share the POS layout
 * tables, each with one version for a 42-character line and one for a 48-character line.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail.header;

import android.support.v7.widget.RecyclerView;

import java.io.Serializable;

import sk.dravolin.vrp.layout.Renderable;
import sk.dravolin.vrp.print.pos.PosPrintJob;

public abstract class ReceiptDetailItem implements Serializable, Renderable, PosPrintJob
{
	/**
	 * The entries of each table add up to the line width: 6+12+12+12 = 42 and 6+14+14+14 = 48, and
	 * the column widths likewise give 13+12+4+13 = 42 and 14+14+6+14 = 48.
	 */
	private static final int[] rowSpans = new int[]{6, 12, 12, 12};
	private static final int[] rowSpansAlt = new int[]{6, 14, 14, 14};

	private static final int[] columnWidths = new int[]{13, 12, 4, 13};
	private static final int[] columnWidthsAlt = new int[]{14, 14, 6, 14};

	private static final int[] columnSpans = new int[]{21, 21};
	private static final int[] columnSpansAlt = new int[]{24, 24};

	/**
	 * Here too the rows fill the line: 6+18+18 = 42 and 6+21+21 = 48.
	 */
	private static final int[] rowHeights = new int[]{6, 18, 18};
	private static final int[] rowHeightsAlt = new int[]{6, 21, 21};

	private final int viewType;

	public ReceiptDetailItem(int viewType)
	{
		this.viewType = viewType;
	}

	public final int getViewType()
	{
		return viewType;
	}

	public abstract void bindViewHolder(RecyclerView.ViewHolder holder, int position);

	// Only a 48-character line uses the wider layout; every other width falls back to the default one
	public final int[] getColumnWidths(int lineWidth)
	{
		// The getters return the shared static arrays themselves, so a caller that writes into one
		// changes it for every item.
		return lineWidth == 42 ? columnWidths : lineWidth == 48 ? columnWidthsAlt : columnWidths;
	}

	public final int[] getRowHeights(int lineWidth)
	{
		return lineWidth == 42 ? rowHeights : lineWidth == 48 ? rowHeightsAlt : rowHeights;
	}

	public final int[] getColumnSpans(int lineWidth)
	{
		return lineWidth == 42 ? columnSpans : lineWidth == 48 ? columnSpansAlt : columnSpans;
	}

	public final int[] getRowSpans(int lineWidth)
	{
		return lineWidth == 42 ? rowSpans : lineWidth == 48 ? rowSpansAlt : rowSpans;
	}
}
