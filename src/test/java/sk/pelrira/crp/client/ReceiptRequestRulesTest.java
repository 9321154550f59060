package sk.pelrira.crp.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Collections;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import org.joda.time.DateTime;
import org.junit.Test;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;
import sk.pelrira.crp.client.model.enumerates.EReceiptItemTypeDto;
import sk.pelrira.crp.client.requests.CCreateValidReceiptRequestV4;
import sk.pelrira.crp.client.responses.dto.CPaymentDto;
import sk.pelrira.crp.client.responses.dto.CValidReceiptItemDtoV4;
import sk.pelrira.crp.client.xml.adapter.CJsonDateTimeDeserializer;
import sk.pelrira.crp.client.xml.adapter.CJsonDateTimeSerializer;

/** The rules a sale receipt rests on before it is sent, and its JSON form. */
public class ReceiptRequestRulesTest {

    private static CValidReceiptItemDtoV4 item() {
        CValidReceiptItemDtoV4 item = new CValidReceiptItemDtoV4();
        item.setType(EReceiptItemTypeDto.POSITIVE);
        item.setServiceCode("S1");
        item.setQuantity(new BigDecimal("2"));
        item.setPriceWithVat(new BigDecimal("2.40"));
        item.setVatRate(new BigDecimal("20"));
        return item;
    }

    private static CCreateValidReceiptRequestV4 sale(CValidReceiptItemDtoV4 item) {
        CPaymentDto payment = new CPaymentDto();
        payment.setType("CASH");
        payment.setAmount(new BigDecimal("2.40"));
        CCreateValidReceiptRequestV4 request = new CCreateValidReceiptRequestV4();
        request.setItems(Collections.singletonList(item));
        request.setPayments(Collections.singletonList(payment));
        request.setPriceWithVat(new BigDecimal("2.4"));
        request.setVersion(DateTime.parse("2026-12-10T09:15:30.000+01:00"));
        return request;
    }

    @Test
    public void completeSalePassesAndMissingVatRateFails() {
        assertTrue(sale(item()).isValid());
        CValidReceiptItemDtoV4 item = item();
        item.setVatRate(null);
        assertFalse(sale(item).isValid());
    }

    @Test(expected = CBadParamsCustomMsgException.class)
    public void sellerGivenWithoutTypeAndInfoThrows() {
        CValidReceiptItemDtoV4 item = item();
        item.setSellerId("2020123456");
        sale(item).isValid();
    }

    @Test(expected = CBadParamsCustomMsgException.class)
    public void voucherNumberOnSaleItemThrows() {
        CValidReceiptItemDtoV4 item = item();
        item.setVoucherNumber("V-1");
        sale(item).isValid();
    }

    @Test
    public void jsonRoundTripKeepsTheDate() throws Exception {
        SimpleModule module = new SimpleModule();
        module.addDeserializer(DateTime.class, new CJsonDateTimeDeserializer());
        module.addSerializer(DateTime.class, new CJsonDateTimeSerializer());
        ObjectMapper mapper = new ObjectMapper().registerModule(module);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        CCreateValidReceiptRequestV4 sent = sale(item());
        String json = mapper.writeValueAsString(sent);
        assertTrue(json, json.contains("\"version\":\"2026-12-10T09:15:30.000+01:00\""));
        CCreateValidReceiptRequestV4 read = mapper.readValue(json, CCreateValidReceiptRequestV4.class);

        assertTrue(sent.getVersion().isEqual(read.getVersion()));
        assertEquals(new BigDecimal("2.40"), read.getPriceWithVat());
        assertEquals(EReceiptItemTypeDto.POSITIVE, read.getItems().get(0).getType());
        assertEquals(new BigDecimal("20"), read.getItems().get(0).getVatRate());
        assertEquals("CASH", read.getPayments().get(0).getType());
    }
}
