/*
 * Shows the amount of a deposit or withdrawal receipt as a label and price pair, on a PDF page, a
 * POS printer and a RecyclerView row. The label comes from comparing the receipt type with
 * WITHDRAW, and every other value, including null, yields the deposit text. The price is the
 * receipt's price with VAT, formatted for the locale with two to four decimals, with the currency
 * symbol appended directly and no space. Factory inflates the row layout for
 * DepositWithdrawViewHolder, and bindViewHolder passes this item to it.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail.header;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

import sk.pelrira.crp.client.model.enumerates.EReceiptTypeNameDto;
import sk.pelrira.crp.client.responses.dto.CReceiptDataOutDtoV4;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.layout.Alignment;
import sk.dravolin.vrp.layout.PdfDocumentWriter;
import sk.dravolin.vrp.layout.section.TextLine;
import sk.dravolin.vrp.print.pos.PosPrinter;
import sk.dravolin.vrp.print.pos.model.PosLine;
import sk.dravolin.vrp.util.NumberFormatter;

public final class DepositWithdrawItem extends ReceiptDetailItem
{
	public static final Factory factory = new Factory();

	private final CReceiptDataOutDtoV4 receipt;

	public DepositWithdrawItem(CReceiptDataOutDtoV4 receipt)
	{
		// View type 4 is what getViewType returns for this item.
		super(4);
		this.receipt = receipt;
	}

	public final CReceiptDataOutDtoV4 getReceipt()
	{
		return receipt;
	}

	@Override
	public void render(Context context, PdfDocumentWriter pageWriter) throws IOException
	{
		// The line spans the content area's width from the left margin, and both runs are added to
		// it before the single drawBlock call draws them side by side.
		TextLine printLine = new TextLine(pageWriter.getContentArea().getWidth(), pageWriter.getLeftMargin());
		// The label takes 0.6 of the line and the price 0.4, both bold at size 10, with the label
		// aligned left and the price aligned right.
		printLine.addRun(
			EReceiptTypeNameDto.WITHDRAW == receipt.getReceiptTypeName()
				? pageWriter.getLocaleManager().getReceiptString(
					context,
					R.string.print_text_withdraw
				)
				: pageWriter.getLocaleManager().getReceiptString(
					context,
					R.string.print_text_deposit
				),
			pageWriter.getBoldFont(), 10,
			Alignment.LEFT, 0.6f
		);

		String price = NumberFormatter.formatTwoToFourDecimals(
			pageWriter.getLocaleManager().getLocale(context), receipt.getPriceWithVat()
		) + pageWriter.getLocaleManager().getCurrencySymbol();

		printLine.addRun(price, pageWriter.getBoldFont(), 10, Alignment.RIGHT, 0.4f);

		pageWriter.drawBlock(printLine);
	}

	@Override
	public void execute(Context context, PosPrinter posWriter) throws IOException
	{
		// The column widths come from getColumnSpans: 21 and 21 on a 42-character line, 24 and 24
		// on a 48-character line, so the label and the price together fill the line.
		ArrayList<PosLine> columns = new ArrayList<>();

		if (EReceiptTypeNameDto.WITHDRAW == receipt.getReceiptTypeName())
			columns.add(new PosLine(posWriter.getTextProvider().getReceiptString(context, R.string.print_text_withdraw), getColumnSpans(posWriter.getLineWidth())[0], Alignment.LEFT));
		else
			columns.add(new PosLine(posWriter.getTextProvider().getReceiptString(context, R.string.print_text_deposit), getColumnSpans(posWriter.getLineWidth())[0], Alignment.LEFT));

		String price = NumberFormatter.formatTwoToFourDecimals(
			posWriter.getTextProvider().getLocale(context), receipt.getPriceWithVat()
		) + posWriter.getTextProvider().getCurrencySymbol();

		// Index 1 of the same spans array gives the right-aligned price column, while index 0 was
		// used for the label.
		columns.add(new PosLine(price, getColumnSpans(posWriter.getLineWidth())[1], Alignment.RIGHT));

		posWriter.printColumns(columns, false);
	}

	@Override
	public void bindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		if (holder instanceof DepositWithdrawViewHolder)
		{
			((DepositWithdrawViewHolder) holder).bind(this);
		}
	}

	public static final class DepositWithdrawViewHolder extends RecyclerView.ViewHolder
	{
		private final View view;
		private final LocaleManager localeManager;

		public DepositWithdrawViewHolder(View view,
		                                 LocaleManager localeManager)
		{
			super(view);
			this.view = view;
			this.localeManager = localeManager;
		}

		public final void bind(DepositWithdrawItem item)
		{
			// The label TextView is written on every bind, so a recycled row always shows the
			// label that matches the receipt it now holds.
			if (EReceiptTypeNameDto.WITHDRAW == item.getReceipt().getReceiptTypeName())
			{
				((TextView) view.findViewById(ViewIds.textViewDepositAmountLabel)).setText(
					localeManager.getReceiptString(
						view.getContext(),
						R.string.hint_new_receipt_withdraw_amount_label
					));
			}
			else
			{
				((TextView) view.findViewById(ViewIds.textViewDepositAmountLabel)).setText(
					localeManager.getReceiptString(
						view.getContext(),
						R.string.hint_new_receipt_deposit_amount_label
					));
			}

			BigDecimal priceWithVat = item.getReceipt().getPriceWithVat();
			// When the price is null the amount TextView is not written and keeps whatever text it
			// already had. The render and execute methods pass the price to the formatter without
			// this check.
			if (priceWithVat != null)
			{
				((TextView) view.findViewById(ViewIds.textViewDepositAmount)).setText(
					NumberFormatter.formatTwoToFourDecimals(
						localeManager.getLocale(view.getContext()), priceWithVat
					) + localeManager.getCurrencySymbol());
			}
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

		public final DepositWithdrawViewHolder createViewHolder(ViewGroup parent, LocaleManager localeManager)
		{
			// With attachToRoot false, RecyclerView attaches the inflated row itself.
			View view = LayoutInflater.from(parent != null ? parent.getContext() : null)
				.inflate(R.layout.item_receipt_deposit_withdraw_item, parent, false);
			return new DepositWithdrawViewHolder(view, localeManager);
		}
	}
}
