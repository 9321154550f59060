/*
 * Prints the cash flow block of a closure report as three label/amount rows and then a divider.
 * Each row is a two-column line sized by the base class widths for the printer's line width. The
 * amount is formatted in the text provider's locale and has the report's currency symbol appended.
 * The third row depends on the report type: interval closures show a cumulative balance from
 * getKumObrat, and every other type shows the current balance.
 */
package sk.dravolin.vrp.report.base.closure;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sk.pelrira.crp.client.model.domain.enumerates.EReportType;
import sk.pelrira.crp.client.responses.dto.CClosureReportDataDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.layout.Alignment;
import sk.dravolin.vrp.print.pos.PosPrinter;
import sk.dravolin.vrp.print.pos.model.PosLine;
import sk.dravolin.vrp.util.NumberFormatter;

class CashFlowSection extends BaseClosureSection {

    private final CClosureReportDataDto closureData;
    private final EReportType reportType;

    CashFlowSection(CClosureReportDataDto closureData, EReportType reportType) {
        this.closureData = closureData;
        this.reportType = reportType;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void execute(Context context, PosPrinter printer) throws IOException {
        LocaleManager textProvider = printer.getTextProvider();
        Locale locale = textProvider.getLocale(context);
        // The symbol is appended right after the formatted number, with no separating space.
        final String currencySymbol = closureData.getCurrencySymbol();
        int lineWidth = printer.getLineWidth();
        // Each row gets its own list because printColumns prints one row's cells per call; index 0
        // is the left-aligned label and index 1 the right-aligned amount.
        List<PosLine> twoColumnLines = new ArrayList<>(2);
        twoColumnLines.add(new PosLine(
                textProvider.getClosureString(context, R.string.text_closure_cash_flow),
                getTwoColumnWidths(lineWidth)[0], Alignment.LEFT));
        twoColumnLines.add(new PosLine(
                NumberFormatter.formatTwoToFourDecimals(locale, closureData.getObrat()) + currencySymbol,
                getTwoColumnWidths(lineWidth)[1], Alignment.RIGHT));
        printer.printColumns(twoColumnLines, false);
        List<PosLine> twoColumnLines2 = new ArrayList<>(2);
        twoColumnLines2.add(new PosLine(
                textProvider.getClosureString(context, R.string.text_closure_negative_cash_flow),
                getTwoColumnWidths(lineWidth)[0], Alignment.LEFT));
        twoColumnLines2.add(new PosLine(
                NumberFormatter.formatTwoToFourDecimals(locale, closureData.getZapObrat()) + currencySymbol,
                getTwoColumnWidths(lineWidth)[1], Alignment.RIGHT));
        printer.printColumns(twoColumnLines2, false);
        List<PosLine> twoColumnLines3 = new ArrayList<>(2);
        // The report type is compared by enum name, so only CLOSURE_INTERVAL selects the
        // cumulative label; every other type gets the cash balance label.
        twoColumnLines3.add(new PosLine(
                textProvider.getClosureString(context, TextUtils.equals(reportType.name(),
                        EReportType.CLOSURE_INTERVAL.name()) ?
                        R.string.text_closure_cumulative_balance
                        : R.string.text_closure_cash_balance),
                getTwoColumnWidths(lineWidth)[0], Alignment.LEFT));
        // This uses the same test as the label above, so the label and the value always stay
        // paired.
        twoColumnLines3.add(new PosLine((TextUtils.equals(reportType.name(),
                EReportType.CLOSURE_INTERVAL.name()) ?
                NumberFormatter.formatTwoToFourDecimals(locale, closureData.getKumObrat())
                : NumberFormatter.formatTwoToFourDecimals(locale, closureData.getCurrentBalance()))
                + currencySymbol, getTwoColumnWidths(lineWidth)[1], Alignment.RIGHT));
        printer.printColumns(twoColumnLines3, false);
        // The divider closes the block before the next section prints.
        printer.printDivider();
    }
}
