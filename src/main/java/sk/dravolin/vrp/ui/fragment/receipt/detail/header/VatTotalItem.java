/*
 * Builds the closing row of a receipt's VAT breakdown. The constructor adds up the tax base and
 * VAT amount of every per-rate summary into one CVatSummaryDto, and that single object feeds a
 * four-column layout in three outputs. render writes it as a PDF text line, execute as a POS
 * printer row, and the nested view holder fills a RecyclerView row through the static getVatTotal
 * accessor. The first column is a localized total title instead of a rate, and the last column is
 * taxBase plus vatAmount, worked out at each output. The sums are stored when the object is built,
 * so later changes to the source list do not affect them.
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
import java.util.List;
import java.util.Locale;

import sk.pelrira.crp.client.responses.dto.CVatSummaryDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.layout.Alignment;
import sk.dravolin.vrp.layout.PdfDocumentWriter;
import sk.dravolin.vrp.layout.section.TextLine;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.print.pos.PosPrinter;
import sk.dravolin.vrp.print.pos.model.PosLine;
import sk.dravolin.vrp.util.NumberFormatter;

public final class VatTotalItem extends ReceiptDetailItem {
    /**
     * Created by the field initializer, which runs after super(8) and before the constructor body,
     * so the constructor can write into it directly; its getVat value is never set or read here.
     */
    private CVatSummaryDto vatTotal = new CVatSummaryDto();

    /**
     * Static accessor used by the nested view holder; it returns the live object, so a caller that
     * changes it changes what every later render shows.
     */
    public static final CVatSummaryDto getVatTotal(VatTotalItem item) {
        return item.vatTotal;
    }

    @Override
    public void render(Context context, PdfDocumentWriter pageWriter) throws IOException {
        float width = pageWriter.getContentArea().getWidth();
        float leftMargin = pageWriter.getLeftMargin();
        TextLine textLine = new TextLine(width, leftMargin);
        // A title from the LocaleManager's receipt strings takes the place of a rate; the PDF and
        // the printer use print_title_total, while the on-screen row uses a different string.
        String str = pageWriter.getLocaleManager().getReceiptString(context, R.string.print_title_total);
        int fontSize = 8;
        Alignment alignment = Alignment.LEFT;
        // Each of the four runs passes 0.25F, totalling 1.0, the same values that VatSummaryItem's
        // rows use.
        textLine.addRun(str, pageWriter.getRegularFont(), fontSize, alignment, 0.25F);
        Locale locale = pageWriter.getLocaleManager().getLocale(context);
        String amount = NumberFormatter.formatTwoToFourDecimals(locale, this.vatTotal.getTaxBase());
        LocaleManager currencyProvider = pageWriter.getLocaleManager();
        String cell = amount + currencyProvider.getCurrencySymbol();
        fontSize = 8;
        alignment = Alignment.RIGHT;
        textLine.addRun(cell, pageWriter.getRegularFont(), fontSize, alignment, 0.25F);
        Locale amountLocale = pageWriter.getLocaleManager().getLocale(context);
        amount = NumberFormatter.formatTwoToFourDecimals(amountLocale, this.vatTotal.getVatAmount());
        currencyProvider = pageWriter.getLocaleManager();
        cell = amount + currencyProvider.getCurrencySymbol();
        fontSize = 8;
        alignment = Alignment.RIGHT;
        textLine.addRun(cell, pageWriter.getRegularFont(), fontSize, alignment, 0.25F);
        amountLocale = pageWriter.getLocaleManager().getLocale(context);
        // The grand total is taxBase plus vatAmount, so sums of 15.00 and 2.50 print as 17.50
        // before the currency symbol is added.
        amount = NumberFormatter.formatTwoToFourDecimals(amountLocale, this.vatTotal.getTaxBase().add(this.vatTotal.getVatAmount()));
        currencyProvider = pageWriter.getLocaleManager();
        cell = amount + currencyProvider.getCurrencySymbol();
        fontSize = 8;
        alignment = Alignment.RIGHT;
        textLine.addRun(cell, pageWriter.getRegularFont(), fontSize, alignment, 0.25F);
        pageWriter.drawBlock(textLine);
    }

    @Override
    public void execute(Context context, PosPrinter posWriter) throws IOException {
        ArrayList<PosLine> formattedColumns = new ArrayList<>();
        String vatRate = posWriter.getTextProvider().getReceiptString(context, R.string.print_title_total);
        // Column widths come from getRowSpans at indexes 0 to 3, the same indexes VatSummaryItem
        // uses for its columns.
        int widthChunks = getRowSpans(posWriter.getLineWidth())[0];
        Alignment horizontalAlignment = Alignment.LEFT;
        formattedColumns.add(new PosLine(vatRate, widthChunks, horizontalAlignment));
        Locale columnLocale = posWriter.getTextProvider().getLocale(context);
        String columnAmount = NumberFormatter.formatTwoToFourDecimals(columnLocale, this.vatTotal.getTaxBase());
        LocaleManager currencyProvider = posWriter.getTextProvider();
        String amountWithCurrency = columnAmount + currencyProvider.getCurrencySymbol();
        widthChunks = getRowSpans(posWriter.getLineWidth())[1];
        horizontalAlignment = Alignment.RIGHT;
        formattedColumns.add(new PosLine(amountWithCurrency, widthChunks, horizontalAlignment));
        columnLocale = posWriter.getTextProvider().getLocale(context);
        columnAmount = NumberFormatter.formatTwoToFourDecimals(columnLocale, this.vatTotal.getVatAmount());
        currencyProvider = posWriter.getTextProvider();
        amountWithCurrency = columnAmount + currencyProvider.getCurrencySymbol();
        widthChunks = getRowSpans(posWriter.getLineWidth())[2];
        horizontalAlignment = Alignment.RIGHT;
        formattedColumns.add(new PosLine(amountWithCurrency, widthChunks, horizontalAlignment));
        columnLocale = posWriter.getTextProvider().getLocale(context);
        columnAmount = NumberFormatter.formatTwoToFourDecimals(columnLocale, this.vatTotal.getTaxBase().add(this.vatTotal.getVatAmount()));
        currencyProvider = posWriter.getTextProvider();
        amountWithCurrency = columnAmount + currencyProvider.getCurrencySymbol();
        widthChunks = getRowSpans(posWriter.getLineWidth())[3];
        horizontalAlignment = Alignment.RIGHT;
        formattedColumns.add(new PosLine(amountWithCurrency, widthChunks, horizontalAlignment));
        // All four columns are printed in one call, in list order.
        posWriter.printColumns(formattedColumns, false);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a VatTotalViewHolder is ignored without error.
        VatTotalViewHolder viewHolder = holder instanceof VatTotalViewHolder ? (VatTotalViewHolder) holder : null;
        if (viewHolder != null) {
            viewHolder.bind(this);
        }

    }

    // Sums tax base and VAT amount over all given VAT rates.
    public VatTotalItem(List<? extends CVatSummaryDto> vatSummaryList) {
        super(8);
        // Both sums start at BigDecimal.ZERO, so an empty list gives a row of zeros rather than
        // null amounts; a null list throws NullPointerException at the loop.
        this.vatTotal.setTaxBase(BigDecimal.ZERO);
        this.vatTotal.setVatAmount(BigDecimal.ZERO);
        for (CVatSummaryDto s : vatSummaryList) {
            // Amounts are added exactly with BigDecimal, so entries (10.00, 2.00) and (5.00, 0.50)
            // end as taxBase 15.00 and vatAmount 2.50; an entry with a null amount makes add throw
            // NullPointerException.
            this.vatTotal.setTaxBase(this.vatTotal.getTaxBase().add(s.getTaxBase()));
            this.vatTotal.setVatAmount(this.vatTotal.getVatAmount().add(s.getVatAmount()));
        }

    }

    /**
     * Single shared factory; the private constructor stops any other instance from being created.
     */
    public final static VatTotalItemFactory factory = new VatTotalItemFactory();

    public static final class VatTotalItemFactory {
        private VatTotalItemFactory() {}

        public final VatTotalViewHolder create(ViewGroup group, LocaleManager localeManager) {
            // Inflates the total-row layout without attaching it, leaving RecyclerView to add it
            // to the parent.
            View view = LayoutInflater.from(group != null ? group.getContext() : null).inflate(R.layout.item_receipt_vat_total, group, false);
            return new VatTotalViewHolder(view, localeManager);
        }
    }

    /**
     * Holds the inflated row and the LocaleManager supplied by the factory; each bind looks up its
     * four TextViews again.
     */
    public static final class VatTotalViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final LocaleManager localeManager;

        public final void bind(VatTotalItem item) {
            TextView textView = (TextView) this.view.findViewById(ViewIds.textViewNewReceiptVatRateTotalLabel);
            // The label is set on every bind because, unlike the per-rate row, there is no rate to
            // format.
            textView.setText(this.localeManager.getReceiptString(this.view.getContext(), R.string.text_new_receipt_vat_rate_total_label));
            textView = (TextView) this.view.findViewById(ViewIds.textViewNewReceiptWithoutVatTotal);
            Locale amountLocale = this.localeManager.getLocale(this.view.getContext());
            String amount = NumberFormatter.formatTwoToFourDecimals(amountLocale, VatTotalItem.getVatTotal(item).getTaxBase());
            textView.setText(amount + this.localeManager.getCurrencySymbol());
            textView = (TextView) this.view.findViewById(ViewIds.textViewNewReceiptVatAmountTotal);
            amountLocale = this.localeManager.getLocale(this.view.getContext());
            amount = NumberFormatter.formatTwoToFourDecimals(amountLocale, VatTotalItem.getVatTotal(item).getVatAmount());
            textView.setText(amount + this.localeManager.getCurrencySymbol());
            textView = (TextView) this.view.findViewById(ViewIds.textViewNewReceiptVatTotalTotal);
            amountLocale = this.localeManager.getLocale(this.view.getContext());
            // The grand total is recomputed from the stored sums, the same way as in render and
            // execute.
            amount = NumberFormatter.formatTwoToFourDecimals(amountLocale, VatTotalItem.getVatTotal(item).getTaxBase().add(VatTotalItem.getVatTotal(item).getVatAmount()));
            textView.setText(amount + this.localeManager.getCurrencySymbol());
        }

        public VatTotalViewHolder(View view, LocaleManager localeManager) {
            super(view);
            this.view = view;
            this.localeManager = localeManager;
        }
    }
}
