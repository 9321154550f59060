package sk.dravolin.vrp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.dravolin.vrp.ui.activity.AppDriver.await;
import static sk.dravolin.vrp.ui.activity.AppDriver.screen;
import static sk.dravolin.vrp.ui.activity.AppDriver.tap;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeView;

import java.math.BigDecimal;
import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import sk.dravolin.vrp.R;
import sk.dravolin.vrp.util.AppUtils;
import sk.pelrira.crp.client.model.domain.enumerates.ESellerIdType;
import sk.pelrira.crp.client.model.domain.enumerates.ESpecialRegulation;
import sk.pelrira.crp.client.model.enumerates.EDiscountType;
import sk.pelrira.crp.client.model.enumerates.EReceiptItemTypeDto;
import sk.pelrira.crp.client.model.enumerates.EReceiptTypeNameDto;
import sk.pelrira.crp.client.responses.dto.CReceiptDataOutDtoV4;
import sk.pelrira.crp.client.responses.dto.CReceiptItemOutDto;
import sk.pelrira.crp.client.responses.dto.CReceiptPaymentDto;

/** J16–J22: sale and invalid receipts, from the dashboard through the app's own DI graph to the eKasa server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w411dp-h891dp-port")
public class SaleJobsTest extends JobsTest {

    /** the dashboard's "+" and the receipt type chosen in its bottom sheet */
    private static CActivityNewReceipt newReceipt(int typeLabel) {
        CActivityNewReceipt receipt = AppDriver.receiptScreen(typeLabel, CActivityNewReceipt.class);
        await(() -> AppDriver.find(screen(receipt), "Rožok") != null);
        return receipt;
    }

    /** the overview's submit, then the payment schedule as it opens (its default payment covers the total) */
    private static CActivityPaymentSchedule overviewToPayment(CActivityNewReceipt receipt, String total) {
        return overviewToPaymentScreen(receipt, total).get();
    }

    private static ActivityController<CActivityPaymentSchedule> overviewToPaymentScreen(CActivityNewReceipt receipt, String total) {
        AppDriver.tapMenu(receipt, R.id.action_submit);
        await(() -> total.equals(AppDriver.text(receipt, R.id.textViewTotal)));
        AppDriver.tapMenu(receipt, R.id.action_submit);
        ActivityController<CActivityPaymentSchedule> payment = Robolectric.buildActivity(CActivityPaymentSchedule.class,
                AppDriver.nextIntent(CActivityPaymentSchedule.class)).setup();
        await(() -> total.equals(AppDriver.text(payment.get(), R.id.textViewValueTotal)));
        return payment;
    }

    /** the detail the app opens for the receipt just created, once the server's data is shown */
    private static CActivityReceiptDetail receiptShown(String total) {
        CActivityReceiptDetail detail = AppDriver.next(CActivityReceiptDetail.class);
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() > 0);
        assertTrue(AppDriver.screenTexts(detail).toString(), AppDriver.scrollTo(rows, total + " €") != null);
        return detail;
    }

    @Test
    public void j16SaleFromGridAndListPaidInCashIsStored() {
        CActivityNewReceipt receipt = newReceipt(R.string.enum_receipt_type_valid);
        // the category filter leaves the drinks in the grid
        tap(screen(receipt), "NÁ");
        await(() -> AppDriver.find(screen(receipt), "Rožok") == null);
        tap(screen(receipt), "Káva espresso");
        tap(screen(receipt), "Káva espresso");
        assertTrue(AppDriver.screenTexts(receipt).toString(), AppDriver.screenTexts(receipt).contains("×2"));
        // the list: its plus adds a roll
        tap(receipt.findViewById(R.id.segmentedButtonList));
        await(() -> AppDriver.find(screen(receipt), "Chlieb konzumný 1 kg") != null);
        View roll = AppDriver.scrollTo(receipt.findViewById(R.id.recyclerView), "Rožok");
        while (roll.findViewById(R.id.imageButtonPlus) == null) {
            roll = (View) roll.getParent();
        }
        tap(roll.findViewById(R.id.imageButtonPlus));

        CActivityPaymentSchedule payment = overviewToPayment(receipt, "3,75");
        AppDriver.tapMenu(payment, R.id.action_submit);
        CActivityReceiptDetail detail = receiptShown("3,75");

        List<CReceiptDataOutDtoV4> stored = server.receipts().all();
        assertEquals(1, stored.size());
        CReceiptDataOutDtoV4 sale = stored.get(0);
        assertEquals(EReceiptTypeNameDto.VALID, sale.getReceiptTypeName());
        assertEquals(Long.valueOf(1), sale.getReceiptNumber());
        assertEquals(0, new BigDecimal("3.75").compareTo(sale.getPriceWithVat()));
        assertEquals(2, sale.getItems().size());
        CReceiptItemOutDto coffee = sale.getItems().get(0);
        assertEquals("Káva espresso", coffee.getItemName());
        assertEquals(0, new BigDecimal("2").compareTo(coffee.getQuantity()));
        assertEquals("Rožok", sale.getItems().get(1).getItemName());
        assertEquals("CASH", sale.getPayments().get(0).getPaymentType().getCode());
        assertTrue(AppDriver.screenTexts(detail).toString(), AppDriver.screenTexts(detail).contains("Káva espresso"));
    }

    @Test
    public void j22InvalidReceiptIsStoredAsInvalid() {
        CActivityNewReceipt receipt = newReceipt(R.string.enum_receipt_type_invalid);
        tap(screen(receipt), "Chlieb konzumný 1 kg");
        CActivityPaymentSchedule payment = overviewToPayment(receipt, "2,40");
        AppDriver.tapMenu(payment, R.id.action_submit);
        CActivityReceiptDetail detail = receiptShown("2,40");

        CReceiptDataOutDtoV4 stored = server.receipts().all().get(0);
        assertEquals(EReceiptTypeNameDto.INVALID, stored.getReceiptTypeName());
        assertEquals("Chlieb konzumný 1 kg", stored.getItems().get(0).getItemName());
        assertEquals(null, stored.getReceiptId());
        assertTrue(AppDriver.screenTexts(detail).toString(), AppDriver.screenTexts(detail).contains("Neplatný doklad č."));
    }

    @Test
    public void j20PaymentSplitOverCashAndForeignCurrencyWithChange() {
        CActivityNewReceipt receipt = newReceipt(R.string.enum_receipt_type_valid);
        tap(screen(receipt), "Chlieb konzumný 1 kg");
        tap(screen(receipt), "Káva espresso");
        CActivityPaymentSchedule payment = overviewToPayment(receipt, "4,20");
        ((TextView) payment.findViewById(R.id.editTextValueAmount)).setText("2,00");
        tap(payment.findViewById(R.id.fab));
        await(() -> payment.getSupportFragmentManager().findFragmentByTag("CDialogFragmentCustomPosition") != null);
        DialogFragment add = (DialogFragment) payment.getSupportFragmentManager().findFragmentByTag("CDialogFragmentCustomPosition");
        tap(add.getDialog().getWindow().getDecorView(), payment.getString(R.string.label_add_foreign_currency));
        await(() -> AppDriver.find(screen(payment), "CZK") != null);
        // 60 CZK at the server's 25.10 are 2.39 €: 0.19 € to give back
        ((TextView) payment.findViewById(R.id.editTextValueCurrencyAmount)).setText("60");
        await(() -> "-0,19".equals(AppDriver.text(payment, R.id.textViewValueChange)));
        assertEquals(payment.getString(R.string.text_label_ps_expenditure), AppDriver.text(payment, R.id.textViewLabelChange));
        AppDriver.tapMenu(payment, R.id.action_submit);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        receiptShown("4,20");

        List<CReceiptPaymentDto> payments = server.receipts().all().get(0).getPayments();
        assertEquals(3, payments.size());
        assertEquals("CASH", payments.get(0).getPaymentType().getCode());
        assertEquals(0, new BigDecimal("2.00").compareTo(payments.get(0).getAmount()));
        assertEquals("CZK", payments.get(1).getCurrency());
        assertEquals(0, new BigDecimal("25.10").compareTo(payments.get(1).getExchangeRate()));
        assertEquals(0, new BigDecimal("60").compareTo(payments.get(1).getSum()));
        assertEquals(0, new BigDecimal("2.39").compareTo(payments.get(1).getAmount()));
        assertEquals(0, new BigDecimal("-0.19").compareTo(payments.get(2).getAmount()));
    }

    /** the terminal app the card payment hands over to: what it was asked to charge */
    private static Uri terminalAsked() {
        Intent[] asked = new Intent[1];
        await(() -> (asked[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && "com.aevi.payment".equals(asked[0].getScheme()));
        return asked[0].getData();
    }

    @Test
    public void j21CardPaymentThroughTheTerminalAppDeclinedThenApproved() {
        // the POS terminal is switched on in the receipt settings of this device
        AppUtils.setPosTerminalEnabled(RuntimeEnvironment.getApplication(), true);
        CActivityNewReceipt receipt = newReceipt(R.string.enum_receipt_type_valid);
        tap(screen(receipt), "Káva espresso");
        ActivityController<CActivityPaymentSchedule> controller = overviewToPaymentScreen(receipt, "1,80");
        CActivityPaymentSchedule payment = controller.get();
        tap(screen(payment), "Hotovosť");
        await(() -> payment.getSupportFragmentManager().findFragmentByTag("CDialogFragmentBottomSheetRecyclerView") != null);
        DialogFragment types = (DialogFragment) payment.getSupportFragmentManager().findFragmentByTag("CDialogFragmentBottomSheetRecyclerView");
        tap(types.getDialog().getWindow().getDecorView(), "Platobná karta");
        await(() -> ((Toolbar) payment.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_pay_by_card).isVisible());

        AppDriver.tapMenu(payment, R.id.action_pay_by_card);
        Uri asked = terminalAsked();
        assertEquals("180", asked.getQueryParameter("amount"));
        assertEquals("978", asked.getQueryParameter("currencyCode"));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(asked.getQueryParameter("backUrl") + "?state=DECLINED")));
        await(() -> payment.getString(R.string.dialog_message_aevi_declined)
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertTrue(server.receipts().all().isEmpty());
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        AppDriver.tapMenu(payment, R.id.action_pay_by_card);
        controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse(terminalAsked().getQueryParameter("backUrl") + "?state=APPROVED&transactionId=TX-4711")));
        await(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("TX-4711"));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.tapMenu(payment, R.id.action_submit);
        receiptShown("1,80");
        CReceiptPaymentDto card = server.receipts().all().get(0).getPayments().get(0);
        assertEquals("CARD", card.getPaymentType().getCode());
        assertEquals(0, new BigDecimal("1.80").compareTo(card.getAmount()));
    }

    /** a long tap on a tile of the grid opens its item's detail */
    private static CActivityNewReceiptItemDetail longTapTile(CActivityNewReceipt receipt, String name) {
        View tile = AppDriver.find(screen(receipt), name);
        while (tile.getId() != R.id.relativeLayoutCatalogGridTouchTarget) {
            tile = (View) tile.getParent();
        }
        tile.performLongClick();
        return itemDetail();
    }

    /** the item detail as it opens, its VAT rates loaded */
    private static CActivityNewReceiptItemDetail itemDetail() {
        CActivityNewReceiptItemDetail detail = AppDriver.next(CActivityNewReceiptItemDetail.class);
        await(() -> detail.findViewById(R.id.linearLayoutContent).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void j19ItemDetailEditsQuantityDiscountTypeVoucherRegulationAndSeller() {
        CActivityNewReceipt receipt = newReceipt(R.string.enum_receipt_type_valid);
        // a long tap opens the roll's detail: an empty quantity is refused, then 3 rolls with 0.05 off each, sold on behalf
        CActivityNewReceiptItemDetail detail = longTapTile(receipt, "Rožok");
        AppDriver.type(detail, R.id.editTextValueQuantity, "");
        AppDriver.tapMenu(detail, R.id.action_submit);
        String refusal = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(refusal, refusal.contains(AppDriver.text(detail, R.id.textViewLabelQuantity)));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.type(detail, R.id.editTextValueQuantity, "3");
        AppDriver.type(detail, R.id.editTextValueDiscount, "0,05");
        tap(detail.findViewById(R.id.switchSaleOnBehalf));
        ((Spinner) detail.findViewById(R.id.spinnerOnBehalfIdType)).setSelection(1);
        AppDriver.type(detail, R.id.editTextValueOnBehalfId, "2020123456");
        AppDriver.type(detail, R.id.editTextValueOnBehalfAddress, "Ján Novák, Trnava");
        AppDriver.tapMenu(detail, R.id.action_submit);
        AppDriver.returnResult(detail, receipt);

        // the coffee is a voucher exchange
        CActivityNewReceiptItemDetail voucher = longTapTile(receipt, "Káva espresso");
        ((Spinner) voucher.findViewById(R.id.spinnerItemType)).setSelection(3);
        await(() -> voucher.findViewById(R.id.relativeLayoutVoucherId).getVisibility() == View.VISIBLE);
        AppDriver.type(voucher, R.id.editTextValueVoucherId, "PK-2024-77");
        AppDriver.tapMenu(voucher, R.id.action_submit);
        AppDriver.returnResult(voucher, receipt);

        // the used book has no price: a tap opens its detail for the price and its special regulation (0 % VAT)
        tap(screen(receipt), "Použitá kniha");
        CActivityNewReceiptItemDetail book = itemDetail();
        AppDriver.type(book, R.id.editTextValueUnitPriceWithVat, "5,00");
        await(() -> book.findViewById(R.id.relativeLayoutSpecialRegulation).getVisibility() == View.VISIBLE);
        ((Spinner) book.findViewById(R.id.spinnerSpecialRegulation)).setSelection(5);
        AppDriver.tapMenu(book, R.id.action_submit);
        AppDriver.returnResult(book, receipt);

        // 3 × 0.10 − 1.80 + 5.00
        CActivityPaymentSchedule payment = overviewToPayment(receipt, "3,50");
        AppDriver.tapMenu(payment, R.id.action_submit);
        receiptShown("3,50");

        List<CReceiptItemOutDto> items = server.receipts().all().get(0).getItems();
        assertEquals(3, items.size());
        assertEquals(0, new BigDecimal("3").compareTo(items.get(0).getQuantity()));
        assertEquals(0, new BigDecimal("0.10").compareTo(items.get(0).getUnitPriceWithVat()));
        assertEquals(ESellerIdType.DIC, items.get(0).getSellerIdType());
        assertEquals("2020123456", items.get(0).getSellerId());
        assertEquals(EReceiptItemTypeDto.VOUCHER_EXCHANGE, items.get(1).getType());
        assertEquals("PK-2024-77", items.get(1).getVoucherNumber());
        assertEquals(0, new BigDecimal("-1.80").compareTo(items.get(1).getTotalPriceWithVat()));
        assertEquals("Použitá kniha", items.get(2).getItemName());
        assertEquals(ESpecialRegulation.USED_GOODS, items.get(2).getSpecialRegulation());
        assertEquals(0, BigDecimal.ZERO.compareTo(items.get(2).getVat().getVatRate()));
    }

    @Test
    public void j19DiscountInPercentOnARegisterThatGivesRatios() {
        server.state().cashRegister().setDiscountType(EDiscountType.RATIO);
        CActivityNewReceipt receipt = newReceipt(R.string.enum_receipt_type_valid);
        CActivityNewReceiptItemDetail detail = longTapTile(receipt, "Káva espresso");
        assertEquals(detail.getString(R.string.text_discount_ratio), AppDriver.text(detail, R.id.textViewLabelDiscount));
        AppDriver.type(detail, R.id.editTextValueDiscount, "10");
        AppDriver.tapMenu(detail, R.id.action_submit);
        AppDriver.returnResult(detail, receipt);
        // 10 % off 1.80
        AppDriver.tapMenu(overviewToPayment(receipt, "1,62"), R.id.action_submit);
        receiptShown("1,62");
        assertEquals(0, new BigDecimal("1.62").compareTo(server.receipts().all().get(0).getItems().get(0).getUnitPriceWithVat()));
    }

    @Test
    public void j18SearchFindsByNameWithoutDiacriticsAndByEanAndAddsTheChosenItem() {
        CActivityNewReceipt receipt = newReceipt(R.string.enum_receipt_type_valid);
        tap(receipt.findViewById(R.id.textViewSearchHint));
        CActivityNewReceiptSearch search = AppDriver.next(CActivityNewReceiptSearch.class);
        await(() -> AppDriver.find(screen(search), "Chlieb konzumný 1 kg") != null);
        AppDriver.type(search, R.id.editTextSearch, "ROZOK");
        await(() -> AppDriver.find(screen(search), "Chlieb konzumný 1 kg") == null);
        assertTrue(AppDriver.screenTexts(search).contains("Rožok"));
        AppDriver.type(search, R.id.editTextSearch, "8580000000030");
        await(() -> AppDriver.find(screen(search), "Rožok") == null && AppDriver.find(screen(search), "Káva espresso") != null);
        tap(screen(search), "Káva espresso");
        CActivityNewReceiptItemDetail detail = itemDetail();
        AppDriver.tapMenu(detail, R.id.action_submit);
        AppDriver.returnResult(detail, search);
        AppDriver.returnResult(search, receipt);

        AppDriver.tapMenu(receipt, R.id.action_submit);
        await(() -> "1,80".equals(AppDriver.text(receipt, R.id.textViewTotal)));
        assertTrue(AppDriver.screenTexts(receipt).contains("Káva espresso"));
    }

    @Test
    public void j17EanScannedByTheCameraAddsItsItemAndAnUnknownOneIsReported() throws Exception {
        AppDriver.backCamera();
        CActivityNewReceipt receipt = newReceipt(R.string.enum_receipt_type_valid);
        tap(receipt.findViewById(R.id.segmentedButtonEan));
        await(() -> receipt.findViewById(R.id.barcodeScannerZxing) != null);
        BarcodeView scanner = receipt.findViewById(R.id.barcodeScannerZxing);
        AppDriver.showToCamera(scanner, BarcodeFormat.EAN_13, "8580000000047",
                () -> AppDriver.find(screen(receipt), "Minerálna voda 0,5 l") != null);
        String notFound = receipt.getString(R.string.dialog_message_no_item_found_by_ean);
        AppDriver.showToCamera(scanner, BarcodeFormat.EAN_13, "5901234123457", () -> notFound.equals(AppDriver.alertMessage()));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // a roll from the grid, then the scanned water swiped off the EAN list: the roll stays on the receipt
        tap(receipt.findViewById(R.id.segmentedButtonGrid));
        tap(screen(receipt), "Rožok");
        tap(receipt.findViewById(R.id.segmentedButtonEan));
        await(() -> AppDriver.fragmentView(receipt, "CFragmentNewReceiptEan") != null);
        RecyclerView scanned = AppDriver.fragmentView(receipt, "CFragmentNewReceiptEan").findViewById(R.id.recyclerView);
        await(() -> scanned.getChildCount() == 1);
        AppDriver.swipeAway(scanned, 0);
        await(() -> scanned.getAdapter().getItemCount() == 0);

        AppDriver.tapMenu(receipt, R.id.action_submit);
        await(() -> "0,15".equals(AppDriver.text(receipt, R.id.textViewTotal)));
    }

    @Test
    public void paymentShortOfTheTotalIsRefusedAndNothingIsSent() {
        CActivityNewReceipt receipt = newReceipt(R.string.enum_receipt_type_valid);
        tap(screen(receipt), "Chlieb konzumný 1 kg");
        CActivityPaymentSchedule payment = overviewToPayment(receipt, "2,40");
        ((TextView) payment.findViewById(R.id.editTextValueAmount)).setText("2,00");
        await(() -> "0,40".equals(AppDriver.text(payment, R.id.textViewValueChange)));
        AppDriver.tapMenu(payment, R.id.action_submit);
        assertEquals(payment.getString(R.string.dialog_message_uncomplete_ps),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertTrue(server.receipts().all().isEmpty());
        assertEquals(null, server.lastRequest("v4/receipt/create/valid"));
    }
}
