/*
 * Formats one VAT-rate row of a receipt's VAT breakdown as four columns: the rate (with a label
 * chosen from two flags), the tax base, the VAT amount and their sum. The same row goes to three
 * outputs: a PDF line through render, a POS printer row through execute, and a RecyclerView row
 * through the nested view holder. Each output reads the same CVatSummaryDto and works out the
 * gross total on the spot as taxBase plus vatAmount, so nothing is cached between calls. The
 * static factory inflates the row layout and builds the holder. bindViewHolder passes the item to
 * that holder, which reads the item's private state only through the static accessors.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail.header;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import sk.pelrira.crp.client.responses.dto.CVatDTO;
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

/**
 * The summary and both flags are assigned once in the constructor and only read afterwards, by all
 * three output paths.
 */
public final class VatSummaryItem extends ReceiptDetailItem {
    private final CVatSummaryDto vatSummary;
    private final boolean primaryFlag;
    private final boolean secondaryFlag;

    /**
     * Single shared factory instance; the private constructor stops any other from being created.
     */
    public final static VatSummaryItemFactory factory = new VatSummaryItemFactory();

    public static final class VatSummaryItemFactory {
        private VatSummaryItemFactory() {}

        public final VatSummaryViewHolder create(ViewGroup group, LocaleManager localeManager) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself;
            // the parent is passed so the layout's parameters are resolved against it.
            View view = LayoutInflater.from(group != null ? group.getContext() : null).inflate(R.layout.item_receipt_vat_item, group, false);
            return new VatSummaryViewHolder(view, localeManager);
        }
    }

    public VatSummaryItem(CVatSummaryDto vatSummary, boolean primaryFlag, boolean secondaryFlag) {
        super(7);
        this.vatSummary = vatSummary;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
    }

    @Override
    public void render(Context context, PdfDocumentWriter pageWriter) throws IOException {
        // The label is resolved before any run is added because the first column's text is built
        // from it together with the rate.
        Locale locale = pageWriter.getLocaleManager().getLocale(context);
        LocaleManager localeManager = pageWriter.getLocaleManager();
        String label = resolveLabel(context, localeManager, this.primaryFlag, this.secondaryFlag);
        float width = pageWriter.getContentArea().getWidth();
        float leftMargin = pageWriter.getLeftMargin();
        // The line spans the writer's content width from its left margin; runs are added left to
        // right in column order, and each of the four passes 0.25F, so the values total 1.0.
        TextLine textLine = new TextLine(width, leftMargin);
        CVatDTO vat = this.vatSummary.getVat();
        // First column: the rate formatted for the locale, with the flag label, which may be null,
        // passed alongside it to formatPercentOrDefault.
        textLine.addRun(NumberFormatter.formatPercentOrDefault(locale, vat.getVatRate(), label), pageWriter.getRegularFont(), 8, Alignment.LEFT, 0.25F);
        Locale amountLocale = pageWriter.getLocaleManager().getLocale(context);
        // Second column: the tax base, with the currency symbol appended directly and no
        // separator.
        String amount = NumberFormatter.formatTwoToFourDecimals(amountLocale, this.vatSummary.getTaxBase());
        LocaleManager currencyProvider = pageWriter.getLocaleManager();
        String cell = amount + currencyProvider.getCurrencySymbol();
        int fontSize = 8;
        Alignment alignment = Alignment.RIGHT;
        textLine.addRun(cell, pageWriter.getRegularFont(), fontSize, alignment, 0.25F);
        amountLocale = pageWriter.getLocaleManager().getLocale(context);
        amount = NumberFormatter.formatTwoToFourDecimals(amountLocale, this.vatSummary.getVatAmount());
        currencyProvider = pageWriter.getLocaleManager();
        cell = amount + currencyProvider.getCurrencySymbol();
        fontSize = 8;
        alignment = Alignment.RIGHT;
        textLine.addRun(cell, pageWriter.getRegularFont(), fontSize, alignment, 0.25F);
        amountLocale = pageWriter.getLocaleManager().getLocale(context);
        // The fourth column is derived rather than stored: taxBase plus vatAmount through
        // BigDecimal.add, so 10.00 and 2.00 give 12.00 before formatting.
        amount = NumberFormatter.formatTwoToFourDecimals(amountLocale, this.vatSummary.getTaxBase().add(this.vatSummary.getVatAmount()));
        currencyProvider = pageWriter.getLocaleManager();
        cell = amount + currencyProvider.getCurrencySymbol();
        fontSize = 8;
        alignment = Alignment.RIGHT;
        textLine.addRun(cell, pageWriter.getRegularFont(), fontSize, alignment, 0.25F);
        // Nothing is drawn until all four runs are in the line, so the row goes out as one block.
        pageWriter.drawBlock(textLine);
    }

    @Override
    public void execute(Context context, PosPrinter posWriter) throws IOException {
        // Same four columns as render, but each one is sized by the printer's line width instead
        // of a page fraction.
        Locale locale = posWriter.getTextProvider().getLocale(context);
        LocaleManager localeManager = posWriter.getTextProvider();
        String label = resolveLabel(context, localeManager, this.primaryFlag, this.secondaryFlag);
        ArrayList<PosLine> formattedColumns = new ArrayList<>();
        CVatDTO vat = this.vatSummary.getVat();
        String vatRate = NumberFormatter.formatPercentOrDefault(locale, vat.getVatRate(), label);
        // The width of column i is element i of getRowSpans for the current line width; indexes 0
        // to 3 must stay in step with the order in which the PosLine entries are added.
        int widthChunks = getRowSpans(posWriter.getLineWidth())[0];
        Alignment horizontalAlignment = Alignment.LEFT;
        formattedColumns.add(new PosLine(vatRate, widthChunks, horizontalAlignment));
        Locale columnLocale = posWriter.getTextProvider().getLocale(context);
        String columnAmount = NumberFormatter.formatTwoToFourDecimals(columnLocale, this.vatSummary.getTaxBase());
        LocaleManager currencyProvider = posWriter.getTextProvider();
        String amountWithCurrency = columnAmount + currencyProvider.getCurrencySymbol();
        widthChunks = getRowSpans(posWriter.getLineWidth())[1];
        horizontalAlignment = Alignment.RIGHT;
        formattedColumns.add(new PosLine(amountWithCurrency, widthChunks, horizontalAlignment));
        columnLocale = posWriter.getTextProvider().getLocale(context);
        columnAmount = NumberFormatter.formatTwoToFourDecimals(columnLocale, this.vatSummary.getVatAmount());
        currencyProvider = posWriter.getTextProvider();
        amountWithCurrency = columnAmount + currencyProvider.getCurrencySymbol();
        widthChunks = getRowSpans(posWriter.getLineWidth())[2];
        horizontalAlignment = Alignment.RIGHT;
        formattedColumns.add(new PosLine(amountWithCurrency, widthChunks, horizontalAlignment));
        columnLocale = posWriter.getTextProvider().getLocale(context);
        columnAmount = NumberFormatter.formatTwoToFourDecimals(columnLocale, this.vatSummary.getTaxBase().add(this.vatSummary.getVatAmount()));
        currencyProvider = posWriter.getTextProvider();
        amountWithCurrency = columnAmount + currencyProvider.getCurrencySymbol();
        widthChunks = getRowSpans(posWriter.getLineWidth())[3];
        horizontalAlignment = Alignment.RIGHT;
        formattedColumns.add(new PosLine(amountWithCurrency, widthChunks, horizontalAlignment));
        // All four columns go to the printer in a single call, in list order.
        posWriter.printColumns(formattedColumns, false);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder of any other type, or null, is skipped without error, so this item only fills
        // rows made by its own factory.
        VatSummaryViewHolder viewHolder = holder instanceof VatSummaryViewHolder ? (VatSummaryViewHolder) holder : null;
        if (viewHolder != null) {
            viewHolder.bind(this);
        }

    }

    // Label shown next to the VAT rate, chosen from the two flags; null when neither case applies.
    private final String resolveLabel(Context context, LocaleManager localeManager, boolean primary, boolean secondary) {
        // Both flags true gives text_osl, primary alone gives text_other, and primary false gives
        // null whatever secondary is.
        return primary && secondary ? localeManager.getReceiptString(context, R.string.text_osl) : (primary && !secondary ? localeManager.getReceiptString(context, R.string.text_other) : null);
    }

    /**
     * These static bridges let the nested view holder reach the private resolver and fields; they
     * do no checks, so a null item throws NullPointerException.
     */
    public static final String resolveLabelFor(VatSummaryItem item, Context context, LocaleManager localeManager, boolean primary, boolean secondary) {
        return item.resolveLabel(context, localeManager, primary, secondary);
    }

    public static final CVatSummaryDto getVatSummary(VatSummaryItem item) {
        return item.vatSummary;
    }

    public static final boolean getSecondaryFlag(VatSummaryItem item) {
        return item.secondaryFlag;
    }

    public static final boolean getPrimaryFlag(VatSummaryItem item) {
        return item.primaryFlag;
    }

    /**
     * Keeps the inflated row and the LocaleManager supplied by the factory; the TextViews are
     * looked up with findViewById on every bind, not cached.
     */
    public static final class VatSummaryViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final LocaleManager localeManager;

        public final void bind(VatSummaryItem item) {
            Locale locale = this.localeManager.getLocale(this.view.getContext());
            Context context = this.view.getContext();
            // The label is resolved from the item's own flags, so the on-screen rate text is built
            // the same way as the PDF and printed rate.
            String label = VatSummaryItem.resolveLabelFor(item, context, this.localeManager, VatSummaryItem.getPrimaryFlag(item), VatSummaryItem.getSecondaryFlag(item));
            TextView textView = (TextView) this.view.findViewById(ViewIds.textViewNewReceiptVatRate);
            String rateText = NumberFormatter.formatPercentOrDefault(locale, VatSummaryItem.getVatSummary(item).getVat().getVatRate(), label);
            textView.setText(rateText);
            textView = (TextView) this.view.findViewById(ViewIds.textViewNewReceiptWithoutVat);
            Locale amountLocale = this.localeManager.getLocale(this.view.getContext());
            String amount = NumberFormatter.formatTwoToFourDecimals(amountLocale, VatSummaryItem.getVatSummary(item).getTaxBase());
            textView.setText(amount + this.localeManager.getCurrencySymbol());
            textView = (TextView) this.view.findViewById(ViewIds.textViewNewReceiptVatAmount);
            amountLocale = this.localeManager.getLocale(this.view.getContext());
            amount = NumberFormatter.formatTwoToFourDecimals(amountLocale, VatSummaryItem.getVatSummary(item).getVatAmount());
            textView.setText(amount + this.localeManager.getCurrencySymbol());
            textView = (TextView) this.view.findViewById(ViewIds.textViewNewReceiptVatTotal);
            amountLocale = this.localeManager.getLocale(this.view.getContext());
            // The total is recomputed here the same way as in render and execute.
            amount = NumberFormatter.formatTwoToFourDecimals(amountLocale, VatSummaryItem.getVatSummary(item).getTaxBase().add(VatSummaryItem.getVatSummary(item).getVatAmount()));
            textView.setText(amount + this.localeManager.getCurrencySymbol());
        }

        public VatSummaryViewHolder(View view, LocaleManager localeManager) {
            super(view);
            this.view = view;
            this.localeManager = localeManager;
        }
    }
}
