/*
 * Prints the receipt totals block of a closure report, one entry per document kind: a label line
 * and then a count and amount row. Each count has the multiplier text appended, and each amount is
 * formatted in the locale and followed by the currency symbol. The set of rows depends on the
 * withEkasaData flag. Without it, storno and discount rows print as fixed zeros. With it,
 * correction, deducted advance and voucher exchange rows follow the negative row. Unlike the other
 * sections, this one prints no divider at the end.
 */
package sk.dravolin.vrp.report.base.closure;

import android.content.Context;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sk.pelrira.crp.client.responses.dto.CClosureReportDataDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.layout.Alignment;
import sk.dravolin.vrp.print.pos.PosPrinter;
import sk.dravolin.vrp.print.pos.model.PosLine;
import sk.dravolin.vrp.util.NumberFormatter;

class ReceiptTotalsSection extends BaseClosureSection {

    private final CClosureReportDataDto closureData;

    ReceiptTotalsSection(CClosureReportDataDto closureData) {
        this.closureData = closureData;
    }

    /**
     * Two printer calls per entry: the description wraps on its own line, then the count (left, 21
     * wide) and the sum (right, 21 or 27 wide) share the next line.
     */
    private void addRow(PosPrinter printer, final String description, final String countLeft, final String sumRight) {
        printer.printWrappedText(description, Alignment.LEFT, false);
        List<PosLine> twoColumnLines = new ArrayList<>(2);
        twoColumnLines.add(new PosLine(
                countLeft, getTwoColumnWidths(printer.getLineWidth())[0], Alignment.LEFT));
        twoColumnLines.add(new PosLine(
                sumRight, getTwoColumnWidths(printer.getLineWidth())[1], Alignment.RIGHT));
        printer.printColumns(twoColumnLines, false);
    }

    @Override
    public void execute(Context context, PosPrinter printer) throws IOException {
        LocaleManager textProvider = printer.getTextProvider();
        Locale locale = textProvider.getLocale(context);

        // This text is appended straight after each count, with no space.
        final String piecePostfix = printer.getTextProvider().getClosureString(context,
                R.string.print_text_multiplier);
        final String currencySymbol = closureData.getCurrencySymbol();
        // A null flag counts as false, so data without it gets the layout with zero storno and
        // discount rows.
        final boolean withEkasaData = closureData.getWithEkasaData() != null ?
                closureData.getWithEkasaData() : false;

        // Counts are concatenated as they are, so a receipts count of 3 prints as 3 followed by
        // the multiplier text.
        addRow(printer, textProvider.getClosureString(context, R.string.text_closure_receipts),
                closureData.getReceiptsCount() + piecePostfix, NumberFormatter.formatTwoToFourDecimals(locale, closureData.getReceiptsSum()) + currencySymbol);
        addRow(printer, textProvider.getClosureString(context, R.string.text_closure_deposit),
                closureData.getDepositCount() + piecePostfix, NumberFormatter.formatTwoToFourDecimals(locale, closureData.getDepositSum()) + currencySymbol);
        addRow(printer, textProvider.getClosureString(context, R.string.text_closure_withdraw),
                closureData.getWithDrawCount() + piecePostfix, NumberFormatter.formatTwoToFourDecimals(locale, closureData.getWithDrawSum()) + currencySymbol);
        addRow(printer, textProvider.getClosureString(context, R.string.text_closure_invalid_receipt),
                closureData.getInvalidReceiptCount() + piecePostfix, NumberFormatter.formatTwoToFourDecimals(locale, closureData.getInvalidReceiptSum()) + currencySymbol
        );
        addRow(printer, textProvider.getClosureString(context, R.string.text_closure_invoice),
                closureData.getInvoiceCount() + piecePostfix, NumberFormatter.formatTwoToFourDecimals(locale, closureData.getInvoiceSum()) + currencySymbol
        );
        addRow(printer, textProvider.getClosureString(context, R.string.text_closure_advance_payment),
                closureData.getAdvancePaymentCount() + piecePostfix, NumberFormatter.formatTwoToFourDecimals(locale, closureData.getAdvancePaymentSum()) + currencySymbol
        );
        // These rows carry a literal "0" count and BigDecimal.ZERO sums, not values from the data
        // object.
        if (!withEkasaData) {
            addRow(printer, textProvider.getClosureString(context, R.string.text_closure_storno),
                    "0" + piecePostfix, NumberFormatter.formatTwoToFourDecimals(locale, BigDecimal.ZERO) + currencySymbol);
            addRow(printer, textProvider.getClosureString(context, R.string.text_closure_discount),
                    "0" + piecePostfix, NumberFormatter.formatTwoToFourDecimals(locale, BigDecimal.ZERO) + currencySymbol);
        }
        // The return and negative rows print in both layouts, between the two conditional blocks.
        addRow(printer, textProvider.getClosureString(context, R.string.text_closure_return),
                closureData.getReturnCount() + piecePostfix, NumberFormatter.formatTwoToFourDecimals(locale, closureData.getReturnSum()) + currencySymbol
        );
        addRow(printer, textProvider.getClosureString(context, R.string.text_closure_negative),
                closureData.getNegativeCount() + piecePostfix, NumberFormatter.formatTwoToFourDecimals(locale, closureData.getNegativeSum()) + currencySymbol
        );
        // These three rows are the counterpart of the zero rows above: with the flag set, they
        // replace storno and discount.
        if (withEkasaData) {
            addRow(printer, textProvider.getClosureString(context, R.string.text_closure_correction),
                    closureData.getCorrectionCount() + piecePostfix, NumberFormatter.formatTwoToFourDecimals(locale, closureData.getCorrectionSum()) + currencySymbol
            );
            addRow(printer, textProvider.getClosureString(context, R.string.text_closure_advance),
                    closureData.getDeductedAdvanceCount() + piecePostfix, NumberFormatter.formatTwoToFourDecimals(locale, closureData.getDeductedAdvanceSum()) + currencySymbol
            );
            addRow(printer, textProvider.getClosureString(context, R.string.text_closure_voucher),
                    closureData.getVoucherExchangeCount() + piecePostfix, NumberFormatter.formatTwoToFourDecimals(locale, closureData.getVoucherExchangeSum()) + currencySymbol
            );
        }
    }
}
