/*
 * Turns one receipt payment into a payment row in three outputs: a PDF page through
 * PdfDocumentWriter in render, a POS printer through PosPrinter in execute, and an on-screen list
 * row through PaymentTypeViewHolder in bindViewHolder, with rows inflated by Factory. Each output
 * branches on the payment type's code. The code "VALUT" adds the payment currency, a sum label and
 * an exchange-rate label next to the amount. Other codes show only the name and the amount with
 * the LocaleManager's currency symbol, except that the list row for "UNKNOWN" leaves those texts
 * as they are. Numbers are formatted with the locale supplied by the LocaleManager that each
 * writer or holder carries.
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
import java.util.Arrays;
import java.util.Locale;

import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import sk.pelrira.crp.client.responses.dto.CPaymentTypeDto;
import sk.pelrira.crp.client.responses.dto.CReceiptPaymentDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.layout.Alignment;
import sk.dravolin.vrp.layout.PdfDocumentWriter;
import sk.dravolin.vrp.layout.section.TextLine;
import sk.dravolin.vrp.print.pos.PosPrinter;
import sk.dravolin.vrp.print.pos.model.PosLine;
import sk.dravolin.vrp.util.NumberFormatter;

/**
 * The payment DTO is the only instance state; it is fixed at construction and read by all three
 * output paths, so an item always renders the same data.
 */
public final class PaymentTypeItem extends ReceiptDetailItem {
    /**
     * Single shared factory, assigned once by the static initializer at the end of the class.
     */
    public static final Factory FACTORY;
    private final CReceiptPaymentDto paymentType;

    public final CReceiptPaymentDto getPaymentType() {
        return paymentType;
    }

    public PaymentTypeItem(CReceiptPaymentDto paymentType) {
        super(10);
        // A null payment DTO makes this check throw before anything is stored, so every later
        // getter call on the field can dereference it without its own check.
        Intrinsics.checkParameterIsNotNull(paymentType, "paymentType");
        this.paymentType = paymentType;
    }

    @Override
    public void render(Context context, PdfDocumentWriter pageWriter) throws IOException {
        // Each branch assigns this and the single draw call after the branches draws it, so each
        // branch must leave its last line here.
        TextLine textLine;
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(pageWriter, "pageWriter");
        CPaymentTypeDto paymentType = this.paymentType.getPaymentType();
        Intrinsics.checkExpressionValueIsNotNull(paymentType, "paymentType.paymentType");
        String code = paymentType.getCode();
        // The hash comparison is only a quick pre-check and equals decides. A null code, or any
        // code other than "VALUT", takes this plain branch; the same test is repeated in execute
        // and in the holder's bind, so the three must be kept in step.
        if (code == null || code.hashCode() != 81434976 || !code.equals("VALUT")) {
            PDRectangle pageSize = pageWriter.getContentArea();
            Intrinsics.checkExpressionValueIsNotNull(pageSize, "pageWriter.printPageSize");
            // Every TextLine is sized to the content area width and offset by the left margin, so
            // its runs are laid out inside the printable area.
            float width = pageSize.getWidth();
            float leftMargin = pageWriter.getLeftMargin();
            textLine = new TextLine(width, leftMargin);
            CPaymentTypeDto paymentType2 = this.paymentType.getPaymentType();
            Intrinsics.checkExpressionValueIsNotNull(paymentType2, "paymentType.paymentType");
            textLine.addRun(paymentType2.getPaymentType(), pageWriter.getRegularFont(), 8, Alignment.LEFT, 0.6f);
            // The locale is asked from the writer's LocaleManager on each use, not cached, and
            // passed to the number formatter.
            Locale locale = pageWriter.getLocaleManager().getLocale(context);
            Intrinsics.checkExpressionValueIsNotNull(locale, "pageWriter.localeManager.getReceiptLocale(context)");
            String amount = NumberFormatter.formatTwoToFourDecimals(locale, this.paymentType.getAmount());
            LocaleManager localeManager = pageWriter.getLocaleManager();
            Intrinsics.checkExpressionValueIsNotNull(localeManager, "pageWriter.localeManager");
            // The currency symbol is concatenated directly after the formatted amount, with no
            // separator added here.
            textLine.addRun(Intrinsics.stringPlus(amount, (Object) localeManager.getCurrencySymbol()), pageWriter.getRegularFont(), 8, Alignment.RIGHT, 0.4f);
        } else if (pageWriter.getPageSize() == PDRectangle.A6) {
            // foreign currency details go on a second line for this page size
            PDRectangle pageSize = pageWriter.getContentArea();
            Intrinsics.checkExpressionValueIsNotNull(pageSize, "pageWriter.printPageSize");
            float width = pageSize.getWidth();
            float leftMargin = pageWriter.getLeftMargin();
            // The first A6 line repeats the plain layout exactly: name on the left at 0.6, amount
            // with symbol on the right at 0.4.
            TextLine paymentLine = new TextLine(width, leftMargin);
            CPaymentTypeDto paymentType2 = this.paymentType.getPaymentType();
            Intrinsics.checkExpressionValueIsNotNull(paymentType2, "paymentType.paymentType");
            paymentLine.addRun(paymentType2.getPaymentType(), pageWriter.getRegularFont(), 8, Alignment.LEFT, 0.6f);
            Locale locale = pageWriter.getLocaleManager().getLocale(context);
            Intrinsics.checkExpressionValueIsNotNull(locale, "pageWriter.localeManager.getReceiptLocale(context)");
            String amount = NumberFormatter.formatTwoToFourDecimals(locale, this.paymentType.getAmount());
            LocaleManager localeManager = pageWriter.getLocaleManager();
            Intrinsics.checkExpressionValueIsNotNull(localeManager, "pageWriter.localeManager");
            paymentLine.addRun(Intrinsics.stringPlus(amount, (Object) localeManager.getCurrencySymbol()), pageWriter.getRegularFont(), 8, Alignment.RIGHT, 0.4f);
            // Drawing now is what puts the name and amount above the currency line; the second
            // line is drawn by the shared call after the branches.
            pageWriter.drawBlock(paymentLine);
            PDRectangle pageSize2 = pageWriter.getContentArea();
            Intrinsics.checkExpressionValueIsNotNull(pageSize2, "pageWriter.printPageSize");
            float width2 = pageSize2.getWidth();
            float leftMargin2 = pageWriter.getLeftMargin();
            textLine = new TextLine(width2, leftMargin2);
            // Second line: currency code at 0.2, then the sum label and the exchange-rate label at
            // 0.4 each.
            textLine.addRun(this.paymentType.getCurrency(), pageWriter.getRegularFont(), 8, Alignment.LEFT, 0.2f);
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            Locale locale3 = pageWriter.getLocaleManager().getLocale(context);
            Intrinsics.checkExpressionValueIsNotNull(locale3, "pageWriter.localeManager.getReceiptLocale(context)");
            // The localized template receives one argument, the sum formatted with the receipt
            // locale; String.format uses that same locale, so any number formatting inside the
            // template matches.
            String receiptString = pageWriter.getLocaleManager().getReceiptString(context, R.string.text_label_receipt_sum);
            Intrinsics.checkExpressionValueIsNotNull(receiptString, "pageWriter.localeManager…g.text_label_receipt_sum)");
            Object[] objArr = new Object[1];
            Locale locale4 = pageWriter.getLocaleManager().getLocale(context);
            Intrinsics.checkExpressionValueIsNotNull(locale4, "pageWriter.localeManager.getReceiptLocale(context)");
            objArr[0] = NumberFormatter.formatTwoToFourDecimals(locale4, this.paymentType.getSum());
            String format3 = String.format(locale3, receiptString, Arrays.copyOf(objArr, 1));
            Intrinsics.checkExpressionValueIsNotNull(format3, "java.lang.String.format(locale, format, *args)");
            textLine.addRun(format3, pageWriter.getRegularFont(), 8, Alignment.RIGHT, 0.4f);
            StringCompanionObject stringCompanionObject2 = StringCompanionObject.INSTANCE;
            Locale locale5 = pageWriter.getLocaleManager().getLocale(context);
            Intrinsics.checkExpressionValueIsNotNull(locale5, "pageWriter.localeManager.getReceiptLocale(context)");
            String receiptString2 = pageWriter.getLocaleManager().getReceiptString(context, R.string.text_label_receipt_exchange_rate);
            Intrinsics.checkExpressionValueIsNotNull(receiptString2, "pageWriter.localeManager…el_receipt_exchange_rate)");
            Object[] objArr2 = new Object[1];
            Locale locale6 = pageWriter.getLocaleManager().getLocale(context);
            Intrinsics.checkExpressionValueIsNotNull(locale6, "pageWriter.localeManager.getReceiptLocale(context)");
            // The exchange rate goes through formatFiveDecimals, not the formatter used for sums
            // and amounts.
            objArr2[0] = NumberFormatter.formatFiveDecimals(locale6, this.paymentType.getExchangeRate());
            String format4 = String.format(locale5, receiptString2, Arrays.copyOf(objArr2, 1));
            Intrinsics.checkExpressionValueIsNotNull(format4, "java.lang.String.format(locale, format, *args)");
            textLine.addRun(format4, pageWriter.getRegularFont(), 8, Alignment.RIGHT, 0.4f);
        } else {
            // VALUT on any page size other than A6 lands here; the A6 test compares references, so
            // only the PDRectangle.A6 constant itself matches. Everything goes on one line of four
            // runs at 0.25 each.
            PDRectangle pageSize4 = pageWriter.getContentArea();
            Intrinsics.checkExpressionValueIsNotNull(pageSize4, "pageWriter.printPageSize");
            float h5 = pageSize4.getWidth();
            float leftMargin4 = pageWriter.getLeftMargin();
            textLine = new TextLine(h5, leftMargin4);
            StringBuilder sb4 = new StringBuilder();
            CPaymentTypeDto paymentType4 = this.paymentType.getPaymentType();
            Intrinsics.checkExpressionValueIsNotNull(paymentType4, "paymentType.paymentType");
            sb4.append(paymentType4.getPaymentType());
            // Name and currency share the first run, joined by " - "; a name "Cash" with currency
            // "USD" gives "Cash - USD".
            sb4.append(" - ");
            sb4.append(this.paymentType.getCurrency());
            textLine.addRun(sb4.toString(), pageWriter.getRegularFont(), 8, Alignment.LEFT, 0.25f);
            StringCompanionObject stringCompanionObject3 = StringCompanionObject.INSTANCE;
            Locale locale7 = pageWriter.getLocaleManager().getLocale(context);
            Intrinsics.checkExpressionValueIsNotNull(locale7, "pageWriter.localeManager.getReceiptLocale(context)");
            String receiptString3 = pageWriter.getLocaleManager().getReceiptString(context, R.string.text_label_receipt_sum);
            Intrinsics.checkExpressionValueIsNotNull(receiptString3, "pageWriter.localeManager…g.text_label_receipt_sum)");
            Object[] objArr3 = new Object[1];
            Locale locale8 = pageWriter.getLocaleManager().getLocale(context);
            Intrinsics.checkExpressionValueIsNotNull(locale8, "pageWriter.localeManager.getReceiptLocale(context)");
            objArr3[0] = NumberFormatter.formatTwoToFourDecimals(locale8, this.paymentType.getSum());
            String format5 = String.format(locale7, receiptString3, Arrays.copyOf(objArr3, 1));
            Intrinsics.checkExpressionValueIsNotNull(format5, "java.lang.String.format(locale, format, *args)");
            textLine.addRun(format5, pageWriter.getRegularFont(), 8, Alignment.RIGHT, 0.25f);
            StringCompanionObject stringCompanionObject4 = StringCompanionObject.INSTANCE;
            Locale locale9 = pageWriter.getLocaleManager().getLocale(context);
            Intrinsics.checkExpressionValueIsNotNull(locale9, "pageWriter.localeManager.getReceiptLocale(context)");
            String receiptString4 = pageWriter.getLocaleManager().getReceiptString(context, R.string.text_label_receipt_exchange_rate);
            Intrinsics.checkExpressionValueIsNotNull(receiptString4, "pageWriter.localeManager…el_receipt_exchange_rate)");
            Object[] objArr4 = new Object[1];
            Locale locale10 = pageWriter.getLocaleManager().getLocale(context);
            Intrinsics.checkExpressionValueIsNotNull(locale10, "pageWriter.localeManager.getReceiptLocale(context)");
            objArr4[0] = NumberFormatter.formatFiveDecimals(locale10, this.paymentType.getExchangeRate());
            String format6 = String.format(locale9, receiptString4, Arrays.copyOf(objArr4, 1));
            Intrinsics.checkExpressionValueIsNotNull(format6, "java.lang.String.format(locale, format, *args)");
            textLine.addRun(format6, pageWriter.getRegularFont(), 8, Alignment.RIGHT, 0.25f);
            Locale locale11 = pageWriter.getLocaleManager().getLocale(context);
            Intrinsics.checkExpressionValueIsNotNull(locale11, "pageWriter.localeManager.getReceiptLocale(context)");
            String amount = NumberFormatter.formatTwoToFourDecimals(locale11, this.paymentType.getAmount());
            LocaleManager localeManager = pageWriter.getLocaleManager();
            Intrinsics.checkExpressionValueIsNotNull(localeManager, "pageWriter.localeManager");
            // The amount with its symbol is the last run here, after the sum and rate labels,
            // unlike the plain line where it directly follows the name.
            textLine.addRun(Intrinsics.stringPlus(amount, (Object) localeManager.getCurrencySymbol()), pageWriter.getRegularFont(), 8, Alignment.RIGHT, 0.25f);
        }
        // Draws the only line of the plain and non-A6 branches, or the second line of the A6
        // branch.
        pageWriter.drawBlock(textLine);
    }

    @Override
    public void execute(Context context, PosPrinter posWriter) throws IOException {
        // arrayList holds the row printed at the end and posLine is its final cell, added just
        // before printing so both branches share the print call.
        ArrayList<PosLine> arrayList;
        PosLine posLine;
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(posWriter, "posWriter");
        CPaymentTypeDto paymentType = this.paymentType.getPaymentType();
        Intrinsics.checkExpressionValueIsNotNull(paymentType, "paymentType.paymentType");
        String code = paymentType.getCode();
        // Same code test as in render: the hash pre-check, then equals. Null or non-VALUT codes
        // print one row of two cells.
        if (code == null || code.hashCode() != 81434976 || !code.equals("VALUT")) {
            arrayList = new ArrayList<>();
            CPaymentTypeDto paymentType3 = this.paymentType.getPaymentType();
            Intrinsics.checkExpressionValueIsNotNull(paymentType3, "paymentType.paymentType");
            // The name goes in cell 0 of getColumnSpans, left aligned; the amount with its
            // currency symbol becomes cell 1, right aligned.
            arrayList.add(new PosLine(paymentType3.getPaymentType(), getColumnSpans(posWriter.getLineWidth())[0], Alignment.LEFT));
            Locale locale = posWriter.getTextProvider().getLocale(context);
            Intrinsics.checkExpressionValueIsNotNull(locale, "posWriter.localeManager.getReceiptLocale(context)");
            String amount = NumberFormatter.formatTwoToFourDecimals(locale, this.paymentType.getAmount());
            LocaleManager localeManager = posWriter.getTextProvider();
            Intrinsics.checkExpressionValueIsNotNull(localeManager, "posWriter.localeManager");
            String amountText = Intrinsics.stringPlus(amount, (Object) localeManager.getCurrencySymbol());
            posLine = new PosLine(amountText, getColumnSpans(posWriter.getLineWidth())[1], Alignment.RIGHT);
        } else {
            ArrayList<PosLine> arrayList2 = new ArrayList<>();
            CPaymentTypeDto paymentType2 = this.paymentType.getPaymentType();
            Intrinsics.checkExpressionValueIsNotNull(paymentType2, "paymentType.paymentType");
            String paymentType3 = paymentType2.getPaymentType();
            // The first VALUT row uses the same two getColumnSpans cells as the plain row.
            int i2 = getColumnSpans(posWriter.getLineWidth())[0];
            Alignment alignment = Alignment.LEFT;
            arrayList2.add(new PosLine(paymentType3, i2, alignment));
            Locale locale0 = posWriter.getTextProvider().getLocale(context);
            Intrinsics.checkExpressionValueIsNotNull(locale0, "posWriter.localeManager.getReceiptLocale(context)");
            String amount = NumberFormatter.formatTwoToFourDecimals(locale0, this.paymentType.getAmount());
            LocaleManager localeManager = posWriter.getTextProvider();
            Intrinsics.checkExpressionValueIsNotNull(localeManager, "posWriter.localeManager");
            String amountText = Intrinsics.stringPlus(amount, (Object) localeManager.getCurrencySymbol());
            arrayList2.add(new PosLine(amountText, getColumnSpans(posWriter.getLineWidth())[1], Alignment.RIGHT));
            // Printing the name and amount row now puts it before the currency row printed at the
            // end.
            posWriter.printColumns(arrayList2, false);
            ArrayList<PosLine> arrayList3 = new ArrayList<>();
            String currency = this.paymentType.getCurrency();
            // The second row takes its three cell sizes from getRowHeights, not getColumnSpans:
            // currency at index 0, sum label at 1, exchange-rate label at 2.
            int i3 = getRowHeights(posWriter.getLineWidth())[0];
            arrayList3.add(new PosLine(currency, i3, Alignment.LEFT));
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            Locale locale = posWriter.getTextProvider().getLocale(context);
            Intrinsics.checkExpressionValueIsNotNull(locale, "posWriter.localeManager.getReceiptLocale(context)");
            String receiptString = posWriter.getTextProvider().getReceiptString(context, R.string.text_label_receipt_sum);
            Intrinsics.checkExpressionValueIsNotNull(receiptString, "posWriter.localeManager.…g.text_label_receipt_sum)");
            Object[] objArr = new Object[1];
            Locale locale2 = posWriter.getTextProvider().getLocale(context);
            Intrinsics.checkExpressionValueIsNotNull(locale2, "posWriter.localeManager.getReceiptLocale(context)");
            objArr[0] = NumberFormatter.formatTwoToFourDecimals(locale2, this.paymentType.getSum());
            String format = String.format(locale, receiptString, Arrays.copyOf(objArr, 1));
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(locale, format, *args)");
            arrayList3.add(new PosLine(format, getRowHeights(posWriter.getLineWidth())[1], Alignment.RIGHT));
            StringCompanionObject stringCompanionObject2 = StringCompanionObject.INSTANCE;
            Locale locale3 = posWriter.getTextProvider().getLocale(context);
            Intrinsics.checkExpressionValueIsNotNull(locale3, "posWriter.localeManager.getReceiptLocale(context)");
            String receiptString2 = posWriter.getTextProvider().getReceiptString(context, R.string.text_label_receipt_exchange_rate);
            Intrinsics.checkExpressionValueIsNotNull(receiptString2, "posWriter.localeManager.…el_receipt_exchange_rate)");
            Object[] objArr2 = new Object[1];
            Locale locale4 = posWriter.getTextProvider().getLocale(context);
            Intrinsics.checkExpressionValueIsNotNull(locale4, "posWriter.localeManager.getReceiptLocale(context)");
            objArr2[0] = NumberFormatter.formatFiveDecimals(locale4, this.paymentType.getExchangeRate());
            String format2 = String.format(locale3, receiptString2, Arrays.copyOf(objArr2, 1));
            Intrinsics.checkExpressionValueIsNotNull(format2, "java.lang.String.format(locale, format, *args)");
            // The exchange-rate label becomes posLine, the final cell, which the shared code after
            // the branch appends to arrayList3.
            posLine = new PosLine(format2, getRowHeights(posWriter.getLineWidth())[2], Alignment.RIGHT);
            arrayList = arrayList3;
        }
        arrayList.add(posLine);
        // printColumns is called with false in every case; for VALUT this is the second of two
        // calls.
        posWriter.printColumns(arrayList, false);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
        if (!(viewHolder instanceof PaymentTypeViewHolder)) {
            viewHolder = null;
        }
        PaymentTypeViewHolder paymentTypeViewHolder = (PaymentTypeViewHolder) viewHolder;
        if (paymentTypeViewHolder != null) {
            paymentTypeViewHolder.bind(this);
        }
    }

    /**
     * Row holder for one payment. It keeps the inflated view and the LocaleManager that supplies
     * locale, receipt strings and currency symbol, and looks up its TextViews by id on each bind.
     */
    public static final class PaymentTypeViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final LocaleManager localeManager;

        public PaymentTypeViewHolder(View view, LocaleManager localeManager) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");
            this.view = view;
            this.localeManager = localeManager;
        }

        /**
         * VALUT fills every text and shows the three foreign-currency views. UNKNOWN goes straight
         * to hiding them. Null and all other codes set the name and amount and then hide them. A
         * RecyclerView reuses holders, so every path sets all three visibilities and a row that
         * showed VALUT data before is hidden again.
         */
        public final void bind(PaymentTypeItem item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            CPaymentTypeDto paymentType = item.getPaymentType().getPaymentType();
            Intrinsics.checkExpressionValueIsNotNull(paymentType, "item.paymentType.paymentType");
            String code = paymentType.getCode();
            // The labelled block lets UNKNOWN jump past the name and amount setup to the hiding
            // code after the block; the VALUT path returns inside the block and never reaches that
            // code.
            defaultValues: {
                if (code != null) {
                    int hashCode = code.hashCode();
                    // Hash first, then equals: a code with VALUT's hash that is not "VALUT" falls
                    // through to the default setup below.
                    if (hashCode != 81434976) {
                        // an unknown payment type only gets the foreign currency views hidden
                        if (hashCode == 433141802 && code.equals("UNKNOWN")) {
                            // On this path the name and amount views are not written, so their
                            // text stays whatever the view already held.
                            break defaultValues;
                        }
                    } else if (code.equals("VALUT")) {
                        TextView textView = (TextView) this.view.findViewById(ViewIds.textViewPaymentTypeName);
                        Intrinsics.checkExpressionValueIsNotNull(textView, "view.textViewPaymentTypeName");
                        CPaymentTypeDto paymentType2 = item.getPaymentType().getPaymentType();
                        Intrinsics.checkExpressionValueIsNotNull(paymentType2, "item.paymentType.paymentType");
                        textView.setText(paymentType2.getPaymentType());
                        TextView textView2 = (TextView) this.view.findViewById(ViewIds.textViewPaymentTypeForeignCode);
                        Intrinsics.checkExpressionValueIsNotNull(textView2, "view.textViewPaymentTypeForeignCode");
                        // The payment currency fills the foreign-code view; the foreign-sum and
                        // exchange-rate views get the same localized labels as in the printed
                        // outputs.
                        textView2.setText(item.getPaymentType().getCurrency());
                        TextView textView3 = (TextView) this.view.findViewById(ViewIds.textViewPaymentTypeForeignSum);
                        Intrinsics.checkExpressionValueIsNotNull(textView3, "view.textViewPaymentTypeForeignSum");
                        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                        Locale locale = this.localeManager.getLocale(this.view.getContext());
                        Intrinsics.checkExpressionValueIsNotNull(locale, "localeManager.getReceiptLocale(view.context)");
                        String receiptString = this.localeManager.getReceiptString(this.view.getContext(), R.string.text_label_receipt_sum);
                        Intrinsics.checkExpressionValueIsNotNull(receiptString, "localeManager.getLocaliz…g.text_label_receipt_sum)");
                        Object[] objArr = new Object[1];
                        Locale locale2 = this.localeManager.getLocale(this.view.getContext());
                        Intrinsics.checkExpressionValueIsNotNull(locale2, "localeManager.getReceiptLocale(view.context)");
                        objArr[0] = NumberFormatter.formatTwoToFourDecimals(locale2, item.getPaymentType().getSum());
                        String format = String.format(locale, receiptString, Arrays.copyOf(objArr, 1));
                        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(locale, format, *args)");
                        textView3.setText(format);
                        TextView textView4 = (TextView) this.view.findViewById(ViewIds.textViewPaymentTypeExchangeRate);
                        Intrinsics.checkExpressionValueIsNotNull(textView4, "view.textViewPaymentTypeExchangeRate");
                        StringCompanionObject stringCompanionObject2 = StringCompanionObject.INSTANCE;
                        Locale locale3 = this.localeManager.getLocale(this.view.getContext());
                        Intrinsics.checkExpressionValueIsNotNull(locale3, "localeManager.getReceiptLocale(view.context)");
                        String receiptString2 = this.localeManager.getReceiptString(this.view.getContext(), R.string.text_label_receipt_exchange_rate);
                        Intrinsics.checkExpressionValueIsNotNull(receiptString2, "localeManager.getLocaliz…el_receipt_exchange_rate)");
                        Object[] objArr2 = new Object[1];
                        Locale locale4 = this.localeManager.getLocale(this.view.getContext());
                        Intrinsics.checkExpressionValueIsNotNull(locale4, "localeManager.getReceiptLocale(view.context)");
                        objArr2[0] = NumberFormatter.formatFiveDecimals(locale4, item.getPaymentType().getExchangeRate());
                        String format2 = String.format(locale3, receiptString2, Arrays.copyOf(objArr2, 1));
                        Intrinsics.checkExpressionValueIsNotNull(format2, "java.lang.String.format(locale, format, *args)");
                        textView4.setText(format2);
                        // The amount with the locale's currency symbol goes in this view on both
                        // the VALUT path and the default path.
                        TextView textView5 = (TextView) this.view.findViewById(ViewIds.textViewPaymentTypeEurSum);
                        Intrinsics.checkExpressionValueIsNotNull(textView5, "view.textViewPaymentTypeEurSum");
                        StringBuilder sb = new StringBuilder();
                        Locale locale5 = this.localeManager.getLocale(this.view.getContext());
                        Intrinsics.checkExpressionValueIsNotNull(locale5, "localeManager.getReceiptLocale(view.context)");
                        sb.append(NumberFormatter.formatTwoToFourDecimals(locale5, item.getPaymentType().getAmount()));
                        sb.append(this.localeManager.getCurrencySymbol());
                        textView5.setText(sb.toString());
                        TextView textView6 = (TextView) this.view.findViewById(ViewIds.textViewPaymentTypeForeignCode);
                        Intrinsics.checkExpressionValueIsNotNull(textView6, "view.textViewPaymentTypeForeignCode");
                        // 0 is View.VISIBLE. It must be set again because a reused holder may have
                        // had these views hidden by an earlier non-VALUT bind.
                        textView6.setVisibility(0);
                        TextView textView7 = (TextView) this.view.findViewById(ViewIds.textViewPaymentTypeForeignSum);
                        Intrinsics.checkExpressionValueIsNotNull(textView7, "view.textViewPaymentTypeForeignSum");
                        textView7.setVisibility(0);
                        TextView textView8 = (TextView) this.view.findViewById(ViewIds.textViewPaymentTypeExchangeRate);
                        Intrinsics.checkExpressionValueIsNotNull(textView8, "view.textViewPaymentTypeExchangeRate");
                        textView8.setVisibility(0);
                        // Returning here skips the hiding code after the labelled block.
                        return;
                    }
                }
                // Default path for a null code or any code other than VALUT and UNKNOWN: only the
                // name and the amount are set.
                TextView textView9 = (TextView) this.view.findViewById(ViewIds.textViewPaymentTypeName);
                Intrinsics.checkExpressionValueIsNotNull(textView9, "view.textViewPaymentTypeName");
                CPaymentTypeDto paymentType3 = item.getPaymentType().getPaymentType();
                Intrinsics.checkExpressionValueIsNotNull(paymentType3, "item.paymentType.paymentType");
                textView9.setText(paymentType3.getPaymentType());
                TextView textView10 = (TextView) this.view.findViewById(ViewIds.textViewPaymentTypeEurSum);
                Intrinsics.checkExpressionValueIsNotNull(textView10, "view.textViewPaymentTypeEurSum");
                StringBuilder sb2 = new StringBuilder();
                Locale locale6 = this.localeManager.getLocale(this.view.getContext());
                Intrinsics.checkExpressionValueIsNotNull(locale6, "localeManager.getReceiptLocale(view.context)");
                sb2.append(NumberFormatter.formatTwoToFourDecimals(locale6, item.getPaymentType().getAmount()));
                sb2.append(this.localeManager.getCurrencySymbol());
                textView10.setText(sb2.toString());
            }
            // Reached by UNKNOWN and by the default path; 8 is View.GONE, so the hidden views also
            // give up their layout space.
            TextView textView11 = (TextView) this.view.findViewById(ViewIds.textViewPaymentTypeForeignCode);
            Intrinsics.checkExpressionValueIsNotNull(textView11, "view.textViewPaymentTypeForeignCode");
            textView11.setVisibility(8);
            TextView textView12 = (TextView) this.view.findViewById(ViewIds.textViewPaymentTypeForeignSum);
            Intrinsics.checkExpressionValueIsNotNull(textView12, "view.textViewPaymentTypeForeignSum");
            textView12.setVisibility(8);
            TextView textView13 = (TextView) this.view.findViewById(ViewIds.textViewPaymentTypeExchangeRate);
            Intrinsics.checkExpressionValueIsNotNull(textView13, "view.textViewPaymentTypeExchangeRate");
            textView13.setVisibility(8);
        }
    }

    /**
     * Stateless creator of row holders. Only the private constructor builds it, through the marker
     * constructor called once from the static initializer.
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * The marker argument is ignored; the static initializer passes null.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Inflates the payment row layout with the parent supplying context and layout parameters.
         * Passing false keeps the view unattached, since RecyclerView attaches rows itself. A null
         * viewGroup passes a null context to LayoutInflater.from. The LocaleManager is checked for
         * null and handed to the new holder.
         */
        public final PaymentTypeViewHolder createViewHolder(ViewGroup viewGroup, LocaleManager localeManager) {
            Intrinsics.checkParameterIsNotNull(localeManager, "localeManager");
            View inflate = LayoutInflater.from(viewGroup != null ? viewGroup.getContext() : null).inflate(R.layout.item_receipt_payment_type, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
            return new PaymentTypeViewHolder(inflate, localeManager);
        }
    }

    static {
        // Runs once when the class is initialized, so FACTORY is set before any caller can read
        // it.
        Factory factory = new Factory(null);
        FACTORY = factory;
    }
}
