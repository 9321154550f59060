package sk.dravolin.vrp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.dravolin.vrp.ui.activity.AppDriver.await;
import static sk.dravolin.vrp.ui.activity.AppDriver.screen;
import static sk.dravolin.vrp.ui.activity.AppDriver.tap;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;


import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import sk.dravolin.vrp.R;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.print.pos.PrinterModel;
import sk.pelrira.crp.client.model.domain.enumerates.EReportType;
import sk.pelrira.crp.client.model.enumerates.EItinerantTradeType;
import sk.pelrira.crp.client.responses.dto.CClosureReportDataDto;
import sk.pelrira.crp.client.responses.dto.CClosureVatSubReportDataDto;
import sk.pelrira.crp.client.responses.dto.CGpsDto;
import sk.pelrira.crp.client.responses.dto.CMessageDto;
import sk.pelrira.crp.client.responses.dto.CReportClosureDto;

/** J13–J15, J34–J36: cash-register info and balance, location, messages, closures; from the dashboard to the eKasa server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w411dp-h891dp-port", shadows = AppDriver.JobSchedulerHost.class)
public class ClosureJobsTest extends JobsTest {

    /** the app's time zone (R.string.timezone) */
    private static final DateTimeZone ZONE = DateTimeZone.forID("Europe/Bratislava");

    private CMessageDto message(long id) {
        return server.state().messages().stream().filter(message -> message.getId() == id).findFirst().get();
    }

    /** the closures screen, from the dashboard's closures button */
    private static CActivityClosures closures(CActivityDashboard dashboard) {
        tap(dashboard.findViewById(R.id.imageButtonClosures));
        return AppDriver.next(CActivityClosures.class);
    }

    /** the new-closure form from the list's add, of this type (0: overview, 1: interval) */
    private static CActivityClosureNew closureForm(CActivityClosures closures, int type) {
        AppDriver.tapMenu(closures, R.id.action_add);
        CActivityClosureNew form = AppDriver.next(CActivityClosureNew.class);
        ((Spinner) form.findViewById(R.id.spinnerClosureType)).setSelection(type);
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    /** taps the date's row and picks the day in the date picker it opens */
    private static void pickDate(AppCompatActivity activity, int row, DateTime day) {
        pickDate(activity, activity.findViewById(row), day);
    }

    private static void pickDate(AppCompatActivity activity, View row, DateTime day) {
        tap(row);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("CDialogFragmentDatePicker") != null);
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("CDialogFragmentDatePicker")).getDialog();
        picker.updateDate(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /** submits the form and confirms the server's acceptance */
    private static void submit(CActivityClosureNew form) {
        AppDriver.tapMenu(form, R.id.action_submit);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && form.getString(R.string.dialog_message_closure_request_success)
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        await(form::isFinishing);
    }

    /** a sale of bread made yesterday (the host's clock a day back), then one of coffee today */
    private static CActivityDashboard salesYesterdayAndToday() {
        CActivityDashboard dashboard = AppDriver.dashboard();
        DateTimeUtils.setCurrentMillisOffset(-24 * 3600 * 1000L);
        try {
            AppDriver.sale(dashboard, R.string.enum_receipt_type_valid, "2,40", "Chlieb konzumný 1 kg");
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
        AppDriver.sale(dashboard, R.string.enum_receipt_type_valid, "1,80", "Káva espresso");
        return dashboard;
    }

    /** a closure requested by another client of the register (as the eKasa portal would), with the app's token */
    private void requestClosure(EReportType type, DateTime from, DateTime to) throws Exception {
        HttpURLConnection call = (HttpURLConnection) new URL(server.baseUrl() + (type == EReportType.CLOSURE_OVERVIEW
                ? "v1/report/setoverviewclosuredata" : "v1/report/setintervalclosuredata")).openConnection();
        call.setRequestMethod("POST");
        call.setDoOutput(true);
        call.setRequestProperty("crpToken", server.validTokens().iterator().next());
        call.setRequestProperty("Content-Type", "application/json");
        call.getOutputStream().write(("{\"dto\":{\"type\":\"" + type + "\",\"dkp\":\"88812345678900001\",\"dateFrom\":\"" + from
                + (to != null ? "\",\"dateTo\":\"" + to : "") + "\"}}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, call.getResponseCode());
    }

    /** the dates (from - to) of the list's first row, scrolled back to it when it is out of sight */
    private static String firstDates(RecyclerView list) {
        View first = list.getLayoutManager().findViewByPosition(0);
        if (first == null) {
            list.scrollToPosition(0);
            return "";
        }
        return String.valueOf(((TextView) first.findViewById(R.id.textViewClosureDates)).getText());
    }

    @Test
    public void j34ClosureListPagesSortsAndFiltersByTypeAndDate() throws Exception {
        CActivityDashboard dashboard = AppDriver.dashboard();
        DateTime today = DateTime.now(ZONE).withTimeAtStartOfDay();
        DateTimeUtils.setCurrentMillisOffset(-2 * 24 * 3600 * 1000L);
        try {
            requestClosure(EReportType.CLOSURE_OVERVIEW, today.minusDays(2), null);
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
        requestClosure(EReportType.CLOSURE_INTERVAL, today.minusDays(5), today.minusDays(3));
        for (int i = 0; i < 20; i++) {
            requestClosure(EReportType.CLOSURE_OVERVIEW, today, null);
        }
        CActivityClosures closures = closures(dashboard);
        RecyclerView list = closures.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        await(() -> list.getAdapter().getItemCount() == 22);

        AppDriver.tapMenu(closures, R.id.action_sort);
        DialogFragment sorter = (DialogFragment) closures.getSupportFragmentManager().findFragmentByTag("CDialogFragmentCustomPosition");
        tap(sorter.getDialog().findViewById(R.id.buttonSortDateFromAsc));
        String oldest = "%s - %s".formatted(today.minusDays(5).toString("dd.MM.yyyy"), today.minusDays(3).toString("dd.MM.yyyy"));
        await(() -> oldest.equals(firstDates(list)));

        AppDriver.tapMenu(closures, R.id.action_filter);
        View sheet = ((DialogFragment) closures.getSupportFragmentManager().findFragmentByTag("CDialogFragmentBottomSheetCustomView"))
                .getDialog().getWindow().getDecorView();
        ((Spinner) sheet.findViewById(R.id.spinnerClosureType)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.buttonFilterSubmit).getVisibility());
        tap(sheet.findViewById(R.id.buttonFilterSubmit));
        await(() -> list.getAdapter().getItemCount() == 1 && oldest.equals(firstDates(list)));

        AppDriver.tapMenu(closures, R.id.action_filter);
        View dates = ((DialogFragment) closures.getSupportFragmentManager().findFragmentByTag("CDialogFragmentBottomSheetCustomView"))
                .getDialog().getWindow().getDecorView();
        ((Spinner) dates.findViewById(R.id.spinnerClosureType)).setSelection(0);
        pickDate(closures, dates.findViewById(R.id.relativeLayoutCreateFrom), today.minusDays(2));
        pickDate(closures, dates.findViewById(R.id.relativeLayoutCreateTo), today.minusDays(1));
        tap(dates.findViewById(R.id.buttonFilterSubmit));
        // all types again, made from two days ago to yesterday: only the one made two days ago, the 21 of today are left out
        String twoDaysAgo = today.minusDays(2).toString("dd.MM.yyyy");
        await(() -> list.getAdapter().getItemCount() == 1 && firstDates(list).startsWith(twoDaysAgo));
        assertEquals(22, server.closures().all().size());
    }

    @Test
    public void j35OverviewAndIntervalClosuresHoldTheFiguresOfTheirReceipts() {
        CActivityClosures closures = closures(salesYesterdayAndToday());
        DateTime today = DateTime.now(ZONE);

        CActivityClosureNew overview = closureForm(closures, 0);
        pickDate(overview, R.id.relativeLayoutDateFrom, today);
        submit(overview);
        CReportClosureDto first = server.closures().all().get(0);
        assertEquals(EReportType.CLOSURE_OVERVIEW, first.getType());
        CClosureReportDataDto todays = server.closures().figures(first.getId());
        assertEquals(Long.valueOf(1), todays.getReceiptsCount());
        assertEquals(0, new BigDecimal("1.80").compareTo(todays.getReceiptsSum()));
        assertEquals(0, new BigDecimal("4.20").compareTo(todays.getCurrentBalance()));

        CActivityClosureNew interval = closureForm(closures, 1);
        pickDate(interval, R.id.relativeLayoutDateFrom, today.minusDays(1));
        pickDate(interval, R.id.relativeLayoutDateTo, today.minusDays(2));
        assertEquals(interval.getString(R.string.dialog_error_closure_new_dates),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals("", AppDriver.text(interval, R.id.textViewValueDateTo));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        pickDate(interval, R.id.relativeLayoutDateTo, today.minusDays(1));
        submit(interval);
        CReportClosureDto second = server.closures().all().get(1);
        assertEquals(EReportType.CLOSURE_INTERVAL, second.getType());
        CClosureReportDataDto yesterdays = server.closures().figures(second.getId());
        assertEquals(Long.valueOf(1), yesterdays.getReceiptsCount());
        assertEquals(0, new BigDecimal("2.40").compareTo(yesterdays.getReceiptsSum()));
        assertEquals(today.minusDays(1).withTimeAtStartOfDay(), second.getDateFrom().withZone(ZONE));
    }

    @Test
    public void j36ClosureDetailShowsItsFiguresAsPdfAndPrintsIt() throws Exception {
        // activities get a context of their own, as on a device: PrintManager prints only from an activity's context
        System.setProperty("robolectric.createActivityContexts", "true");
        AppDriver.PrintService printService = AppDriver.PrintService.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CActivityDashboard dashboard = AppDriver.dashboard();
        AppDriver.sale(dashboard, R.string.enum_receipt_type_valid, "1,80", "Káva espresso");
        requestClosure(EReportType.CLOSURE_OVERVIEW, DateTime.now(ZONE).withTimeAtStartOfDay(), null);
        CActivityClosures closures = closures(dashboard);
        tap(screen(closures), closures.getString(R.string.enum_closure_type_overview));
        CActivityClosureDetail detail = AppDriver.next(CActivityClosureDetail.class);
        // the PDF viewer has opened the file: the print action shows
        await(() -> shadowOf(detail).getOptionsMenu() != null && shadowOf(detail).getOptionsMenu().findItem(R.id.action_print).isVisible());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pdfView).getVisibility());
        File shown = new File(Environment.getExternalStorageDirectory(), detail.getString(R.string.pdf_filename_closure_detail));
        String figures = text(Files.readAllBytes(shown.toPath()));
        assertTrue(figures, figures.contains("Prehľadová uzávierka č. 1") && figures.contains("Pokladničné doklady: 1 ks, 1,80 €")
                && figures.contains("DPH 20 %: základ 1,50 €, DPH 0,30 €, spolu 1,80 €"));

        AppDriver.tapMenu(detail, R.id.action_print);
        assertEquals(1, printService.jobs.size());
        assertEquals(figures, text(printService.document(0)));

        // with a Bluetooth printer in the print settings, ClosureReportBuilder's sections go to the printer
        AppUtils.savePosPrinterSettings(RuntimeEnvironment.getApplication(), true, PrinterModel.BIXOLON_SPPR200III.getCode());
        AppDriver.bondPrinter();
        String printed = AppDriver.printOnPosPrinter(detail);
        assertTrue(printed, printed.contains("PREHĽADOVÁ UZÁVIERKA") && printed.contains("Pekáreň Klások s.r.o.")
                && printed.contains("Pokladničné doklady"));
        // each label fits its column: the amount stays on the label's line
        String negative = detail.getString(R.string.text_closure_negative_cash_flow);
        assertTrue(printed, printed.lines().anyMatch(line -> line.startsWith(negative) && line.endsWith("0,00€")));
        assertEquals(1, printService.jobs.size());
    }

    /** the text of a PDF's pages */
    private static String text(byte[] pdf) throws IOException {
        try (PDDocument document = PDDocument.load(pdf)) {
            assertEquals(1, document.getNumberOfPages());
            return new PDFTextStripper().getText(document);
        }
    }

    @Test
    public void j13InfoShowsCashRegisterAndCashBalance() {
        CActivityDashboard dashboard = AppDriver.dashboard();
        AppDriver.sale(dashboard, R.string.enum_receipt_type_valid, "1,80", "Káva espresso");
        AppDriver.tapMenu(dashboard, R.id.action_info);
        await(() -> "1,80 €".equals(AppDriver.text(dashboard, R.id.textViewBalanceValue)));
        List<String> texts = AppDriver.screenTexts(dashboard);
        assertTrue(texts.toString(), texts.contains("Pekáreň Klások s.r.o.") && texts.contains("36123456")
                && texts.contains("88812345678900001"));
    }

    @Test
    public void j14PortableRegisterSendsTheLocationTheDeviceGivesAndSaysWhenLocationIsOff() {
        server.state().cashRegister().getUnit().setItinerantTrade(EItinerantTradeType.PORTABLE_REGISTER);
        // the host: location on, and the user grants the permission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        CActivityDashboard dashboard = AppDriver.dashboard();
        assertTrue(shadowOf(dashboard).getOptionsMenu().findItem(R.id.action_location).isVisible());
        AppDriver.tapMenu(dashboard, R.id.action_location);
        await(() -> dashboard.findViewById(R.id.buttonLocation) != null);
        tap(dashboard.findViewById(R.id.relativeLayoutGps));
        tap(dashboard.findViewById(R.id.buttonLocation));
        assertEquals(dashboard.getString(R.string.button_location_loading), AppDriver.text(dashboard, R.id.buttonLocation));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.377);
        here.setLongitude(17.588);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);
        await(() -> "48.377".equals(AppDriver.text(dashboard, R.id.editTextGpsLat)));
        assertEquals("17.588", AppDriver.text(dashboard, R.id.editTextGpsLong));
        AppDriver.tapMenu(dashboard, R.id.action_submit);
        await(() -> server.locations().last().getDto() != null);
        CGpsDto gps = server.locations().last().getDto().getGps();
        assertEquals(0, new BigDecimal("48.377").compareTo(gps.getAxisY()));
        assertEquals(0, new BigDecimal("17.588").compareTo(gps.getAxisX()));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && dashboard.getString(R.string.dialog_title_location_success)
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

        // location off: the dialog that says so, and nothing is located
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        tap(dashboard.findViewById(R.id.buttonLocation));
        AlertDialog off = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(dashboard.getString(R.string.dialog_title_location_services_off), String.valueOf(shadowOf(off).getTitle()));
        assertEquals(dashboard.getString(R.string.button_location), AppDriver.text(dashboard, R.id.buttonLocation));
    }

    @Test
    public void j15UnreadMessagesFirstReadOnOpeningUnknownOneClosesDetail() {
        CActivityDashboard dashboard = AppDriver.dashboard();
        AppDriver.tapMenu(dashboard, R.id.action_messages);
        CActivityMessages messages = AppDriver.next(CActivityMessages.class);
        await(() -> AppDriver.find(screen(messages), "Nový cenník") != null);
        assertTrue(AppDriver.screenTexts(messages).contains("2 neprečítané správy"));

        tap(screen(messages), "Vitajte v eKasa");
        await(() -> AppDriver.screenTexts(messages).contains("Pokladnica je zaregistrovaná a pripravená na prácu."));
        assertEquals(Boolean.FALSE, message(1).getUnread());
        AppDriver.tapMenu(messages, android.R.id.home);
        // the list comes again from the server: the one left unread first, then the read ones
        await(() -> AppDriver.screenTexts(messages).contains("1 neprečítaná správa"));
        List<String> texts = AppDriver.screenTexts(messages);
        assertTrue(texts.toString(), texts.indexOf("Plánovaná údržba") < texts.indexOf("Vitajte v eKasa")
                && texts.indexOf("Vitajte v eKasa") < texts.indexOf("Nový cenník"));

        // the price list's message is withdrawn meanwhile: opening it says so, and OK closes the detail
        message(3).setAvailableTo(org.joda.time.DateTime.now().minusMinutes(1));
        tap(screen(messages), "Nový cenník");
        // the dashboard's unread-messages dialog stays the latest until the answer comes (Robolectric leaves the dashboard resumed)
        await(() -> !AppDriver.alertMessage().isEmpty());
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Správa neexistuje.\nKód chyby: -6", String.valueOf(shadowOf(error).getMessage()));
        tap(error.getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> messages.getSupportFragmentManager().findFragmentByTag("CFragmentMessageDetail") == null);
        assertEquals(404, server.lastRequest("v1/message/3").status);
    }

    // --- the rules the closures rest on ---

    @Test
    public void closureSumsReceiptsByKindAndVatRateAndCountsOnlyValidOnesInCash() throws Exception {
        CActivityDashboard dashboard = AppDriver.dashboard();
        AppDriver.sale(dashboard, R.string.enum_receipt_type_valid, "4,20", "Chlieb konzumný 1 kg", "Káva espresso");
        AppDriver.sale(dashboard, R.string.enum_receipt_type_invalid, "0,15", "Rožok");
        requestClosure(EReportType.CLOSURE_OVERVIEW, DateTime.now(ZONE).withTimeAtStartOfDay(), null);

        CClosureReportDataDto figures = server.closures().figures(1);
        assertEquals(Long.valueOf(1), figures.getReceiptsCount());
        assertEquals(0, new BigDecimal("4.20").compareTo(figures.getReceiptsSum()));
        assertEquals(Long.valueOf(1), figures.getInvalidReceiptCount());
        assertEquals(0, new BigDecimal("0.15").compareTo(figures.getInvalidReceiptSum()));
        assertEquals(0, new BigDecimal("4.20").compareTo(figures.getAmountCashSum()));
        assertEquals(0, new BigDecimal("4.20").compareTo(figures.getCurrentBalance()));
        // VAT of the valid receipt only, a line a rate: 10 % (bread), 20 % (coffee)
        List<CClosureVatSubReportDataDto> vat = figures.getSubReportBeanList();
        assertEquals(2, vat.size());
        assertEquals(Integer.valueOf(10), vat.get(0).getSadzba());
        assertEquals(0, new BigDecimal("2.18").compareTo(vat.get(0).getBezDph()));
        assertEquals(0, new BigDecimal("0.22").compareTo(vat.get(0).getDph()));
        assertEquals(0, new BigDecimal("2.40").compareTo(vat.get(0).getCelkom()));
        assertEquals(Integer.valueOf(20), vat.get(1).getSadzba());
        assertEquals(0, new BigDecimal("1.80").compareTo(vat.get(1).getCelkom()));
    }

    @Test
    public void intervalWithoutReceiptsHasZeroFiguresAndNoVatLines() throws Exception {
        CActivityDashboard dashboard = AppDriver.dashboard();
        AppDriver.sale(dashboard, R.string.enum_receipt_type_valid, "1,80", "Káva espresso");
        DateTime yesterday = DateTime.now(ZONE).withTimeAtStartOfDay().minusDays(1);
        requestClosure(EReportType.CLOSURE_INTERVAL, yesterday, yesterday);

        CClosureReportDataDto figures = server.closures().figures(1);
        assertEquals(Long.valueOf(0), figures.getReceiptsCount());
        assertEquals(0, figures.getReceiptsSum().signum());
        assertEquals(0, figures.getObrat().signum());
        assertEquals(0, figures.getKumObrat().signum());
        assertEquals(0, figures.getCurrentBalance().signum());
        assertTrue(figures.getSubReportBeanList().isEmpty());
        assertEquals(yesterday.plusDays(1).minusMillis(1).getMillis(), server.closures().all().get(0).getDateTo().getMillis());
    }
}
