/*
 * Produces the receipt's grand-total row, a localized total label beside the VAT-inclusive price
 * with the currency symbol appended, in three forms from one receipt object: drawn onto a PDF
 * page, sent to a POS printer as two columns, and bound into a RecyclerView row. All three read
 * the amount from getPriceWithVat, format it with the locale from the writer's or holder's
 * LocaleManager, and append that manager's currency symbol with no separator. The nested factory
 * inflates the row layout and the nested holder fills it. bindViewHolder fills only holders of the
 * matching type.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail.header;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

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

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PriceTotalItem extends ReceiptDetailItem {
    /**
     * Set once in the constructor and never null there, because the constructor rejects null.
     */
    private final CReceiptDataOutDtoV4 receipt;

    /**
     * Shared factory instance, created with a null marker argument that the public constructor
     * ignores.
     */
    public static final PriceTotalFactory FACTORY = new PriceTotalFactory(null);

    public PriceTotalItem(CReceiptDataOutDtoV4 receipt) {
        super(5);
        // Throws at construction when receipt is null, so every later getPriceWithVat call has a
        // target.
        Intrinsics.checkParameterIsNotNull(receipt, "receipt");
        this.receipt = receipt;
    }

    public final CReceiptDataOutDtoV4 getReceipt() {
        return this.receipt;
    }

    @Override // sk.dravolin.vrp.ui.fragment.receipt.detail.header.ReceiptDetailItem
    public void render(Context context, PdfDocumentWriter pdfDocumentWriter) throws IOException {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(pdfDocumentWriter, "pageWriter");
        // Two advances in the regular font and a 1.0 rule separate the total from whatever was
        // drawn above. VatRecapItem.render opens with the same prefix.
        pdfDocumentWriter.advance(pdfDocumentWriter.getRegularFont(), 4);
        pdfDocumentWriter.advance(pdfDocumentWriter.getRegularFont(), 4);
        pdfDocumentWriter.drawRule(1.0f);
        PDRectangle printPageSize = pdfDocumentWriter.getContentArea();
        Intrinsics.checkExpressionValueIsNotNull(printPageSize, "pageWriter.printPageSize");
        // The line spans the full content width from the left margin. The two runs' last
        // arguments, 0.6 and 0.4, add up to 1.0.
        TextLine textLine = new TextLine(printPageSize.getWidth(), pdfDocumentWriter.getLeftMargin());
        textLine.addRun(pdfDocumentWriter.getLocaleManager().getReceiptString(context, R.string.print_text_total), pdfDocumentWriter.getBoldFont(), 10, Alignment.LEFT, 0.6f);
        Locale receiptLocale = pdfDocumentWriter.getLocaleManager().getLocale(context);
        Intrinsics.checkExpressionValueIsNotNull(receiptLocale, "pageWriter.localeManager.getReceiptLocale(context)");
        // Amount and symbol are joined directly: if the formatter gives "12,50" and the symbol is
        // "€", the run reads "12,50€".
        String formatTwoToFourDecimals = NumberFormatter.formatTwoToFourDecimals(receiptLocale, this.receipt.getPriceWithVat());
        LocaleManager localeManager = pdfDocumentWriter.getLocaleManager();
        Intrinsics.checkExpressionValueIsNotNull(localeManager, "pageWriter.localeManager");
        textLine.addRun(formatTwoToFourDecimals + localeManager.getCurrencySymbol(), pdfDocumentWriter.getBoldFont(), 10, Alignment.RIGHT, 0.4f);
        pdfDocumentWriter.drawBlock(textLine);
    }

    @Override // sk.dravolin.vrp.ui.fragment.receipt.detail.header.ReceiptDetailItem
    public void execute(Context context, PosPrinter posPrinter) throws IOException {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(posPrinter, "posWriter");
        // The divider takes the place of the PDF rule. Label and amount then go out as one row:
        // the label is left-aligned in span index 0 and the amount right-aligned in index 1, both
        // spans taken from getColumnSpans for the printer's line width.
        posPrinter.printDivider();
        ArrayList<PosLine> arrayList = new ArrayList<>();
        String receiptString = posPrinter.getTextProvider().getReceiptString(context, R.string.print_text_total);
        PosLine posLine = new PosLine(receiptString, getColumnSpans(posPrinter.getLineWidth())[0], Alignment.LEFT);
        arrayList.add(posLine);
        Locale receiptLocale = posPrinter.getTextProvider().getLocale(context);
        Intrinsics.checkExpressionValueIsNotNull(receiptLocale, "posWriter.localeManager.getReceiptLocale(context)");
        String formatTwoToFourDecimals = NumberFormatter.formatTwoToFourDecimals(receiptLocale, this.receipt.getPriceWithVat());
        LocaleManager textProvider = posPrinter.getTextProvider();
        Intrinsics.checkExpressionValueIsNotNull(textProvider, "posWriter.localeManager");
        arrayList.add(new PosLine(formatTwoToFourDecimals + textProvider.getCurrencySymbol(), getColumnSpans(posPrinter.getLineWidth())[1], Alignment.RIGHT));
        posPrinter.printColumns(arrayList, false);
    }

    @Override // sk.dravolin.vrp.ui.fragment.receipt.detail.header.ReceiptDetailItem
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast happens only when the holder is a PriceTotalViewHolder. Any other holder is
        // left untouched and no error is raised.
        PriceTotalItem.PriceTotalViewHolder priceTotalViewHolder = (PriceTotalViewHolder) (!(viewHolder instanceof PriceTotalViewHolder) ? null : viewHolder);
        if (priceTotalViewHolder != null) {
            priceTotalViewHolder.bindTotal(this);
        }
    }

    public static final class PriceTotalViewHolder extends RecyclerView.ViewHolder {
        /**
         * Supplies the label text, the locale and the currency symbol on each bind.
         */
        private final LocaleManager localeManager;
        /**
         * The inflated row. Both TextViews are looked up in it on every bind rather than cached.
         */
        private final View rootView;

        public PriceTotalViewHolder(View view, LocaleManager localeManager) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");
            this.rootView = view;
            this.localeManager = localeManager;
        }

        /**
         * Uses the on-screen resource text_new_receipt_total_label, not the print_text_total used
         * for PDF and POS, so the screen and printed labels can differ. The amount is built the
         * same way as in render and execute.
         */
        public final void bindTotal(PriceTotalItem priceTotalItem) {
            Intrinsics.checkParameterIsNotNull(priceTotalItem, "item");
            TextView textView = (TextView) this.rootView.findViewById(ViewIds.textViewNewReceiptTotalLabel);
            // Throws here if the layout has no view with this id, instead of failing later at
            // setText.
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.textViewNewReceiptTotalLabel");
            textView.setText(this.localeManager.getReceiptString(this.rootView.getContext(), R.string.text_new_receipt_total_label));
            TextView textView2 = (TextView) this.rootView.findViewById(ViewIds.textViewNewReceiptTotal);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "view.textViewNewReceiptTotal");
            Locale locale = this.localeManager.getLocale(this.rootView.getContext());
            Intrinsics.checkExpressionValueIsNotNull(locale, "localeManager.getReceiptLocale(view.context)");
            textView2.setText(NumberFormatter.formatTwoToFourDecimals(locale, priceTotalItem.getReceipt().getPriceWithVat()) + this.localeManager.getCurrencySymbol());
        }
    }

    public static final class PriceTotalFactory {
        private PriceTotalFactory() {
        }

        public PriceTotalFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final PriceTotalViewHolder createViewHolder(ViewGroup viewGroup, LocaleManager localeManager) {
            Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");
            // With attachToRoot false, RecyclerView attaches the row itself, while passing the
            // parent lets its layout parameters apply to the inflated view.
            View inflate = LayoutInflater.from(viewGroup != null ? viewGroup.getContext() : null).inflate(R.layout.item_receipt_price_total, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
            return new PriceTotalViewHolder(inflate, localeManager);
        }
    }
}
