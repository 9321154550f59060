package sk.dravolin.vrp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import sk.dravolin.vrp.core.common.receipt.ReceiptItem;
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.item.DomesticPaymentItem;
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.item.ForeignCurrencyItem;
import sk.pelrira.crp.client.responses.dto.CForeignCurrencyExchangeRateDto;
import sk.pelrira.crp.client.responses.dto.CPaymentDto;
import sk.pelrira.crp.client.responses.dto.CPaymentTypeDto;
import sk.pelrira.crp.client.responses.dto.CValidReceiptItemDtoV4;
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto;

/** Receipt totals, VAT and the payments sent with a receipt. */
public class ReceiptUtilsTest {

    private static ReceiptItem item(String quantity, String price, String discount) {
        CValidReceiptItemDtoV4 dto = new CValidReceiptItemDtoV4();
        dto.setQuantity(new BigDecimal(quantity));
        dto.setPriceWithVat(new BigDecimal(price));
        dto.setDiscount(discount == null ? null : new BigDecimal(discount));
        return new ReceiptItem(null, dto);
    }

    @Test
    public void totalSumsItemsLessTheirDiscountsRoundedHalfUp() {
        assertEquals(new BigDecimal("2.47"), ReceiptUtils.getItemTotal(item("1.5", "1.645", null)));
        assertEquals(new BigDecimal("9.00"), ReceiptUtils.getItemTotal(item("2", "5", "0.5")));
        assertEquals(new BigDecimal("11.47"),
                ReceiptUtils.calculateTotalPrice(Arrays.asList(item("1.5", "1.645", null), item("2", "5", "0.5"))));
        assertNull(ReceiptUtils.calculateTotalPrice(null));
        assertEquals(new BigDecimal("4.5"), ReceiptUtils.getUnitPriceAfterDiscount(item("2", "5", "0.5")));
    }

    @Test
    public void vatIsTakenOutOfThePriceAndComputedOnTheBase() {
        CVatWithIdDto vat = new CVatWithIdDto();
        vat.setVatRate(new BigDecimal("0.20"));
        assertEquals(new BigDecimal("10.0000"), ReceiptUtils.getAmountWithoutVat(new BigDecimal("12.00"), vat));
        assertEquals(new BigDecimal("2.0000"), ReceiptUtils.calculateVatAmount(new BigDecimal("20"), new BigDecimal("10")));
        assertEquals(new BigDecimal("25.10"), ReceiptUtils.calculateExchangeRate(new BigDecimal("10.00"), new BigDecimal("251")));
        assertEquals(BigDecimal.ZERO, ReceiptUtils.calculateExchangeRate(BigDecimal.ZERO, new BigDecimal("90.5")));
    }

    @Test
    public void paymentsListDomesticForeignAndTheChangeGivenBack() {
        CPaymentTypeDto cash = new CPaymentTypeDto();
        cash.setCode("CASH");
        CForeignCurrencyExchangeRateDto czk = new CForeignCurrencyExchangeRateDto();
        czk.setCurrencyCode("CZK");
        List<CPaymentDto> payments = ReceiptUtils.buildPaymentList(Arrays.asList(
                new DomesticPaymentItem(cash, new BigDecimal("5.00")),
                new ForeignCurrencyItem(czk, new BigDecimal("25.1"), new BigDecimal("251"), new BigDecimal("10.00"))),
                new BigDecimal("-3.00"), "EUR");

        assertEquals(3, payments.size());
        assertEquals("CASH", payments.get(0).getType());
        assertEquals("EUR", payments.get(0).getCurrency());
        assertEquals("VALUT", payments.get(1).getType());
        assertEquals("CZK", payments.get(1).getCurrency());
        assertEquals(new BigDecimal("10.00"), payments.get(1).getAmount());
        assertEquals(new BigDecimal("251"), payments.get(1).getSum());
        assertEquals("EXPENSE", payments.get(2).getType());
        assertEquals(new BigDecimal("-3.00"), payments.get(2).getAmount());
        assertNull(ReceiptUtils.buildPaymentList(null, BigDecimal.ZERO, "EUR"));
    }
}
