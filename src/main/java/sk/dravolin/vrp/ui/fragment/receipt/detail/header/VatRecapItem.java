/*
 * Produces the heading block of the VAT recap in three forms: drawn onto a PDF page, sent to a POS
 * printer, and bound into a RecyclerView row. The block is a centered title plus four column
 * captions from the print_text_rate, print_text_vat_without, print_text_vat and print_text_total2
 * strings. It takes no receipt data, so each output depends only on the context and the locale
 * manager's strings. The nested factory inflates the header layout and the nested holder sets its
 * five captions. bindViewHolder fills only holders of the matching type.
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

import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.layout.Alignment;
import sk.dravolin.vrp.layout.PdfDocumentWriter;
import sk.dravolin.vrp.layout.section.TextLine;
import sk.dravolin.vrp.print.pos.PosPrinter;
import sk.dravolin.vrp.print.pos.model.PosLine;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VatRecapItem extends ReceiptDetailItem {
    /**
     * Shared factory, built with a null marker that the public constructor ignores.
     */
    public static final VatRecapFactory FACTORY = new VatRecapFactory(null);

    /**
     * Takes no arguments because every output is fixed captions looked up from string resources.
     */
    public VatRecapItem() {
        super(6);
    }

    @Override // sk.dravolin.vrp.ui.fragment.receipt.detail.header.ReceiptDetailItem
    public void render(Context context, PdfDocumentWriter pdfDocumentWriter) throws IOException {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(pdfDocumentWriter, "pageWriter");
        // Same two advances and 1.0 rule as PriceTotalItem.render. One more advance comes before
        // and after the centered size-8 title, keeping it apart from both the rule and the caption
        // row.
        pdfDocumentWriter.advance(pdfDocumentWriter.getRegularFont(), 4);
        pdfDocumentWriter.advance(pdfDocumentWriter.getRegularFont(), 4);
        pdfDocumentWriter.drawRule(1.0f);
        pdfDocumentWriter.advance(pdfDocumentWriter.getRegularFont(), 4);
        pdfDocumentWriter.drawText(pdfDocumentWriter.getLocaleManager().getReceiptString(context, R.string.print_text_vat_recap), pdfDocumentWriter.getRegularFont(), 8, Alignment.CENTER, 1.0f);
        pdfDocumentWriter.advance(pdfDocumentWriter.getRegularFont(), 4);
        PDRectangle printPageSize = pdfDocumentWriter.getContentArea();
        Intrinsics.checkExpressionValueIsNotNull(printPageSize, "pageWriter.printPageSize");
        // Four runs of 0.25 each add up to 1.0 across the content width. The first caption is
        // left-aligned and the other three right-aligned.
        TextLine textLine = new TextLine(printPageSize.getWidth(), pdfDocumentWriter.getLeftMargin());
        textLine.addRun(pdfDocumentWriter.getLocaleManager().getReceiptString(context, R.string.print_text_rate), pdfDocumentWriter.getRegularFont(), 8, Alignment.LEFT, 0.25f);
        textLine.addRun(pdfDocumentWriter.getLocaleManager().getReceiptString(context, R.string.print_text_vat_without), pdfDocumentWriter.getRegularFont(), 8, Alignment.RIGHT, 0.25f);
        textLine.addRun(pdfDocumentWriter.getLocaleManager().getReceiptString(context, R.string.print_text_vat), pdfDocumentWriter.getRegularFont(), 8, Alignment.RIGHT, 0.25f);
        textLine.addRun(pdfDocumentWriter.getLocaleManager().getReceiptString(context, R.string.print_text_total2), pdfDocumentWriter.getRegularFont(), 8, Alignment.RIGHT, 0.25f);
        pdfDocumentWriter.drawBlock(textLine);
    }

    @Override // sk.dravolin.vrp.ui.fragment.receipt.detail.header.ReceiptDetailItem
    public void execute(Context context, PosPrinter posPrinter) throws IOException {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(posPrinter, "posWriter");
        // The divider takes the place of the PDF rule. The title goes through printWrappedText
        // centered, while the four captions form a single printColumns row.
        posPrinter.printDivider();
        posPrinter.printWrappedText(posPrinter.getTextProvider().getReceiptString(context, R.string.print_text_vat_recap), Alignment.CENTER, false);
        ArrayList<PosLine> arrayList = new ArrayList<>();
        // Each caption's width comes from getRowSpans for the printer's line width, at indices 0
        // to 3 in order. getRowSpans is called once per column, so it runs four times per print.
        arrayList.add(new PosLine(posPrinter.getTextProvider().getReceiptString(context, R.string.print_text_rate), getRowSpans(posPrinter.getLineWidth())[0], Alignment.LEFT));
        arrayList.add(new PosLine(posPrinter.getTextProvider().getReceiptString(context, R.string.print_text_vat_without), getRowSpans(posPrinter.getLineWidth())[1], Alignment.RIGHT));
        arrayList.add(new PosLine(posPrinter.getTextProvider().getReceiptString(context, R.string.print_text_vat), getRowSpans(posPrinter.getLineWidth())[2], Alignment.RIGHT));
        arrayList.add(new PosLine(posPrinter.getTextProvider().getReceiptString(context, R.string.print_text_total2), getRowSpans(posPrinter.getLineWidth())[3], Alignment.RIGHT));
        posPrinter.printColumns(arrayList, false);
    }

    @Override // sk.dravolin.vrp.ui.fragment.receipt.detail.header.ReceiptDetailItem
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast happens only when the holder is a VatRecapViewHolder. Any other holder is left
        // untouched and no error is raised.
        VatRecapItem.VatRecapViewHolder vatRecapViewHolder = (VatRecapViewHolder) (!(viewHolder instanceof VatRecapViewHolder) ? null : viewHolder);
        if (vatRecapViewHolder != null) {
            vatRecapViewHolder.bindVatHeaders();
        }
    }

    public static final class VatRecapViewHolder extends RecyclerView.ViewHolder {
        /**
         * Supplies the caption strings for the view's context on each bind.
         */
        private final LocaleManager localeManager;
        /**
         * The inflated header row. All five TextViews are looked up in it on every bind.
         */
        private final View rootView;

        public VatRecapViewHolder(View view, LocaleManager localeManager) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");
            this.rootView = view;
            this.localeManager = localeManager;
        }

        /**
         * Sets the recap title and four column labels from the text_new_receipt_* resources, not
         * the print_text_* ones used for PDF and POS. Each lookup is checked, so a layout missing
         * any of the five ids throws on bind.
         */
        public final void bindVatHeaders() {
            TextView textView = (TextView) this.rootView.findViewById(ViewIds.textViewVatHeader);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.textViewVatHeader");
            textView.setText(this.localeManager.getReceiptString(this.rootView.getContext(), R.string.text_new_receipt_vat_recap));
            TextView textView2 = (TextView) this.rootView.findViewById(ViewIds.textViewNewReceiptVatRateLabel);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "view.textViewNewReceiptVatRateLabel");
            textView2.setText(this.localeManager.getReceiptString(this.rootView.getContext(), R.string.text_new_receipt_vat_rate_label));
            TextView textView3 = (TextView) this.rootView.findViewById(ViewIds.textViewNewReceiptWithoutVatLabel);
            Intrinsics.checkExpressionValueIsNotNull(textView3, "view.textViewNewReceiptWithoutVatLabel");
            textView3.setText(this.localeManager.getReceiptString(this.rootView.getContext(), R.string.text_new_receipt_without_vat_label));
            TextView textView4 = (TextView) this.rootView.findViewById(ViewIds.textViewNewReceiptVatAmountLabel);
            Intrinsics.checkExpressionValueIsNotNull(textView4, "view.textViewNewReceiptVatAmountLabel");
            textView4.setText(this.localeManager.getReceiptString(this.rootView.getContext(), R.string.text_new_receipt_vat_amount_label));
            TextView textView5 = (TextView) this.rootView.findViewById(ViewIds.textViewNewReceiptVatTotalLabel);
            Intrinsics.checkExpressionValueIsNotNull(textView5, "view.textViewNewReceiptVatTotalLabel");
            textView5.setText(this.localeManager.getReceiptString(this.rootView.getContext(), R.string.text_new_receipt_vat_total_label));
        }
    }

    public static final class VatRecapFactory {
        private VatRecapFactory() {
        }

        public VatRecapFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final VatRecapViewHolder createViewHolder(ViewGroup viewGroup, LocaleManager localeManager) {
            Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");
            // Inflates item_receipt_vat_header with attachToRoot false so RecyclerView attaches
            // the row itself.
            View inflate = LayoutInflater.from(viewGroup != null ? viewGroup.getContext() : null).inflate(R.layout.item_receipt_vat_header, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
            return new VatRecapViewHolder(inflate, localeManager);
        }
    }
}
