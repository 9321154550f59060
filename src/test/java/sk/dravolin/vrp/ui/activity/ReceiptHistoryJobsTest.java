package sk.dravolin.vrp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.dravolin.vrp.ui.activity.AppDriver.await;
import static sk.dravolin.vrp.ui.activity.AppDriver.screen;
import static sk.dravolin.vrp.ui.activity.AppDriver.tap;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.List;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import ekasa.server.EKasaServer;
import ekasa.server.ReceiptHistory;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import sk.dravolin.vrp.R;
import sk.dravolin.vrp.print.pos.PrinterModel;
import sk.dravolin.vrp.util.AppUtils;
import sk.pelrira.crp.client.model.enumerates.EPrintFormat;
import sk.pelrira.crp.client.responses.dto.CReceiptDataOutDtoV4;

/** J29–J33, J42: receipt history, detail, printing, e-mail, eKasa retry and print settings, through the app's DI graph to the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w411dp-h891dp-port", shadows = AppDriver.JobSchedulerHost.class)
public class ReceiptHistoryJobsTest extends JobsTest {

    /** the dashboard's Doklady tile: the history with its first page shown */
    private static CActivityReceiptsHistory history(CActivityDashboard dashboard) {
        tap(dashboard.findViewById(R.id.imageButtonReceiptsList));
        CActivityReceiptsHistory history = AppDriver.next(CActivityReceiptsHistory.class);
        await(() -> !prices(history).isEmpty() && !loading(history));
        return history;
    }

    /** the list's spinner (first page) or footer (next page) shows */
    private static boolean loading(CActivityReceiptsHistory history) {
        return history.findViewById(R.id.progressIndicator).getVisibility() == View.VISIBLE
                || history.findViewById(R.id.relativeLayoutFooter).getVisibility() == View.VISIBLE;
    }

    /** the prices of the receipts the history shows, top to bottom */
    private static List<String> prices(CActivityReceiptsHistory history) {
        return AppDriver.texts(history.findViewById(R.id.recyclerView), R.id.textViewReceiptPrice);
    }

    private static View dialog(CActivityReceiptsHistory history, String tag) {
        await(() -> history.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) history.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    @Test
    public void j29HistoryListsFiltersAndSorts() {
        CActivityDashboard dashboard = AppDriver.dashboard();
        AppDriver.sale(dashboard, R.string.enum_receipt_type_valid, "0,15", "Rožok");
        AppDriver.sale(dashboard, R.string.enum_receipt_type_invalid, "2,40", "Chlieb konzumný 1 kg");
        AppDriver.sale(dashboard, R.string.enum_receipt_type_valid, "1,80", "Káva espresso");
        CActivityReceiptsHistory history = history(dashboard);
        // this month's receipts, newest first
        assertEquals(Arrays.asList("1,80", "2,40", "0,15"), prices(history));

        AppDriver.tapMenu(history, R.id.action_sort);
        tap(dialog(history, "CDialogFragmentCustomPosition").findViewById(R.id.buttonSortPriceAsc));
        await(() -> prices(history).equals(Arrays.asList("0,15", "1,80", "2,40")));

        AppDriver.tapMenu(history, R.id.action_filter);
        View filter = dialog(history, "CDialogFragmentBottomSheetCustomView");
        ((Spinner) filter.findViewById(R.id.spinnerReceiptType)).setSelection(2);
        await(() -> filter.findViewById(R.id.buttonFilterSubmit).getVisibility() == View.VISIBLE);
        tap(filter.findViewById(R.id.buttonFilterSubmit));
        await(() -> prices(history).equals(Arrays.asList("2,40")));
        assertTrue(server.lastRequest("v4/receipt/receiptlist").body.contains("\"receiptTypeName\":\"INVALID\""));

        // last month: none
        AppDriver.tapMenu(history, R.id.action_filter);
        View lastMonth = dialog(history, "CDialogFragmentBottomSheetCustomView");
        tap(lastMonth.findViewById(R.id.relativeLayoutCreatedMonth));
        await(() -> history.getSupportFragmentManager().findFragmentByTag("CDialogFragmentDatePicker") != null);
        DateTime month = DateTime.now().minusMonths(1);
        AppDriver.pickDate(history, "CDialogFragmentDatePicker", month.getYear(), month.getMonthOfYear(), 1);
        tap(lastMonth.findViewById(R.id.buttonFilterSubmit));
        await(() -> history.findViewById(R.id.textViewEmptyList).getVisibility() == View.VISIBLE);
        assertEquals(history.getString(R.string.text_empty_receipts), AppDriver.text(history, R.id.textViewEmptyList));
    }

    @Test
    public void j30DetailShowsTheReceiptAsTheServerHoldsIt() {
        CActivityDashboard dashboard = AppDriver.dashboard();
        AppDriver.sale(dashboard, R.string.enum_receipt_type_valid, "1,95", "Rožok", "Káva espresso");
        CActivityReceiptsHistory history = history(dashboard);
        tap(history.findViewById(R.id.recyclerView), "1,95");
        CActivityReceiptDetail detail = AppDriver.next(CActivityReceiptDetail.class);
        CReceiptDataOutDtoV4 stored = server.receipts().all().get(0);
        await(() -> AppDriver.screenTexts(detail).contains(stored.getReceiptId()));
        List<String> shown = AppDriver.screenTexts(detail);
        // header (company, cash register, OKP and UID), items, total, payment and the 10 % VAT line
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Pekáreň Klások s.r.o.", "88812345678900001", stored.getOkp(),
                "Rožok", "Káva espresso", "1,95 €", "Hotovosť", "Rekapitulácia DPH", "0,14 €", "0,01 €")));
    }

    /** the detail's send: the e-mail dialog with this address typed; its send button */
    private static Button typeEmail(CActivityReceiptDetail detail, String address) {
        AppDriver.tapMenu(detail, R.id.action_send);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = editText(dialog.getWindow().getDecorView());
        field.setText(address);
        return dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void j32ReceiptIsEmailedToTheTypedAddress() {
        CActivityReceiptDetail detail = AppDriver.sale(AppDriver.dashboard(), R.string.enum_receipt_type_valid, "1,80", "Káva espresso");
        Button send = typeEmail(detail, "jan.novak@");
        assertFalse(send.isEnabled());
        EditText field = editText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        field.setText("");
        assertFalse(send.isEnabled());
        field.setText("jan.novak@firma.sk");
        assertTrue(send.isEnabled());
        tap(send);
        await(() -> AppDriver.find(screen(detail), detail.getString(R.string.snackbar_receipt_sent)) != null);

        List<ReceiptHistory.Mail> outbox = server.receiptHistory().outbox();
        assertEquals(1, outbox.size());
        assertEquals("jan.novak@firma.sk", outbox.get(0).to);
        assertEquals(server.receipts().all().get(0).getReceiptId(), outbox.get(0).receipt.getReceiptId());
    }

    @Test
    public void j33ReceiptMadeWhileEKasaIsDownIsCompletedByTheRetry() {
        CActivityDashboard dashboard = AppDriver.dashboard();
        server.receiptHistory().setEKasaLinkUp(false);
        CActivityPaymentSchedule payment = AppDriver.submitSale(dashboard, R.string.enum_receipt_type_valid, "1,80", "Káva espresso");
        String unsynced = payment.getString(R.string.dialog_message_unsynced_ekasa_data);
        await(() -> AppDriver.alertMessage().startsWith(unsynced));
        assertEquals(null, server.receipts().all().get(0).getReceiptId());

        // a retry while the link is still down, whose answer comes before the dialog's dismissal is handled: the dialog comes back
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        AppDriver.awaitAnswer(() -> server.lastRequest("v4/receipt/sync") != null);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != first && AppDriver.alertMessage().startsWith(unsynced));

        server.receiptHistory().setEKasaLinkUp(true);
        AppDriver.answerAlert(DialogInterface.BUTTON_POSITIVE);
        CActivityReceiptDetail detail = AppDriver.next(CActivityReceiptDetail.class);
        CReceiptDataOutDtoV4 stored = server.receipts().all().get(0);
        assertTrue(stored.getReceiptId().startsWith("O-"));
        await(() -> AppDriver.screenTexts(detail).contains(stored.getReceiptId()));
        assertEquals(1, server.receipts().all().size());
    }

    @Test
    public void aMalformedAddressTheAppLetsThroughIsRefusedByTheServer() {
        CActivityReceiptDetail detail = AppDriver.sale(AppDriver.dashboard(), R.string.enum_receipt_type_valid, "1,80", "Káva espresso");
        Button send = typeEmail(detail, "jan..novak@firma.sk");
        assertTrue(send.isEnabled());
        tap(send);
        await(() -> AppDriver.alertMessage().startsWith("Nesprávny formát e-mailovej adresy."));
        assertTrue(server.receiptHistory().outbox().isEmpty());
    }

    @Test
    public void j31PrintOnTheBluetoothPrinterThenACopyAsPdf() throws Exception {
        // activities get a context of their own, as on a device: PrintManager prints only from an activity's context
        System.setProperty("robolectric.createActivityContexts", "true");
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.savePosPrinterSettings(app, true, PrinterModel.BIXOLON_SPPR200III.getCode());
        AppDriver.bondPrinter();
        CActivityDashboard dashboard = AppDriver.dashboard();
        CActivityReceiptDetail detail = AppDriver.sale(dashboard, R.string.enum_receipt_type_valid, "1,95", "Rožok", "Káva espresso");
        String printed = AppDriver.printOnPosPrinter(detail);
        String uid = server.receipts().all().get(0).getReceiptId();
        // the QR code of the receipt's UID, the company, items and totals
        for (String line : Arrays.asList("1P0" + uid, "Pekáreň Klások s.r.o.", "Káva espresso", "Spolu", "1,95 €", "ID: " + uid)) {
            assertTrue(line + " in " + printed, printed.contains(line));
        }
        assertEquals(0, server.receiptHistory().printCount(1));

        // a reprint from the history, as a PDF: confirmed to the server, a copy without the UID
        AppUtils.savePosPrinterSettings(app, false, null);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.PrintService printing = AppDriver.PrintService.install();
        CActivityReceiptsHistory history = history(dashboard);
        tap(history.findViewById(R.id.recyclerView), "1,95");
        CActivityReceiptDetail copy = AppDriver.next(CActivityReceiptDetail.class);
        await(() -> AppDriver.find(screen(copy), "Hotovosť") != null);
        AppDriver.tapMenu(copy, R.id.action_print);
        await(() -> printing.jobs.size() == 1 && server.receiptHistory().printCount(1) == 1);
        try (PDDocument pdf = PDDocument.load(printing.document(0))) {
            String text = new PDFTextStripper().getText(pdf);
            assertTrue(text, text.contains("Pekáreň Klások s.r.o.") && text.contains("Káva espresso") && text.contains("Spolu 1,95 €"));
            assertFalse(text, text.contains(uid));
        }
    }

    @Test
    public void scrollingLoadsTheNextPageAndStopsAtTheLast() {
        CActivityDashboard dashboard = AppDriver.dashboard();
        for (int i = 0; i < 21; i++) {
            AppDriver.sale(dashboard, R.string.enum_receipt_type_valid, "0,15", "Rožok");
        }
        CActivityReceiptsHistory history = history(dashboard);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        assertEquals(20, list.getAdapter().getItemCount());

        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 21 && !loading(history));
        // the next page asked is empty: the list knows its end, and scrolling on asks for nothing more
        list.scrollBy(0, 100000);
        await(() -> !loading(history));
        int asked = listRequests();
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        await(() -> !loading(history));
        assertEquals(asked, listRequests());
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals(Long.valueOf(21), server.receipts().all().get(20).getReceiptNumber());
    }

    private int listRequests() {
        int count = 0;
        for (EKasaServer.RecordedRequest request : server.requests()) {
            count += request.path.equals("v4/receipt/receiptlist") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void j42PrintSettingsChooseThePaperAndThePrinterThatPrintingFollows() throws Exception {
        AppDriver.bondPrinter();
        CActivityDashboard dashboard = AppDriver.dashboard();
        Activity settings = AppDriver.tapAndOpen(dashboard, R.id.imageButtonSettings);
        tap(settings.findViewById(R.id.textViewSettingsPrint));
        await(() -> settings.findViewById(R.id.radioGroupPrinterFormats) != null);
        tap(settings.findViewById(R.id.radioButtonA5));
        tap(settings.findViewById(R.id.switchPosPrinter));
        ((Spinner) settings.findViewById(R.id.spinnerPosPrinterType)).setSelection(PrinterModel.BIXOLON_SPPR200III.ordinal());
        AppDriver.tapMenu(settings, R.id.action_submit);
        await(() -> AppDriver.alertMessage().equals(settings.getString(R.string.dialog_message_print_settings_changed)));
        assertEquals(EPrintFormat.A5, server.state().cashRegister().getPrintFormat());
        AppDriver.answerAlert(DialogInterface.BUTTON_POSITIVE);

        CActivityReceiptDetail detail = AppDriver.sale(dashboard, R.string.enum_receipt_type_valid, "1,80", "Káva espresso");
        String printed = AppDriver.printOnPosPrinter(detail);
        assertTrue(printed, printed.contains("Káva espresso") && printed.contains("1,80 €"));
    }
}
