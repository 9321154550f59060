/*
 * Presents a receipt's invoice block, its invoice number and the value of getPriceWithVat, in a
 * list row, on a PDF page and on a POS printer. The item keeps the CReceiptDataOutDtoV4 it was
 * given and reads its fields at each output call, so the receipt's current values are what appear.
 * The shared factory inflates the row layout into a ReceiptInvoiceHolder, and bindViewHolder
 * passes the item on only when the holder has that type. Labels, locale and currency symbol come
 * from the writer's or the holder's locale manager every time.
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

import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import sk.pelrira.crp.client.responses.dto.CReceiptDataOutDtoV4;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.layout.Alignment;
import sk.dravolin.vrp.layout.PdfDocumentWriter;
import sk.dravolin.vrp.layout.section.TextLine;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.print.pos.PosPrinter;
import sk.dravolin.vrp.print.pos.model.PosLine;
import sk.dravolin.vrp.util.NumberFormatter;

public final class ReceiptInvoiceItem extends ReceiptDetailItem {
    /**
     * Single shared factory, created through the marker constructor with null.
     */
    public static final ReceiptInvoiceFactory factory = new ReceiptInvoiceFactory(null);
    private final CReceiptDataOutDtoV4 receipt;

    public final CReceiptDataOutDtoV4 getReceipt() {
        return this.receipt;
    }

    public ReceiptInvoiceItem(CReceiptDataOutDtoV4 receipt) {
        // Passes the fixed value 3 to ReceiptDetailItem; the currency item passes 9.
        super(3);
        Intrinsics.checkParameterIsNotNull(receipt, "receipt");
        this.receipt = receipt;
    }

    @Override // sk.dravolin.vrp.ui.fragment.receipt.detail.header.ReceiptDetailItem
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a ReceiptInvoiceHolder is skipped silently; position is unused.
        ReceiptInvoiceHolder holderItem = (ReceiptInvoiceHolder) (!(holder instanceof ReceiptInvoiceHolder) ? null : holder);
        if (holderItem != null) {
            holderItem.bind(this);
        }
    }

    @Override // sk.dravolin.vrp.ui.fragment.receipt.detail.header.ReceiptDetailItem
    public void render(Context context, PdfDocumentWriter pageWriter) throws IOException {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(pageWriter, "pageWriter");
        // Order on the page: one advance, the invoice-number line, two advances, a 1.0 rule, then
        // the total line. Unlike the currency item, no advance follows the rule.
        pageWriter.advance(pageWriter.getRegularFont(), 4);
        // A null invoice number becomes "", so the line then reads just the label and a trailing
        // space.
        String invoiceNumber = this.receipt.getInvoiceNumber() != null ? this.receipt.getInvoiceNumber() : "";
        // Regular font at size 8, left-aligned, with 1.0 passed as the last argument, unlike the
        // 0.33 runs of the currency item.
        pageWriter.drawTextScaled(pageWriter.getLocaleManager().getReceiptString(context, R.string.print_text_invoice_no) + " " + invoiceNumber, pageWriter.getRegularFont(), 8, Alignment.LEFT, 1.0f);
        pageWriter.advance(pageWriter.getRegularFont(), 4);
        pageWriter.advance(pageWriter.getRegularFont(), 4);
        pageWriter.drawRule(1.0f);
        PDRectangle pageSize = pageWriter.getContentArea();
        Intrinsics.checkExpressionValueIsNotNull((Object) pageSize, "pageWriter.printPageSize");
        TextLine line = new TextLine(pageSize.getWidth(), pageWriter.getLeftMargin());
        // Bold size 10 for both runs; the label gets 0.6 and the amount 0.4 of the line.
        line.addRun(pageWriter.getLocaleManager().getReceiptString(context, R.string.print_text_total), pageWriter.getBoldFont(), 10, Alignment.LEFT, 0.6f);
        Locale locale2 = pageWriter.getLocaleManager().getLocale(context);
        Intrinsics.checkExpressionValueIsNotNull((Object) locale2, "pageWriter.localeManager.getReceiptLocale(context)");
        String line2 = NumberFormatter.formatTwoToFourDecimals(locale2, this.receipt.getPriceWithVat());
        LocaleManager appServices = pageWriter.getLocaleManager();
        Intrinsics.checkExpressionValueIsNotNull((Object) appServices, "pageWriter.localeManager");
        // The currency symbol is appended directly with no space, unlike the currency item's " "
        // plus code; e.g. the formatted price is immediately followed by the symbol.
        line.addRun(Intrinsics.stringPlus(line2, (Object) appServices.getCurrencySymbol()), pageWriter.getBoldFont(), 10, Alignment.RIGHT, 0.4f);
        pageWriter.drawBlock(line);
    }

    @Override // sk.dravolin.vrp.ui.fragment.receipt.detail.header.ReceiptDetailItem
    public void execute(Context context, PosPrinter posWriter) throws IOException {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(posWriter, "posWriter");
        // Same null-to-empty rule as render, so both outputs print the label even without a
        // number.
        String invoiceNumber = this.receipt.getInvoiceNumber() != null ? this.receipt.getInvoiceNumber() : "";
        // On the POS printer the invoice line comes before the divider, matching the PDF order
        // where it precedes the rule.
        posWriter.printWrappedText(posWriter.getTextProvider().getReceiptString(context, R.string.print_text_invoice_no) + " " + invoiceNumber, Alignment.LEFT, false);
        posWriter.printDivider();
        ArrayList<PosLine> cols = new ArrayList<>();
        // Two columns: the total label in span 0 on the left, the amount in span 1 on the right.
        cols.add(new PosLine(posWriter.getTextProvider().getReceiptString(context, R.string.print_text_total), getColumnSpans(posWriter.getLineWidth())[0], Alignment.LEFT));
        Locale locale = posWriter.getTextProvider().getLocale(context);
        Intrinsics.checkExpressionValueIsNotNull((Object) locale, "posWriter.localeManager.getReceiptLocale(context)");
        String line = NumberFormatter.formatTwoToFourDecimals(locale, this.receipt.getPriceWithVat());
        LocaleManager textProvider = posWriter.getTextProvider();
        Intrinsics.checkExpressionValueIsNotNull((Object) textProvider, "posWriter.localeManager");
        // Amount and symbol are joined with no space, the same as on the PDF.
        cols.add(new PosLine(Intrinsics.stringPlus(line, (Object) textProvider.getCurrencySymbol()), getColumnSpans(posWriter.getLineWidth())[1], Alignment.RIGHT));
        posWriter.printColumns(cols, false);
    }

    public static final class ReceiptInvoiceFactory {
        private ReceiptInvoiceFactory() {
        }

        public ReceiptInvoiceFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final ReceiptInvoiceHolder create(ViewGroup parent, LocaleManager localeManager) {
            Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");
            // The row is inflated unattached; RecyclerView adds it to parent later.
            View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.item_receipt_invoice_item, parent, false);
            Intrinsics.checkExpressionValueIsNotNull((Object) view, "view");
            return new ReceiptInvoiceHolder(view, localeManager);
        }
    }

    public static final class ReceiptInvoiceHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final LocaleManager localeManager;

        public ReceiptInvoiceHolder(View view, LocaleManager localeManager) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");
            this.itemView = view;
            this.localeManager = localeManager;
        }

        public final void bind(ReceiptInvoiceItem item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            TextView textView = (TextView) this.itemView.findViewById(ViewIds.textViewInvoiceNumberLabel);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "view.textViewInvoiceNumberLabel");
            // The row labels reuse print_text_invoice_no and print_text_total, the same strings
            // the printed outputs use.
            textView.setText(this.localeManager.getReceiptString(this.itemView.getContext(), R.string.print_text_invoice_no));
            TextView textView2 = (TextView) this.itemView.findViewById(ViewIds.textViewInvoiceAmountLabel);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "view.textViewInvoiceAmountLabel");
            textView2.setText(this.localeManager.getReceiptString(this.itemView.getContext(), R.string.print_text_total));
            TextView textView3 = (TextView) this.itemView.findViewById(ViewIds.textViewInvoiceNumber);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView3, "view.textViewInvoiceNumber");
            // The invoice number goes straight to the TextView without the empty-string
            // substitution; a null here is shown by TextView as empty text.
            textView3.setText(item.getReceipt().getInvoiceNumber());
            TextView textView4 = (TextView) this.itemView.findViewById(ViewIds.textViewInvoiceAmount);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView4, "view.textViewInvoiceAmount");
            Locale locale2 = this.localeManager.getLocale(this.itemView.getContext());
            Intrinsics.checkExpressionValueIsNotNull((Object) locale2, "localeManager.getReceiptLocale(view.context)");
            // Same amount-plus-symbol text, with no space, as render and execute produce.
            textView4.setText(Intrinsics.stringPlus(NumberFormatter.formatTwoToFourDecimals(locale2, item.getReceipt().getPriceWithVat()), (Object) this.localeManager.getCurrencySymbol()));
        }
    }
}
