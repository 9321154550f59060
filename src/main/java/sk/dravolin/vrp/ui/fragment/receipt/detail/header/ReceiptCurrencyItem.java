/*
 * Holds a receipt's foreign-currency summary and presents it three ways: bound into a list row,
 * drawn on a PDF page and printed on a POS printer. The item keeps a currency code, an exchange
 * rate and a total price, all checked non-null when it is built and final afterwards. The shared
 * factory inflates the row layout into a ReceiptCurrencyHolder, and bindViewHolder hands the item
 * to such a holder's bind. render and execute fetch labels and the locale from the writer's locale
 * manager on every call, so the output follows whatever receipt language that manager reports at
 * that moment.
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
import java.util.Locale;

import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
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

public final class ReceiptCurrencyItem extends ReceiptDetailItem {
    /**
     * Single shared factory, built through the marker constructor with null because the
     * no-argument constructor is private.
     */
    public static final ReceiptCurrencyFactory factory = new ReceiptCurrencyFactory(null);
    /**
     * The rate is always formatted with formatWithDigits(locale, rate, 4, 4, true), and the total
     * with formatTwoToFourDecimals, in all three outputs.
     */
    private final BigDecimal exchangeRate;
    private final String foreignCurrencyCode;
    private final BigDecimal totalPrice;

    public ReceiptCurrencyItem(String foreignCurrencyCode, BigDecimal exchangeRate, BigDecimal totalPrice) {
        // Passes the fixed value 9 to ReceiptDetailItem; the invoice item passes 3 instead.
        super(9);
        // A null argument fails here, before any field is assigned, so a constructed item never
        // holds null.
        Intrinsics.checkParameterIsNotNull(foreignCurrencyCode, "foreignCurrencyCode");
        Intrinsics.checkParameterIsNotNull(exchangeRate, "exchangeRate");
        Intrinsics.checkParameterIsNotNull(totalPrice, "totalPrice");
        this.foreignCurrencyCode = foreignCurrencyCode;
        this.exchangeRate = exchangeRate;
        this.totalPrice = totalPrice;
    }

    // Static accessors used by the view holder
    public static final BigDecimal getExchangeRate(ReceiptCurrencyItem item) {
        return item.exchangeRate;
    }

    public static final String getForeignCurrencyCode(ReceiptCurrencyItem item) {
        return item.foreignCurrencyCode;
    }

    public static final BigDecimal getTotalPrice(ReceiptCurrencyItem item) {
        return item.totalPrice;
    }

    @Override // sk.dravolin.vrp.ui.fragment.receipt.detail.header.ReceiptDetailItem
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds only when the holder really is a ReceiptCurrencyHolder; any other holder type
        // becomes null and the call does nothing. The position argument is not used.
        ReceiptCurrencyHolder holderItem = (ReceiptCurrencyHolder) (!(holder instanceof ReceiptCurrencyHolder) ? null : holder);
        if (holderItem != null) {
            holderItem.bind(this);
        }
    }

    @Override // sk.dravolin.vrp.ui.fragment.receipt.detail.header.ReceiptDetailItem
    public void render(Context context, PdfDocumentWriter pageWriter) throws IOException {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(pageWriter, "pageWriter");
        // Two 4-unit advances with the regular font, then a 1.0 rule, then one more advance, leave
        // space above and below the divider before the summary line.
        pageWriter.advance(pageWriter.getRegularFont(), 4);
        pageWriter.advance(pageWriter.getRegularFont(), 4);
        pageWriter.drawRule(1.0f);
        pageWriter.advance(pageWriter.getRegularFont(), 4);
        // The line spans the writer's content-area width and starts at its left margin, so the
        // three runs are placed inside the printable region.
        PDRectangle pageSize = pageWriter.getContentArea();
        Intrinsics.checkExpressionValueIsNotNull((Object) pageSize, "pageWriter.printPageSize");
        TextLine line = new TextLine(pageSize.getWidth(), pageWriter.getLeftMargin());
        // Three runs share one line, each given 0.33: accepted currency on the left, exchange rate
        // centred, total on the right. With code EUR this run reads the accepted-currency label, a
        // space, then EUR.
        line.addRun(pageWriter.getLocaleManager().getReceiptString(context, R.string.print_text_accepted_curr) + " " + this.foreignCurrencyCode, pageWriter.getRegularFont(), 8, Alignment.LEFT, 0.33f);
        // The rate is formatted with the same locale the writer uses for labels, so decimal
        // separators match the receipt language.
        line.addRun(pageWriter.getLocaleManager().getReceiptString(context, R.string.print_text_exchange_rate) + " " + NumberFormatter.formatWithDigits(pageWriter.getLocaleManager().getLocale(context), this.exchangeRate, 4, 4, true), pageWriter.getRegularFont(), 8, Alignment.CENTER, 0.33f);
        String receiptString = pageWriter.getLocaleManager().getReceiptString(context, R.string.print_text_total);
        // The locale is fetched once and checked non-null before it formats the total below.
        Locale locale = pageWriter.getLocaleManager().getLocale(context);
        Intrinsics.checkExpressionValueIsNotNull((Object) locale, "pageWriter.localeManager.getReceiptLocale(context)");
        // Total text is the label, a space, the formatted total, a space and the currency code.
        line.addRun(receiptString + " " + NumberFormatter.formatTwoToFourDecimals(locale, this.totalPrice) + " " + this.foreignCurrencyCode, pageWriter.getRegularFont(), 8, Alignment.RIGHT, 0.33f);
        // Nothing from the line reaches the page until this drawBlock call.
        pageWriter.drawBlock(line);
    }

    @Override // sk.dravolin.vrp.ui.fragment.receipt.detail.header.ReceiptDetailItem
    public void execute(Context context, PosPrinter posWriter) throws IOException {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(posWriter, "posWriter");
        // The POS layout differs from the PDF one: after a divider, the first row has the currency
        // (span 0, left) and the total (span 1, right), and a second row holds only the exchange
        // rate.
        posWriter.printDivider();
        ArrayList<PosLine> cols = new ArrayList<>();
        // getColumnSpans is called again for each column with the printer's line width; index 0 is
        // the left span and index 1 the right one.
        cols.add(new PosLine(posWriter.getTextProvider().getReceiptString(context, R.string.print_text_accepted_curr) + " " + this.foreignCurrencyCode, getColumnSpans(posWriter.getLineWidth())[0], Alignment.LEFT));
        String receiptString = posWriter.getTextProvider().getReceiptString(context, R.string.print_text_total);
        Locale locale = posWriter.getTextProvider().getLocale(context);
        Intrinsics.checkExpressionValueIsNotNull((Object) locale, "posWriter.localeManager.getReceiptLocale(context)");
        String line = receiptString + " " + NumberFormatter.formatTwoToFourDecimals(locale, this.totalPrice) + " " + this.foreignCurrencyCode;
        cols.add(new PosLine(line, getColumnSpans(posWriter.getLineWidth())[1], Alignment.RIGHT));
        // Each row is printed as soon as it is built, so the total row always comes before the
        // exchange-rate row.
        posWriter.printColumns(cols, false);
        ArrayList<PosLine> cols2 = new ArrayList<>();
        // This row has a single left-aligned column, so nothing is printed in the right span next
        // to the rate.
        cols2.add(new PosLine(posWriter.getTextProvider().getReceiptString(context, R.string.print_text_exchange_rate) + " " + NumberFormatter.formatWithDigits(posWriter.getTextProvider().getLocale(context), this.exchangeRate, 4, 4, true), getColumnSpans(posWriter.getLineWidth())[0], Alignment.LEFT));
        posWriter.printColumns(cols2, false);
    }

    public static final class ReceiptCurrencyFactory {
        private ReceiptCurrencyFactory() {
        }

        /**
         * The marker argument is ignored; the call only delegates to the private constructor.
         */
        public ReceiptCurrencyFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final ReceiptCurrencyHolder create(ViewGroup parent, LocaleManager localeManager) {
            Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");
            // attachToRoot is false, so the inflated row is not added to parent here; RecyclerView
            // attaches it itself.
            View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.item_receipt_currency, parent, false);
            Intrinsics.checkExpressionValueIsNotNull((Object) view, "view");
            return new ReceiptCurrencyHolder(view, localeManager);
        }
    }

    /**
     * Keeps its own reference to the row view and the locale manager; each bind looks up all six
     * TextViews again with findViewById.
     */
    public static final class ReceiptCurrencyHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final LocaleManager localeManager;

        public ReceiptCurrencyHolder(View view, LocaleManager localeManager) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");
            this.itemView = view;
            this.localeManager = localeManager;
        }

        public final void bind(ReceiptCurrencyItem item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            // The currency code is shown as stored, without any formatting.
            TextView textView = (TextView) this.itemView.findViewById(ViewIds.textViewNewReceiptCurrency);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "view.textViewNewReceiptCurrency");
            textView.setText(ReceiptCurrencyItem.getForeignCurrencyCode(item));
            TextView textView2 = (TextView) this.itemView.findViewById(ViewIds.textViewNewReceiptCurrencyLabel);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "view.textViewNewReceiptCurrencyLabel");
            // Labels come from the locale manager with the view's context, using the
            // text_new_receipt strings rather than the print_text ones used in render and execute.
            textView2.setText(this.localeManager.getReceiptString(this.itemView.getContext(), R.string.text_new_receipt_currency));
            TextView textView3 = (TextView) this.itemView.findViewById(ViewIds.textViewNewReceiptTotalLabel);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView3, "view.textViewNewReceiptTotalLabel");
            textView3.setText(this.localeManager.getReceiptString(this.itemView.getContext(), R.string.text_new_receipt_currency_total));
            TextView textView4 = (TextView) this.itemView.findViewById(ViewIds.textViewNewReceiptExchangeRateLabel);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView4, "view.textViewNewReceiptExchangeRateLabel");
            textView4.setText(this.localeManager.getReceiptString(this.itemView.getContext(), R.string.text_new_receipt_exchange_rate));
            TextView textView5 = (TextView) this.itemView.findViewById(ViewIds.textViewNewReceiptTotal);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView5, "view.textViewNewReceiptTotal");
            Locale locale2 = this.localeManager.getLocale(this.itemView.getContext());
            Intrinsics.checkExpressionValueIsNotNull((Object) locale2, "localeManager.getReceiptLocale(view.context)");
            // The total shows as the formatted amount, a space and the code, for example the
            // formatted total followed by " EUR".
            textView5.setText(Intrinsics.stringPlus(NumberFormatter.formatTwoToFourDecimals(locale2, ReceiptCurrencyItem.getTotalPrice(item)), (Object) " ") + ReceiptCurrencyItem.getForeignCurrencyCode(item));
            TextView textView6 = (TextView) this.itemView.findViewById(ViewIds.textViewNewReceiptExchangeRate);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView6, "view.textViewNewReceiptExchangeRate");
            // Uses the same 4, 4, true digit arguments as both print paths, so screen and paper
            // show the rate alike.
            textView6.setText(NumberFormatter.formatWithDigits(this.localeManager.getLocale(this.itemView.getContext()), ReceiptCurrencyItem.getExchangeRate(item), 4, 4, true));
        }
    }
}
