package sk.dravolin.vrp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.dravolin.vrp.ui.activity.AppDriver.await;
import static sk.dravolin.vrp.ui.activity.AppDriver.screen;
import static sk.dravolin.vrp.ui.activity.AppDriver.tap;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.widget.CalendarView;
import android.widget.TextView;

import java.math.BigDecimal;


import com.google.zxing.BarcodeFormat;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import sk.dravolin.vrp.R;
import sk.pelrira.crp.client.model.enumerates.EReceiptItemTypeDto;
import sk.pelrira.crp.client.model.enumerates.EReceiptTypeNameDto;
import sk.pelrira.crp.client.responses.dto.CReceiptDataOutDtoV4;
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto;

/** J23–J28: refunds, corrections, cash deposits and withdrawals, invoice payments and paper chits, through the app's DI graph. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w411dp-h891dp-port")
public class RefundAndCashJobsTest extends JobsTest {

    @Before
    public void setUp() throws Exception {
        // the device's clock shows today, as the server's does (Robolectric's starts in 1970): the calendar offers the sale's day
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /** types the amount on the cash receipt form and submits it */
    private static void submitAmount(CActivityNewCashReceipt form, String amount) {
        ((TextView) form.findViewById(R.id.editTextValueAmount)).setText(amount);
        AppDriver.tapMenu(form, R.id.action_submit);
    }

    private static CActivityReceiptDetail receiptShown(String text) {
        CActivityReceiptDetail detail = AppDriver.next(CActivityReceiptDetail.class);
        try {
            await(() -> AppDriver.screenTexts(detail).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(AppDriver.screenTexts(detail).toString(), e);
        }
        return detail;
    }

    @Test
    public void j25DepositNeedsItsAmountAndIsStored() {
        CActivityNewCashReceipt form = AppDriver.receiptScreen(R.string.enum_receipt_type_deposit, CActivityNewCashReceipt.class);
        submitAmount(form, "");
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(form.getString(R.string.dialog_message_fill_amount), String.valueOf(shadowOf(error).getMessage()));
        assertTrue(server.receipts().all().isEmpty());
        error.dismiss();

        submitAmount(form, "50,00");
        CActivityReceiptDetail detail = receiptShown("50,00 €");
        CReceiptDataOutDtoV4 deposit = server.receipts().all().get(0);
        assertEquals(EReceiptTypeNameDto.DEPOSIT, deposit.getReceiptTypeName());
        assertEquals(0, new BigDecimal("50.00").compareTo(deposit.getPriceWithVat()));
    }

    @Test
    public void j26WithdrawalIsStoredAsNegativeCash() {
        CActivityNewCashReceipt form = AppDriver.receiptScreen(R.string.enum_receipt_type_withdraw, CActivityNewCashReceipt.class);
        submitAmount(form, "20");
        CActivityReceiptDetail detail = receiptShown("-20,00 €");
        CReceiptDataOutDtoV4 withdrawal = server.receipts().all().get(0);
        assertEquals(EReceiptTypeNameDto.WITHDRAW, withdrawal.getReceiptTypeName());
        assertEquals(0, new BigDecimal("-20.00").compareTo(withdrawal.getPriceWithVat()));
    }

    @Test
    public void j27InvoicePaymentCarriesItsNumber() {
        CActivityNewCashReceipt form = AppDriver.receiptScreen(R.string.enum_receipt_type_invoice, CActivityNewCashReceipt.class);
        submitAmount(form, "120,50");
        assertEquals(form.getString(R.string.dialog_message_fill_invoice_number),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((TextView) form.findViewById(R.id.editTextValueInvoiceNumber)).setText("FA2024017");
        AppDriver.tapMenu(form, R.id.action_submit);
        CActivityPaymentSchedule payment = AppDriver.next(CActivityPaymentSchedule.class);
        await(() -> "120,50".equals(AppDriver.text(payment, R.id.textViewValueTotal)));
        AppDriver.tapMenu(payment, R.id.action_submit);
        CActivityReceiptDetail detail = receiptShown("120,50 €");
        CReceiptDataOutDtoV4 invoice = server.receipts().all().get(0);
        assertEquals(EReceiptTypeNameDto.INVOICE, invoice.getReceiptTypeName());
        assertEquals("FA2024017", invoice.getInvoiceNumber());
        assertEquals("CASH", invoice.getPayments().get(0).getPaymentType().getCode());
    }

    /** the refund or correction screen, its original receipt looked up by today's date and this number */
    private static CActivityRefundOrCorrection findByDateAndNumber(int typeLabel, String number) {
        CActivityRefundOrCorrection screen = AppDriver.receiptScreen(typeLabel, CActivityRefundOrCorrection.class);
        tap(screen.findViewById(R.id.segmentedButtonDate));
        await(() -> screen.findViewById(R.id.calendar) != null);
        AppDriver.pickDay((CalendarView) screen.findViewById(R.id.calendar), java.time.LocalDate.now().getDayOfMonth());
        await(() -> screen.findViewById(R.id.editTextValueReceiptNumber) != null);
        ((TextView) screen.findViewById(R.id.editTextValueReceiptNumber)).setText(number);
        AppDriver.tapMenu(screen, R.id.action_submit);
        return screen;
    }

    /** taps an item of the original receipt, sets its quantity in the item's detail and confirms it into the overview */
    private static void takeItem(CActivityRefundOrCorrection screen, String item, String quantity) {
        tap(screen(screen), item);
        CActivityNewReceiptItemDetail detail = AppDriver.next(CActivityNewReceiptItemDetail.class);
        await(() -> item.equals(AppDriver.text(detail, R.id.editTextServiceName)));
        ((TextView) detail.findViewById(R.id.editTextValueQuantity)).setText(quantity);
        AppDriver.tapMenu(detail, R.id.action_submit);
        AppDriver.returnResult(detail, screen);
        await(() -> screen.findViewById(R.id.recyclerViewOverview) != null);
    }

    @Test
    public void j23aRefundFoundByScanningTheQrCodeOfTheSale() {
        AppDriver.sale(AppDriver.dashboard(), R.string.enum_receipt_type_valid, "2,55", "Rožok", "Chlieb konzumný 1 kg");
        String saleId = server.receipts().all().get(0).getReceiptId();
        AppDriver.backCamera();
        CActivityRefundOrCorrection refund = AppDriver.receiptScreen(R.string.enum_receipt_type_refund, CActivityRefundOrCorrection.class);
        // the code the receipt carries (ReceiptHeader prints QrCodeGenerator(receiptId)), shown to the camera
        AppDriver.showToCamera(refund.findViewById(R.id.qrScannerZxing), BarcodeFormat.QR_CODE, saleId,
                () -> AppDriver.find(screen(refund), "Chlieb konzumný 1 kg") != null);
        assertTrue(server.lastRequest("v4/receipt/getreceiptitemlist").body.contains(saleId));
        takeItem(refund, "Chlieb konzumný 1 kg", "1");
        AppDriver.tapMenu(refund, R.id.action_submit);
        receiptShown("-2,40 €");
        assertEquals(saleId, server.receipts().all().get(1).getItems().get(0).getReferenceReceiptId());
    }

    @Test
    public void j23bRefundFoundByDateAndNumberIsHeldAgainstTheSale() {
        AppDriver.sale(AppDriver.dashboard(), R.string.enum_receipt_type_valid, "1,95", "Rožok", "Káva espresso");
        CReceiptDataOutDtoV4 sale = server.receipts().all().get(0);
        CActivityRefundOrCorrection refund = findByDateAndNumber(R.string.enum_receipt_type_refund, "1");
        await(() -> AppDriver.find(screen(refund), "Káva espresso") != null);
        takeItem(refund, "Káva espresso", "1");
        AppDriver.tapMenu(refund, R.id.action_submit);
        CActivityReceiptDetail detail = receiptShown("-1,80 €");

        CReceiptDataOutDtoV4 stored = server.receipts().all().get(1);
        assertEquals(EReceiptTypeNameDto.VALID, stored.getReceiptTypeName());
        assertEquals(EReceiptItemTypeDto.REFUND, stored.getItems().get(0).getType());
        assertEquals(sale.getReceiptId(), stored.getItems().get(0).getReferenceReceiptId());
        assertEquals("EXPENSE", stored.getPayments().get(0).getPaymentType().getCode());
    }

    @Test
    public void j23cRefundTypedByHand() {
        AppDriver.sale(AppDriver.dashboard(), R.string.enum_receipt_type_valid, "0,15", "Rožok");
        String saleId = server.receipts().all().get(0).getReceiptId();
        CActivityRefundOrCorrection refund = AppDriver.receiptScreen(R.string.enum_receipt_type_refund, CActivityRefundOrCorrection.class);
        typeRefundItem(refund, saleId, "1");
        AppDriver.tapMenu(refund, R.id.action_submit);
        receiptShown("-0,15 €");
        CReceiptDataOutDtoV4 stored = server.receipts().all().get(1);
        assertEquals("Rožok", stored.getItems().get(0).getItemName());
        assertEquals(saleId, stored.getItems().get(0).getReferenceReceiptId());
    }

    /** the manual tab: a roll (0,15 € at 10 %) of the given receipt, in this quantity, into the overview */
    private static void typeRefundItem(CActivityRefundOrCorrection refund, String receiptId, String quantity) {
        fillRefundItem(refund, receiptId, quantity);
        AppDriver.tapMenu(refund, R.id.action_submit);
        await(() -> refund.findViewById(R.id.recyclerViewOverview) != null);
    }

    /** the manual tab filled in with a roll (0,15 € at 10 %) of the given receipt, in this quantity */
    private static void fillRefundItem(CActivityRefundOrCorrection refund, String receiptId, String quantity) {
        tap(refund.findViewById(R.id.segmentedButtonManual));
        await(() -> refund.findViewById(R.id.editTextServiceName) != null && refund.findViewById(R.id.editTextServiceName).isShown());
        ((TextView) refund.findViewById(R.id.editTextServiceName)).setText("Rožok");
        ((TextView) refund.findViewById(R.id.editTextValueReferenceId)).setText(receiptId);
        ((TextView) refund.findViewById(R.id.editTextValueQuantity)).setText(quantity);
        ((TextView) refund.findViewById(R.id.editTextValueUnitPriceWithVat)).setText("0,15");
        android.widget.Spinner vat = refund.findViewById(R.id.spinnerVatRate);
        for (int i = 0; i < vat.getCount(); i++) {
            if (new BigDecimal("0.10").compareTo(((CVatWithIdDto) vat.getItemAtPosition(i)).getVatRate()) == 0) {
                vat.setSelection(i);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void j24CorrectionOfASaleIsHeldWithTheCorrectionType() {
        AppDriver.sale(AppDriver.dashboard(), R.string.enum_receipt_type_valid, "2,40", "Chlieb konzumný 1 kg");
        CActivityRefundOrCorrection correction = findByDateAndNumber(R.string.enum_receipt_type_correction, "1");
        await(() -> AppDriver.find(screen(correction), "Chlieb konzumný 1 kg") != null);
        takeItem(correction, "Chlieb konzumný 1 kg", "1");
        AppDriver.tapMenu(correction, R.id.action_submit);
        receiptShown("-2,40 €");
        CReceiptDataOutDtoV4 stored = server.receipts().all().get(1);
        assertEquals(EReceiptItemTypeDto.CORRECTION, stored.getItems().get(0).getType());
        assertEquals(server.receipts().all().get(0).getReceiptId(), stored.getItems().get(0).getReferenceReceiptId());
    }

    @Test
    public void j28PaperChitOffersTheServicesOfItsDayAndIsCarriedByTheReceipt() {
        CActivityChit chit = AppDriver.receiptScreen(R.string.text_new_receipt_chit, CActivityChit.class);
        ((TextView) chit.findViewById(R.id.editTextValueChitNumber)).setText("4711");
        tap(chit.findViewById(R.id.relativeLayoutChitDate));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof DatePickerDialog);
        DatePickerDialog date = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        date.updateDate(2024, 11, 20);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        time.updateTime(10, 30);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> AppDriver.text(chit, R.id.textViewValueChitDate).length() > 0);
        AppDriver.tapMenu(chit, R.id.action_submit);

        CActivityNewReceipt receipt = AppDriver.next(CActivityNewReceipt.class);
        await(() -> AppDriver.find(screen(receipt), "Vianočka") != null);
        tap(screen(receipt), "Vianočka");
        AppDriver.tapMenu(receipt, R.id.action_submit);
        await(() -> "3,20".equals(AppDriver.text(receipt, R.id.textViewTotal)));
        AppDriver.tapMenu(receipt, R.id.action_submit);
        receiptShown("3,20 €");

        CReceiptDataOutDtoV4 stored = server.receipts().all().get(0);
        assertEquals("4711", stored.getChitId());
        assertEquals(new DateTime(2024, 12, 20, 10, 30, DateTimeZone.forID("Europe/Bratislava")).getMillis(), stored.getIssueDate().getMillis());
        assertEquals("Vianočka", stored.getItems().get(0).getItemName());
    }

    @Test
    public void theChitsDateDialogOutlivesTurningTheDevice() {
        CActivityChit chit = AppDriver.receiptScreen(R.string.text_new_receipt_chit, CActivityChit.class);
        tap(chit.findViewById(R.id.relativeLayoutChitDate));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof DatePickerDialog);
        chit.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aCashierAllowedOnlyCashGetsTheDepositChosen() {
        CActivityDashboard dashboard = AppDriver.dashboard("hotovost", "Hotovost1");
        submitAmount(AppDriver.receiptScreen(dashboard, R.string.enum_receipt_type_deposit, CActivityNewCashReceipt.class), "10");
        receiptShown("10,00 €");
        assertEquals(EReceiptTypeNameDto.DEPOSIT, server.receipts().all().get(0).getReceiptTypeName());
    }

    // --- the rules the refunds rest on ---

    @Test
    public void refundOfNoQuantityIsRefused() {
        CActivityRefundOrCorrection refund = AppDriver.receiptScreen(R.string.enum_receipt_type_refund, CActivityRefundOrCorrection.class);
        fillRefundItem(refund, "O-0123456789ABCDEF0123456789ABCDEF", "0,00");
        AppDriver.tapMenu(refund, R.id.action_submit);
        assertEquals(refund.getString(R.string.dialog_message_quantity_error), AppDriver.alertMessage());
    }

    @Test
    public void refundingMoreThanWasSoldIsRefusedAndNothingIsStored() {
        AppDriver.sale(AppDriver.dashboard(), R.string.enum_receipt_type_valid, "0,15", "Rožok");
        CActivityRefundOrCorrection refund = AppDriver.receiptScreen(R.string.enum_receipt_type_refund, CActivityRefundOrCorrection.class);
        typeRefundItem(refund, server.receipts().all().get(0).getReceiptId(), "3");
        AppDriver.tapMenu(refund, R.id.action_submit);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("nemožno vrátiť"));
        assertEquals(1, server.receipts().all().size());
    }

    @Test
    public void unknownReceiptIsRefusedWithTheServersError() {
        AppDriver.sale(AppDriver.dashboard(), R.string.enum_receipt_type_valid, "0,15", "Rožok");
        findByDateAndNumber(R.string.enum_receipt_type_refund, "7");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("Doklad sa nenašiel"));
        assertEquals(404, server.lastRequest("v4/receipt/getreceiptitemlist").status);
    }
}
