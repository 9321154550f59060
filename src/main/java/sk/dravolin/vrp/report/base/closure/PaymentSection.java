/*
 * Prints the payment breakdown of a closure report: a heading row, one row per payment kind with
 * its summed amount, and a closing divider. Each amount is formatted in the text provider's locale
 * and has the report's currency symbol appended. Every row goes through addPairRow, which sizes
 * both columns for the printer's current line width, so the heading and the amounts line up.
 */
package sk.dravolin.vrp.report.base.closure;

import android.content.Context;

import java.io.IOException;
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

class PaymentSection extends BaseClosureSection {

    private final CClosureReportDataDto closureData;

    PaymentSection(CClosureReportDataDto closureData) {
        this.closureData = closureData;
    }

    /**
     * The left cell holds the label and the right cell the right-aligned value; at a 48-character
     * line these are 21 and 27 characters wide, and at any other width 21 and 21.
     */
    private void addPairRow(PosPrinter printer, final String description, final String sumRight) {
        List<PosLine> twoColumnLines = new ArrayList<>(2);
        twoColumnLines.add(new PosLine(
                description, getTwoColumnWidths(printer.getLineWidth())[0], Alignment.LEFT));
        twoColumnLines.add(new PosLine(
                sumRight, getTwoColumnWidths(printer.getLineWidth())[1], Alignment.RIGHT));
        printer.printColumns(twoColumnLines, false);
    }

    @Override
    public void execute(Context context, PosPrinter printer) throws IOException {
        LocaleManager textProvider = printer.getTextProvider();
        Locale locale = textProvider.getLocale(context);
        final String currencySymbol = closureData.getCurrencySymbol();

        // The heading row reuses the pair layout, with a text label in the value column instead of
        // an amount.
        addPairRow(printer, textProvider.getClosureString(context, R.string.print_text_payment_schedule),
                textProvider.getClosureString(context, R.string.print_text_total2));
        addPairRow(printer, textProvider.getClosureString(context, R.string.text_closure_cash),
                NumberFormatter.formatTwoToFourDecimals(locale, closureData.getAmountCashSum()) + currencySymbol);
        addPairRow(printer, textProvider.getClosureString(context, R.string.text_closure_cards),
                NumberFormatter.formatTwoToFourDecimals(locale, closureData.getAmountCardSum()) + currencySymbol);
        addPairRow(printer, textProvider.getClosureString(context, R.string.text_closure_meal_vouchers),
                NumberFormatter.formatTwoToFourDecimals(locale, closureData.getAmountGastroSum()) + currencySymbol);
        addPairRow(printer, textProvider.getClosureString(context, R.string.text_closure_vouchers),
                NumberFormatter.formatTwoToFourDecimals(locale, closureData.getAmountVoucherSum()) + currencySymbol);
        addPairRow(printer, textProvider.getClosureString(context, R.string.text_closure_other),
                NumberFormatter.formatTwoToFourDecimals(locale, closureData.getAmountOtherSum()) + currencySymbol);
        addPairRow(printer, textProvider.getClosureString(context, R.string.text_closure_foreign_currency),
                NumberFormatter.formatTwoToFourDecimals(locale, closureData.getAmountValutSum()) + currencySymbol);
        // A divider ends the block, separating it from the receipt totals that follow.
        printer.printDivider();
    }
}
