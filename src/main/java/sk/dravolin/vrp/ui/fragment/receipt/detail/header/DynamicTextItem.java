/*
 * Shows one free text string as a receipt row. On a PDF page it is drawn centered at size 8 below
 * a rule, and on a POS printer it is printed centered and wrapped below a divider. In a
 * RecyclerView row it fills a single TextView. Factory inflates the row layout for
 * DynamicTextViewHolder, and bindViewHolder passes this item to it.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail.header;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;

import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.layout.Alignment;
import sk.dravolin.vrp.layout.PdfDocumentWriter;
import sk.dravolin.vrp.print.pos.PosPrinter;

public final class DynamicTextItem extends ReceiptDetailItem
{
	public static final Factory factory = new Factory();

	private final String dynamicText;

	public DynamicTextItem(String dynamicText)
	{
		// View type 12 is what getViewType returns for this item.
		super(12);
		this.dynamicText = dynamicText;
	}

	@Override
	public void render(Context context, PdfDocumentWriter pageWriter) throws IOException
	{
		// The spacing matches the customer id block: two advances, a rule, one advance, then the
		// text.
		pageWriter.advance(pageWriter.getRegularFont(), 4);
		pageWriter.advance(pageWriter.getRegularFont(), 4);
		pageWriter.drawRule(1f);
		pageWriter.advance(pageWriter.getRegularFont(), 4);
		pageWriter.drawTextScaled(dynamicText, pageWriter.getRegularFont(), 8, Alignment.CENTER, 1f);
	}

	@Override
	public void execute(Context context, PosPrinter posWriter) throws IOException
	{
		posWriter.printDivider();
		posWriter.printWrappedText(dynamicText, Alignment.CENTER, false);
	}

	@Override
	public void bindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		if (holder instanceof DynamicTextViewHolder)
		{
			((DynamicTextViewHolder) holder).bind(this);
		}
	}

	public static final class DynamicTextViewHolder extends RecyclerView.ViewHolder
	{
		private final View view;

		public DynamicTextViewHolder(View view)
		{
			super(view);
			this.view = view;
		}

		public final void bind(DynamicTextItem item)
		{
			((TextView) view.findViewById(ViewIds.textViewDynamicText)).setText(item.dynamicText);
		}
	}

	public static final class Factory
	{
		private Factory()
		{
		}

		public final DynamicTextViewHolder createViewHolder(ViewGroup parent)
		{
			View view = LayoutInflater.from(parent != null ? parent.getContext() : null)
				.inflate(R.layout.item_receipt_dynamic_text, parent, false);
			return new DynamicTextViewHolder(view);
		}
	}
}
