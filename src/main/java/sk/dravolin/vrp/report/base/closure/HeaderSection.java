/*
 * Prints the heading of a closure report: the title, the organisation and unit identity lines, the
 * request time and the covered period, with a divider after the title and another at the end. Text
 * from the data object passes through StringUtils2.format with the printer's allowed-character set
 * before printing, and labels come from the printer's text provider. Every timestamp is wrapped in
 * a Joda DateTime in the zone named by the timezone string resource, so the printed times follow
 * that zone.
 */
package sk.dravolin.vrp.report.base.closure;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import sk.pelrira.crp.client.model.domain.enumerates.EReportType;
import sk.pelrira.crp.client.responses.dto.CClosureReportDataDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.layout.Alignment;
import sk.dravolin.vrp.print.pos.PosPrinter;
import sk.dravolin.vrp.util.DateTimeFormats;
import sk.dravolin.vrp.util2.StringUtils2;

class HeaderSection extends BaseClosureSection {

    private final CClosureReportDataDto closureData;
    private final EReportType reportType;

    HeaderSection(CClosureReportDataDto closureData, EReportType reportType) {
        this.closureData = closureData;
        this.reportType = reportType;
    }

    /**
     * The three identifier formatters have one shape: the raw value from the data object plus the
     * allowed-character set from the printer settings.
     */
    private String formatDic(PosPrinter printer) {
        return StringUtils2.format(closureData.getDic(), printer.getSettings().getAllowedChars());
    }

    private String formatDkp(PosPrinter printer) {
        return StringUtils2.format(closureData.getDkp(), printer.getSettings().getAllowedChars());
    }

    private String formatIcDph(PosPrinter printer) {
        return StringUtils2.format(closureData.getIcDph(), printer.getSettings().getAllowedChars());
    }

    @SuppressWarnings("deprecation")
    @Override
    public void execute(Context context, PosPrinter printer) throws IOException {
        LocaleManager textProvider = printer.getTextProvider();
        // Despite its name this holds the allowed-character set, the same second argument the
        // identifier formatters pass to StringUtils2.format.
        final String defaultValue = printer.getSettings().getAllowedChars();
        final String timeZoneId = context.getString(R.string.timezone);
        // Joda's forID throws IllegalArgumentException for an unrecognised zone id, so a bad
        // timezone resource stops the whole section before anything prints.
        final DateTimeZone timeZone = DateTimeZone.forID(timeZoneId);
        // The title is chosen by report type and upper-cased with the default locale's rules, then
        // centred; it is the only line here printed with the flag set to true.
        printer.printWrappedText(textProvider.getClosureString(context,
                TextUtils.equals(reportType.name(), EReportType.CLOSURE_INTERVAL.name()) ?
                        R.string.enum_closure_type_interval
                        : R.string.enum_closure_type_overview).toUpperCase(), Alignment.CENTER, true);
        printer.printDivider();
        printer.printWrappedText(StringUtils2.format(closureData.getOrgName(), defaultValue), Alignment.LEFT, false);
        printer.printWrappedText(StringUtils2.format(closureData.getOrgAddress(), defaultValue), Alignment.LEFT, false);
        printer.printWrappedText(textProvider.getClosureString(context, R.string.text_new_receipt_unit), Alignment.LEFT, false);
        printer.printWrappedText(StringUtils2.format(closureData.getUnitAddress(), defaultValue), Alignment.LEFT, false);
        // Only one tax identifier line prints: VAT payers get the getIcDph value with its label,
        // and everyone else gets the getDic value.
        printer.printWrappedText(
                (closureData.isVatPayer() ?
                        textProvider.getClosureString(context, R.string.text_ic_dph) + " " + formatIcDph(printer)
                        : textProvider.getClosureString(context, R.string.text_dic) + " " + formatDic(printer))
                , Alignment.LEFT, false);
        printer.printWrappedText(
                textProvider.getClosureString(context, R.string.text_cash_register_code) + " " + formatDkp(printer),
                Alignment.LEFT, false);
        printer.printWrappedText(
                DateTimeFormats.formatDateTime(context, new DateTime(closureData.getRequestDate(), timeZone), " "),
                Alignment.LEFT, false);
        // Interval closures print a from line and a to line, both date only; every other type
        // prints just the from line, with its time included.
        if (TextUtils.equals(reportType.name(), EReportType.CLOSURE_INTERVAL.name())) {
            printer.printWrappedText(textProvider.getClosureString(context, R.string.text_closure_from) + " "
                            + DateTimeFormats.formatDate(context, new DateTime(closureData.getDateFrom(), timeZone)),
                    Alignment.LEFT, false);
            printer.printWrappedText(textProvider.getClosureString(context, R.string.text_closure_to)
                            + " " + DateTimeFormats.formatDate(context, new DateTime(closureData.getDateTo(), timeZone)),
                    Alignment.LEFT, false);
        } else {
            printer.printWrappedText(textProvider.getClosureString(context, R.string.text_closure_from) + " "
                            + DateTimeFormats.formatDateTime(context, new DateTime(closureData.getDateFrom(), timeZone), " "),
                    Alignment.LEFT, false);
        }
        printer.printDivider();
    }
}
