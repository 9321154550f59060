/*
 * Prints the VAT table of a closure report. It has a four-column header, then one row per VAT
 * sub-report entry (rate, amount without VAT, VAT, total), then a totals row that sums the three
 * amount columns, and a divider. Column widths come from the base class for the printer's line
 * width. getSubReportBeanList is iterated without a null check, so the section expects a non-null
 * list, which the builder ensures by adding it only when the list is non-empty.
 */
package sk.dravolin.vrp.report.base.closure;

import android.content.Context;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sk.pelrira.crp.client.responses.dto.CClosureReportDataDto;
import sk.pelrira.crp.client.responses.dto.CClosureVatSubReportDataDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.layout.Alignment;
import sk.dravolin.vrp.print.pos.PosPrinter;
import sk.dravolin.vrp.print.pos.model.PosLine;
import sk.dravolin.vrp.util.NumberFormatter;

class VatSection extends BaseClosureSection {

    private final CClosureReportDataDto closureData;

    VatSection(CClosureReportDataDto closureData) {
        this.closureData = closureData;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void execute(Context context, PosPrinter printer) throws IOException {
        LocaleManager textProvider = printer.getTextProvider();
        Locale locale = textProvider.getLocale(context);

        int lineWidth = printer.getLineWidth();
        final String currencySymbol = closureData.getCurrencySymbol();

        // Header cells use the same column indices and alignments as the data rows, so each label
        // sits above its values.
        List<PosLine> line = new ArrayList<>(4);
        line.add(new PosLine(
                textProvider.getClosureString(context, R.string.print_text_rate), getFourColumnWidths(lineWidth)[0], Alignment.LEFT));
        line.add(new PosLine(
                textProvider.getClosureString(context, R.string.print_text_vat_without), getFourColumnWidths(lineWidth)[1], Alignment.RIGHT));
        line.add(new PosLine(
                textProvider.getClosureString(context, R.string.print_text_vat), getFourColumnWidths(lineWidth)[2], Alignment.RIGHT));
        line.add(new PosLine(
                textProvider.getClosureString(context, R.string.print_text_total2), getFourColumnWidths(lineWidth)[3], Alignment.RIGHT));
        printer.printColumns(line, false);

        // Despite their names, these hold the running sums of the without-VAT, VAT and total
        // columns, printed in that order in the totals row.
        BigDecimal sumTax = BigDecimal.ZERO;
        BigDecimal taxCalculated = BigDecimal.ZERO;
        BigDecimal taxSum = BigDecimal.ZERO;

        for (CClosureVatSubReportDataDto item : closureData.getSubReportBeanList()) {
            // Fallback label passed to formatPercentOrDefault for the rate cell.
            String data = printer.getTextProvider().getClosureString(context, R.string.text_other);
            BigDecimal taxPercentage = BigDecimal.ZERO;
            // Only rates with a non-zero integer part are converted: a rate of 20 becomes 20/100 =
            // 0.20, rounded half-up to two places. Any rate below 1, such as 0.5, stays at zero.
            if (item.getSadzba().intValue() != 0) {
                taxPercentage = new BigDecimal(item.getSadzba().toString())
                        .divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
            }
            List<PosLine> vatItem = new ArrayList<>(4);
            vatItem.add(new PosLine(
                    NumberFormatter.formatPercentOrDefault(locale, taxPercentage, data), getFourColumnWidths(lineWidth)[0],
                    Alignment.LEFT));
            vatItem.add(new PosLine(
                    NumberFormatter.formatTwoToFourDecimals(locale, item.getBezDph()) + currencySymbol, getFourColumnWidths(lineWidth)[1], Alignment.RIGHT));
            vatItem.add(new PosLine(
                    NumberFormatter.formatTwoToFourDecimals(locale, item.getDph()) + currencySymbol, getFourColumnWidths(lineWidth)[2], Alignment.RIGHT));
            vatItem.add(new PosLine(
                    NumberFormatter.formatTwoToFourDecimals(locale, item.getCelkom()) + currencySymbol, getFourColumnWidths(lineWidth)[3], Alignment.RIGHT));
            printer.printColumns(vatItem, false);
            // Amounts are added without rounding; rows of 100 and 50 without VAT give 150 in the
            // totals row. A null amount in any row throws NullPointerException here.
            sumTax = sumTax.add(item.getBezDph());
            taxCalculated = taxCalculated.add(item.getDph());
            taxSum = taxSum.add(item.getCelkom());
        }

        List<PosLine> items = new ArrayList<>(4);
        items.add(new PosLine(
                textProvider.getClosureString(context, R.string.print_title_total), getFourColumnWidths(lineWidth)[0], Alignment.LEFT));
        items.add(new PosLine(
                NumberFormatter.formatTwoToFourDecimals(locale, sumTax) + currencySymbol, getFourColumnWidths(lineWidth)[1], Alignment.RIGHT));
        items.add(new PosLine(
                NumberFormatter.formatTwoToFourDecimals(locale, taxCalculated) + currencySymbol, getFourColumnWidths(lineWidth)[2], Alignment.RIGHT));
        items.add(new PosLine(
                NumberFormatter.formatTwoToFourDecimals(locale, taxSum) + currencySymbol, getFourColumnWidths(lineWidth)[3], Alignment.RIGHT));
        printer.printColumns(items, false);
        // The divider closes the table before the payment section prints.
        printer.printDivider();
    }
}
