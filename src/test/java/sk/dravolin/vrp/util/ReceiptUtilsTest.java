package sk.dravolin.vrp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import sk.dravolin.vrp.core.common.receipt.ReceiptItem;
import sk.pelrira.crp.client.model.enumerates.EReceiptItemTypeDto;
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.item.DomesticPaymentItem;
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.item.ForeignCurrencyItem;
import sk.pelrira.crp.client.responses.dto.CForeignCurrencyExchangeRateDto;
import sk.pelrira.crp.client.responses.dto.CPaymentDto;
import sk.pelrira.crp.client.responses.dto.CPaymentTypeDto;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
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

    @Test
    public void percentDiscountOfTheItemDetailTurnsIntoAnAmountPerUnitAndBack() {
        // a register giving ratios: 10 % off 1.80 is 0.18 per unit, shown again as 10 %
        BigDecimal discount = ReceiptUtils.calculateDiscountFromPercentage(new BigDecimal("10"), new BigDecimal("1.80"));
        assertEquals(0, new BigDecimal("0.18").compareTo(discount));
        assertEquals(0, BigDecimal.TEN.compareTo(ReceiptUtils.calculatePercentage(discount, new BigDecimal("1.80"))));
        assertEquals(new BigDecimal("4.86"), ReceiptUtils.getItemTotal(item("3", "1.80", discount.toPlainString())));
        assertNull(ReceiptUtils.calculatePercentage(discount, BigDecimal.ZERO));
    }

    @Test
    public void itemsTheAppBuildsCarryTheSeedsFractionalVatAndLoseTheirNameOnASale() {
        CVatWithIdDto reduced = new CVatWithIdDto();
        reduced.setVatRate(new BigDecimal("0.10"));
        CServiceDTO bread = new CServiceDTO();
        bread.setCode("S0002");
        bread.setName("Chlieb");
        bread.setPriceWithVat(new BigDecimal("2.40"));
        bread.setVat(reduced);
        assertEquals(new BigDecimal("2.1818"), ReceiptUtils.getAmountWithoutVat(bread.getPriceWithVat(), bread.getVat()));

        // the item detail names every item; a sale item sent with a name is refused by the receipt's own check
        ReceiptItem named = item("1", "2.40", null);
        named.getReceiptItemDto().setReceiptItemName("Chlieb");
        named.getReceiptItemDto().setServiceCode("S0002");
        named.getReceiptItemDto().setType(EReceiptItemTypeDto.POSITIVE);
        named.getReceiptItemDto().setVatRate(reduced.getVatRate());
        List<CValidReceiptItemDtoV4> sent = ReceiptItemMapper.toValidReceiptItems(Arrays.asList(named, item("2", "0.15", null)));
        assertEquals(2, sent.size());
        assertEquals("S0002", sent.get(1).getServiceCode());
        assertNull(sent.get(1).getReceiptItemName());
        assertEquals(BigDecimal.ZERO, sent.get(1).getDiscount());
        assertTrue(sent.get(1).isValid());
    }
}
