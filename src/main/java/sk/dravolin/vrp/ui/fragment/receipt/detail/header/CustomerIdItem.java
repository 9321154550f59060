/*
 * Shows the customer identification of a receipt in three outputs: a PDF page, a POS printer and a
 * RecyclerView row. The PDF and POS outputs draw a divider and a centered heading first. All three
 * outputs then show one line made of a localized id-type label, a colon, a space and the id value,
 * and buildIdTypeLabel builds the label part. For the row, Factory inflates the layout and wraps
 * it in CustomerIdViewHolder, and bindViewHolder hands this item to that holder.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail.header;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;

import kotlin.NoWhenBranchMatchedException;
import sk.pelrira.crp.client.model.enumerates.ECustomerIdType;
import sk.pelrira.crp.client.responses.dto.CReceiptDataOutDtoV4;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.layout.Alignment;
import sk.dravolin.vrp.layout.PdfDocumentWriter;
import sk.dravolin.vrp.print.pos.PosPrinter;

/**
 * View type 13 is what getViewType returns for this item; the other items here pass different
 * numbers (4 and 12).
 */
public final class CustomerIdItem extends ReceiptDetailItem
{
	public static final Factory factory = new Factory();

	private final CReceiptDataOutDtoV4 receipt;

	public CustomerIdItem(CReceiptDataOutDtoV4 receipt)
	{
		super(13);
		this.receipt = receipt;
	}

	public final CReceiptDataOutDtoV4 getReceipt()
	{
		return receipt;
	}

	@Override
	public void render(Context context, PdfDocumentWriter pageWriter) throws IOException
	{
		// Two regular-font advances, the rule and one more advance separate this block from what
		// was drawn above, before the heading is drawn at size 8.
		pageWriter.advance(pageWriter.getRegularFont(), 4);
		pageWriter.advance(pageWriter.getRegularFont(), 4);
		pageWriter.drawRule(1f);
		pageWriter.advance(pageWriter.getRegularFont(), 4);
		pageWriter.drawTextScaled(pageWriter.getLocaleManager().getReceiptString(context, R.string.text_new_receipt_customer_id), pageWriter.getRegularFont(), 8, Alignment.CENTER, 1f);
		pageWriter.advance(pageWriter.getRegularFont(), 4);

		// The id line is left-aligned after one more advance; with a label "L" and an id "123" it
		// reads "L: 123".
		pageWriter.drawTextScaled(
			buildIdTypeLabel(context, receipt.getCustomer().getIdType(), pageWriter.getLocaleManager()) +
				" " + receipt.getCustomer().getId(), pageWriter.getRegularFont(), 8, Alignment.LEFT, 1f);
	}

	@Override
	public void execute(Context context, PosPrinter posWriter) throws IOException
	{
		// The POS output keeps the PDF order of divider, centered heading, then the left-aligned
		// label and id, but has no extra spacing lines.
		posWriter.printDivider();

		posWriter.printWrappedText(posWriter.getTextProvider().getReceiptString(context, R.string.text_new_receipt_customer_id), Alignment.CENTER, false);

		posWriter.printWrappedText(
			buildIdTypeLabel(context, receipt.getCustomer().getIdType(), posWriter.getTextProvider()) +
				" " + receipt.getCustomer().getId(), Alignment.LEFT, false);
	}

	/**
	 * Maps each of the four id types to its string resource and appends ':'. Any other constant
	 * ends in NoWhenBranchMatchedException, and a null idType fails at the switch with a
	 * NullPointerException. The callers add the space and the id themselves.
	 */
	private String buildIdTypeLabel(Context context, ECustomerIdType idType, LocaleManager textProvider)
	{
		int labelRes;
		switch (idType)
		{
			case ICO:
				labelRes = R.string.customer_id_type_ico;
				break;
			case DIC:
				labelRes = R.string.customer_id_type_dic;
				break;
			case IC_DPH:
				labelRes = R.string.customer_id_type_ic_dph;
				break;
			case INE:
				labelRes = R.string.customer_id_type_ine;
				break;
			default:
				throw new NoWhenBranchMatchedException();
		}
		return textProvider.getReceiptString(context, labelRes) + ':';
	}

	@Override
	public void bindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// A holder of any other type is ignored, so a mismatched view type binds nothing.
		if (holder instanceof CustomerIdViewHolder)
		{
			((CustomerIdViewHolder) holder).bind(this);
		}
	}

	public static final class CustomerIdViewHolder extends RecyclerView.ViewHolder
	{
		private final View view;
		private final LocaleManager localeManager;

		public CustomerIdViewHolder(View view, LocaleManager localeManager)
		{
			super(view);
			this.view = view;
			this.localeManager = localeManager;
		}

		@SuppressLint("SetTextI18n")
		public final void bind(CustomerIdItem item)
		{
			ECustomerIdType idType = item.getReceipt().getCustomer().getIdType();
			// The label and the value share one TextView, which is looked up again on every bind.
			TextView textView = (TextView) view.findViewById(ViewIds.textViewCustomerIdTypeAndValue);
			textView.setText(item.buildIdTypeLabel(view.getContext(), idType, localeManager) +
				" " + item.getReceipt().getCustomer().getId());
		}
	}

	public static final class Factory
	{
		/**
		 * The private constructor leaves the static factory field as the only instance.
		 */
		private Factory()
		{
		}

		public final CustomerIdViewHolder createViewHolder(ViewGroup parent, LocaleManager localeManager)
		{
			// Inflating with attachToRoot false leaves attaching the row to RecyclerView, while
			// the parent still supplies the layout params.
			View view = LayoutInflater.from(parent != null ? parent.getContext() : null)
				.inflate(R.layout.item_receipt_customer_id, parent, false);
			return new CustomerIdViewHolder(view, localeManager);
		}
	}
}
