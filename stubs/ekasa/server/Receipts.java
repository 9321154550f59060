/*
 * Stand-in for the receipt part of the eKasa (CRP) server: creating sale (valid) and invalid receipts
 * (POST v4/receipt/create/valid, v4/receipt/create/invalid), the exchange rates of the foreign currencies
 * (POST v1/system/exchangerates) and the data of a stored receipt (GET v4/receipt/getdata); cash deposits, withdrawals
 * and invoice payments (POST v4/receipt/create/deposit, withdraw, invoice); refunds and corrections (sale receipts whose
 * items name the original receipt) with the sale receipts' items left to refund (POST v4/receipt/getreceiptitemlist);
 * the services valid on a paper chit's day (POST v1/service/getservicebydatelist).
 * A receipt is checked as the server checks it (items present and valid, known VAT rates, the total of the items,
 * known payment types, payments covering the total), numbered with the cash register's next receipt number and
 * stored with its items, payments, totals and VAT summary, as the app's own CReceiptDataOutDtoV4.
 */
package ekasa.server;

import org.joda.time.DateTime;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;
import sk.pelrira.crp.client.model.enumerates.EReceiptItemTypeDto;
import sk.pelrira.crp.client.model.enumerates.EReceiptTypeNameDto;
import sk.pelrira.crp.client.requests.ACreateReceiptWithPaymentsRequestV4;
import sk.pelrira.crp.client.requests.CCreateDepositReceiptRequestV4;
import sk.pelrira.crp.client.requests.CCreateInvalidReceiptRequestV4;
import sk.pelrira.crp.client.requests.CCreateInvoiceReceiptRequestV4;
import sk.pelrira.crp.client.requests.CCreateValidReceiptRequestV4;
import sk.pelrira.crp.client.requests.CCreateWithdrawReceiptRequestV4;
import sk.pelrira.crp.client.requests.CGetReceiptItemListRequest;
import sk.pelrira.crp.client.responses.ACreateReceiptResponseV4;
import sk.pelrira.crp.client.responses.CCreateDepositReceiptResponseV4;
import sk.pelrira.crp.client.responses.CCreateInvalidReceiptResponseV4;
import sk.pelrira.crp.client.responses.CCreateInvoiceReceiptResponseV4;
import sk.pelrira.crp.client.responses.CCreateValidReceiptResponseV4;
import sk.pelrira.crp.client.responses.CCreateWithdrawReceiptResponseV4;
import sk.pelrira.crp.client.responses.CGetExchangeRatesResponse;
import sk.pelrira.crp.client.responses.CGetReceiptDataResponseV4;
import sk.pelrira.crp.client.responses.CGetReceiptItemListResponseV4;
import sk.pelrira.crp.client.responses.dto.AReceiptItemWithQuantityAndDiscountDtoV4;
import sk.pelrira.crp.client.responses.dto.CCashRegisterDashboardDtoV2;
import sk.pelrira.crp.client.responses.dto.CChitLongDto;
import sk.pelrira.crp.client.responses.dto.CDkpDto;
import sk.pelrira.crp.client.responses.dto.CForeignCurrencyExchangeRateDto;
import sk.pelrira.crp.client.responses.dto.CGetReceiptItemListDtoV4;
import sk.pelrira.crp.client.responses.dto.CPaymentDto;
import sk.pelrira.crp.client.responses.dto.CPaymentTypeDto;
import sk.pelrira.crp.client.responses.dto.CReceiptDataOutDtoV4;
import sk.pelrira.crp.client.responses.dto.CReceiptDto;
import sk.pelrira.crp.client.responses.dto.CReceiptItemListDtoV4;
import sk.pelrira.crp.client.responses.dto.CReceiptItemOutDto;
import sk.pelrira.crp.client.responses.dto.CReceiptPaymentDto;
import sk.pelrira.crp.client.responses.dto.CReceiptWithDkpDtoV4;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.pelrira.crp.client.responses.dto.CVatDTO;
import sk.pelrira.crp.client.responses.dto.CVatSummaryDto;
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto;

public final class Receipts {

    /** payment types the app adds beside the cash register's own: a foreign currency and the change given back */
    static final String FOREIGN_CURRENCY = "VALUT";
    static final String EXPENSE = "EXPENSE";

    private final EKasaState state;
    /** every receipt of the cash register, in the order made; a receipt's id is its place here plus one */
    private final List<CReceiptDataOutDtoV4> receipts = new ArrayList<>();
    private long lastReceiptNumber;
    /** while the eKasa link is down (ReceiptHistory's switch) receipts are stored pending, their ids here, until the sync */
    boolean eKasaLinkDown;
    final Set<Long> pending = new LinkedHashSet<>();

    Receipts(EKasaState state) {
        this.state = state;
    }

    // --- endpoints ---

    synchronized CCreateValidReceiptResponseV4 createValid(CCreateValidReceiptRequestV4 request) {
        checkItems(request.getItems(), request);
        checkReferences(request.getItems());
        return answer(new CCreateValidReceiptResponseV4(), store(EReceiptTypeNameDto.VALID, request, request.getItems(), request.getChit()));
    }

    synchronized CCreateInvalidReceiptResponseV4 createInvalid(CCreateInvalidReceiptRequestV4 request) {
        checkItems(request.getItems(), request);
        return answer(new CCreateInvalidReceiptResponseV4(), store(EReceiptTypeNameDto.INVALID, request, request.getItems(), null));
    }

    CGetExchangeRatesResponse exchangeRates() {
        CGetExchangeRatesResponse response = new CGetExchangeRatesResponse();
        response.setForeignCurrencyExchangeRateList(new ArrayList<>(state.seed().exchangeRates));
        return response;
    }

    synchronized CGetReceiptDataResponseV4 data(long id) {
        CGetReceiptDataResponseV4 response = new CGetReceiptDataResponseV4();
        response.setDto(find(id));
        return response;
    }

    // --- the stored receipts ---

    /** all receipts, oldest first */
    public synchronized List<CReceiptDataOutDtoV4> all() {
        return new ArrayList<>(receipts);
    }

    /** the receipt with this id; refused (404) when there is none */
    synchronized CReceiptDataOutDtoV4 find(long id) {
        if (id < 1 || id > receipts.size()) {
            throw new EKasaServer.Refusal(404, EKasaServer.BAD_PARAMS, "Doklad neexistuje.");
        }
        return receipts.get((int) id - 1);
    }

    /** the receipts as the receipt list shows them, newest first */
    synchronized List<CReceiptDto> summaries() {
        List<CReceiptDto> result = new ArrayList<>();
        for (CReceiptDataOutDtoV4 receipt : receipts) {
            CReceiptDto summary = new CReceiptDto();
            summary.setId(receipt.getId());
            summary.setChitId(receipt.getChitId());
            summary.setCreateDate(receipt.getCreateDate());
            summary.setIssueDate(receipt.getIssueDate());
            summary.setPriceWithVat(receipt.getPriceWithVat());
            summary.setReceiptId(receipt.getReceiptId());
            summary.setReceiptNumber(receipt.getReceiptNumber());
            summary.setReceiptTypeName(receipt.getReceiptTypeName());
            result.add(0, summary);
        }
        return result;
    }

    // --- checks ---

    private void checkItems(List<? extends AReceiptItemWithQuantityAndDiscountDtoV4> items, ACreateReceiptWithPaymentsRequestV4 request) {
        if (items == null || items.isEmpty()) {
            throw refusal("Doklad neobsahuje žiadne položky.");
        }
        try {
            if (!request.isValid()) {
                throw refusal("Položka dokladu nemá sadzbu DPH.");
            }
        } catch (CBadParamsCustomMsgException e) {
            throw refusal("Nesprávna položka dokladu: " + e.getMessage());
        }
        for (AReceiptItemWithQuantityAndDiscountDtoV4 item : items) {
            if (vat(item.getVatRate()) == null) {
                throw refusal("Neznáma sadzba DPH: " + item.getVatRate());
            }
            if (item.getQuantity() == null || item.getPriceWithVat() == null || item.getQuantity().signum() == 0) {
                throw refusal("Položka dokladu nemá množstvo alebo cenu.");
            }
            if (item.getServiceCode() != null && service(item.getServiceCode()) == null) {
                throw refusal("Neznáma služba: " + item.getServiceCode());
            }
        }
    }

    // --- storing ---

    private CReceiptDataOutDtoV4 store(EReceiptTypeNameDto type, ACreateReceiptWithPaymentsRequestV4 request,
            List<? extends AReceiptItemWithQuantityAndDiscountDtoV4> items, CChitLongDto chit) {
        CCashRegisterDashboardDtoV2 cashRegister = state.cashRegister();
        CReceiptDataOutDtoV4 receipt = new CReceiptDataOutDtoV4();
        receipt.setReceiptTypeName(type);

        BigDecimal total = BigDecimal.ZERO.setScale(2);
        Map<BigDecimal, BigDecimal> totalsByRate = new TreeMap<>();
        List<CReceiptItemOutDto> outItems = new ArrayList<>();
        for (AReceiptItemWithQuantityAndDiscountDtoV4 item : items) {
            CReceiptItemOutDto out = item(item);
            outItems.add(out);
            total = total.add(out.getTotalPriceWithVat());
            totalsByRate.merge(out.getVat().getVatRate(), out.getTotalPriceWithVat(), BigDecimal::add);
        }
        if (request.getPriceWithVat() == null || request.getPriceWithVat().compareTo(total) != 0) {
            throw refusal("Suma dokladu " + request.getPriceWithVat() + " nezodpovedá súčtu položiek " + total + ".");
        }
        receipt.setItems(outItems);
        receipt.setPriceWithVat(total);
        receipt.setVatSummary(vatSummary(totalsByRate));
        receipt.setPayments(payments(request.getPayments(), total, cashRegister, receipt));
        receipt.setCustomer(request.getCustomer());
        receipt.setDynamicText(request.getDynamicText());
        receipt.setChitId(chit != null ? chit.getParagonNumber() : null);
        return register(receipt, chit != null ? chit.getIssueDate() : null);
    }

    /** numbers and stores the receipt; every receipt but an invalid one is registered in eKasa */
    private CReceiptDataOutDtoV4 register(CReceiptDataOutDtoV4 receipt, DateTime issueDate) {
        CCashRegisterDashboardDtoV2 cashRegister = state.cashRegister();
        DateTime now = DateTime.now();
        receipt.setId((long) receipts.size() + 1);
        receipt.setReceiptNumber(++lastReceiptNumber);
        receipt.setCreateDate(now);
        receipt.setIssueDate(issueDate != null ? issueDate : now);
        receipt.setCashRegister(new CDkpDto(cashRegister.getDkp(), state.seed().cashRegisterId));
        receipt.setOrganization(cashRegister.getOrganization());
        receipt.setUnit(cashRegister.getUnit());
        receipt.setStaticText(Boolean.TRUE.equals(cashRegister.getStaticText()) ? cashRegister.getStaticTextValue() : null);
        if (receipt.getReceiptTypeName() != EReceiptTypeNameDto.INVALID && !eKasaLinkDown) {
            assignUid(receipt);
        }
        receipts.add(receipt);
        if (eKasaLinkDown) {
            pending.add(receipt.getId());
            throw new EKasaServer.Refusal(503, ReceiptHistory.EKASA_PENDING, "Doklad čaká na odoslanie do systému e-kasa.");
        }
        return receipt;
    }

    /** a registered receipt: its unique id (UID) and the cash register's code (OKP) */
    void assignUid(CReceiptDataOutDtoV4 receipt) {
        String digest = sha1(state.cashRegister().getDkp() + "|" + receipt.getReceiptNumber() + "|"
                + receipt.getCreateDate().getMillis() + "|" + receipt.getPriceWithVat());
        receipt.setReceiptId("O-" + digest.substring(0, 32).toUpperCase());
        receipt.setOkp(String.join("-", digest.substring(0, 8), digest.substring(8, 16), digest.substring(16, 24),
                digest.substring(24, 32), digest.substring(32, 40)));
    }

    private CReceiptItemOutDto item(AReceiptItemWithQuantityAndDiscountDtoV4 item) {
        CReceiptItemOutDto out = new CReceiptItemOutDto();
        CServiceDTO service = item.getServiceCode() != null ? service(item.getServiceCode()) : null;
        out.setItemName(item.getReceiptItemName() != null || service == null ? item.getReceiptItemName() : service.getName());
        out.setVat(new CVatDTO(vat(item.getVatRate()).getVatRate()));
        out.setType(item.getType() != null ? item.getType() : EReceiptItemTypeDto.POSITIVE);
        out.setQuantity(item.getQuantity());
        // the discount is given per unit
        BigDecimal unitPrice = item.getPriceWithVat().subtract(item.getDiscount() != null ? item.getDiscount() : BigDecimal.ZERO);
        out.setUnitPriceWithVat(unitPrice);
        out.setTotalPriceWithVat(unitPrice.multiply(item.getQuantity()).setScale(2, RoundingMode.HALF_UP));
        out.setReferenceReceiptId(item.getReferenceReceiptId());
        out.setVoucherNumber(item.getVoucherNumber());
        out.setSpecialRegulation(item.getSpecialRegulation());
        out.setSellerIdType(item.getSellerIdType());
        out.setSellerId(item.getSellerId());
        out.setSellerInfo(item.getSellerInfo());
        return out;
    }

    /** per VAT rate: the base and the VAT in the total with VAT (rates are fractions: 0.20 is 20 %) */
    private static List<CVatSummaryDto> vatSummary(Map<BigDecimal, BigDecimal> totalsByRate) {
        List<CVatSummaryDto> summary = new ArrayList<>();
        for (Map.Entry<BigDecimal, BigDecimal> entry : totalsByRate.entrySet()) {
            CVatSummaryDto line = new CVatSummaryDto();
            BigDecimal base = entry.getValue().divide(BigDecimal.ONE.add(entry.getKey()), 2, RoundingMode.HALF_UP);
            line.setVat(new CVatDTO(entry.getKey()));
            line.setTaxBase(base);
            line.setVatAmount(entry.getValue().subtract(base));
            summary.add(line);
        }
        return summary;
    }

    /**
     * The payments as received; none sent means the whole total in the cash register's default payment.
     * Their domestic amounts (the change given back is a negative EXPENSE) must cover the total.
     */
    private List<CReceiptPaymentDto> payments(List<CPaymentDto> sent, BigDecimal total, CCashRegisterDashboardDtoV2 cashRegister,
            CReceiptDataOutDtoV4 receipt) {
        List<CPaymentDto> payments = sent;
        if (payments == null || payments.isEmpty()) {
            CPaymentDto payment = new CPaymentDto();
            payment.setType(cashRegister.getDefaultPayment());
            payment.setAmount(total);
            payment.setSum(total);
            payments = List.of(payment);
        }
        BigDecimal paid = BigDecimal.ZERO;
        List<CReceiptPaymentDto> result = new ArrayList<>();
        for (CPaymentDto payment : payments) {
            if (payment.getAmount() == null || payment.getType() == null) {
                throw refusal("Platba nemá typ alebo sumu.");
            }
            CReceiptPaymentDto out = new CReceiptPaymentDto();
            if (FOREIGN_CURRENCY.equals(payment.getType())) {
                CForeignCurrencyExchangeRateDto currency = currency(payment.getCurrency());
                if (currency == null) {
                    throw refusal("Neznáma cudzia mena: " + payment.getCurrency());
                }
                receipt.setForreignCurrencyCode(currency.getCurrencyCode());
                receipt.setExchangeRate(payment.getExchangeRate());
            } else if (!EXPENSE.equals(payment.getType()) && paymentType(payment.getType()) == null) {
                throw refusal("Neznámy typ platby: " + payment.getType());
            }
            CPaymentTypeDto type = paymentType(payment.getType());
            if (type == null) {
                type = new CPaymentTypeDto();
                type.setCode(payment.getType());
            }
            out.setPaymentType(type);
            out.setAmount(payment.getAmount());
            out.setSum(payment.getSum() != null ? payment.getSum() : payment.getAmount());
            out.setCurrency(payment.getCurrency());
            out.setExchangeRate(payment.getExchangeRate());
            result.add(out);
            paid = paid.add(payment.getAmount());
        }
        if (paid.compareTo(total) < 0) {
            throw refusal("Platby (" + paid + ") nepokrývajú sumu dokladu (" + total + ").");
        }
        return result;
    }

    private static <T extends ACreateReceiptResponseV4> T answer(T response, CReceiptDataOutDtoV4 receipt) {
        response.setId(receipt.getId());
        response.setReceiptId(receipt.getReceiptId());
        response.setReceiptNumber(receipt.getReceiptNumber());
        response.setOkp(receipt.getOkp());
        response.setCreateDate(receipt.getCreateDate());
        response.setIssueDate(receipt.getIssueDate());
        response.setOrganization(receipt.getOrganization());
        response.setUnit(receipt.getUnit());
        response.setVatSummary(receipt.getVatSummary());
        return response;
    }

    // --- cash deposits, withdrawals, invoice payments, refunds and corrections ---

    synchronized CCreateDepositReceiptResponseV4 createDeposit(CCreateDepositReceiptRequestV4 request) {
        return answer(new CCreateDepositReceiptResponseV4(), storeCash(EReceiptTypeNameDto.DEPOSIT, request.getPriceWithVat(), 1));
    }

    /** the app sends a withdrawal's amount negated; nothing in the app or its responses limits it to the cash held */
    synchronized CCreateWithdrawReceiptResponseV4 createWithdraw(CCreateWithdrawReceiptRequestV4 request) {
        return answer(new CCreateWithdrawReceiptResponseV4(), storeCash(EReceiptTypeNameDto.WITHDRAW, request.getPriceWithVat(), -1));
    }

    /** an invoice paid (or, negative, paid out): its number, payments and the paper chit it was first written on */
    synchronized CCreateInvoiceReceiptResponseV4 createInvoice(CCreateInvoiceReceiptRequestV4 request) {
        BigDecimal total = request.getPriceWithVat();
        if (total == null || total.signum() == 0 || request.getInvoiceNumber() == null || request.getInvoiceNumber().isEmpty()) {
            throw refusal("Úhrada faktúry nemá číslo faktúry alebo sumu.");
        }
        CReceiptDataOutDtoV4 receipt = new CReceiptDataOutDtoV4();
        receipt.setReceiptTypeName(EReceiptTypeNameDto.INVOICE);
        receipt.setPriceWithVat(total);
        receipt.setInvoiceNumber(request.getInvoiceNumber());
        receipt.setPayments(payments(request.getPayments(), total, state.cashRegister(), receipt));
        receipt.setCustomer(request.getCustomer());
        receipt.setDynamicText(request.getDynamicText());
        receipt.setChitId(request.getChit() != null ? request.getChit().getParagonNumber() : null);
        return answer(new CCreateInvoiceReceiptResponseV4(), register(receipt, request.getChit() != null ? request.getChit().getIssueDate() : null));
    }

    /** cash put into (sign 1) or taken out of (sign -1) the register, paid in its default payment */
    private CReceiptDataOutDtoV4 storeCash(EReceiptTypeNameDto type, BigDecimal amount, int sign) {
        if (amount == null || amount.signum() != sign) {
            throw refusal("Nesprávna suma: " + amount);
        }
        CReceiptDataOutDtoV4 receipt = new CReceiptDataOutDtoV4();
        receipt.setReceiptTypeName(type);
        receipt.setPriceWithVat(amount);
        receipt.setPayments(payments(null, amount, state.cashRegister(), receipt));
        return register(receipt, null);
    }

    /**
     * The registered sale receipts found by their UID (the QR code printed on them) or by the day and number,
     * each with its sold items; for a refund, each item with the quantity not yet refunded (refunded items left out).
     */
    synchronized CGetReceiptItemListResponseV4 itemList(CGetReceiptItemListRequest request) {
        try {
            request.isValid();
        } catch (CBadParamsCustomMsgException e) {
            throw refusal("Nesprávne parametre vyhľadania dokladu: " + e.getMessage());
        }
        List<CReceiptWithDkpDtoV4> found = new ArrayList<>();
        for (CReceiptDataOutDtoV4 receipt : receipts) {
            boolean match = request.getReceiptId() != null ? request.getReceiptId().equals(receipt.getReceiptId())
                    : request.getReceiptNumber().equals(receipt.getReceiptNumber()) && request.getCreateDate().toLocalDate()
                            .equals(receipt.getCreateDate().withZone(request.getCreateDate().getZone()).toLocalDate());
            if (match && receipt.getReceiptTypeName() == EReceiptTypeNameDto.VALID) {
                found.add(withItems(receipt, Boolean.TRUE.equals(request.getCorrection())));
            }
        }
        if (found.isEmpty()) {
            throw new EKasaServer.Refusal(404, EKasaServer.BAD_PARAMS, "Doklad sa nenašiel.");
        }
        CGetReceiptItemListDtoV4 dto = new CGetReceiptItemListDtoV4();
        dto.setReceipts(found);
        CGetReceiptItemListResponseV4 response = new CGetReceiptItemListResponseV4();
        response.setDto(dto);
        return response;
    }

    private CReceiptWithDkpDtoV4 withItems(CReceiptDataOutDtoV4 receipt, boolean correction) {
        CReceiptWithDkpDtoV4 out = new CReceiptWithDkpDtoV4();
        out.setId(receipt.getId());
        out.setReceiptId(receipt.getReceiptId());
        out.setReceiptNumber(receipt.getReceiptNumber());
        out.setCreateDate(receipt.getCreateDate());
        out.setDkp(receipt.getCashRegister().getDkp());
        out.setPriceWithVat(receipt.getPriceWithVat());
        List<CReceiptItemListDtoV4> items = new ArrayList<>();
        for (CReceiptItemOutDto sold : receipt.getItems()) {
            BigDecimal left = correction ? sold.getQuantity() : sold.getQuantity().subtract(refunded(receipt.getReceiptId(), sold));
            if (sold.getType() == EReceiptItemTypeDto.POSITIVE && left.signum() > 0) {
                CReceiptItemListDtoV4 item = new CReceiptItemListDtoV4();
                item.setItemName(sold.getItemName());
                item.setVatRate(sold.getVat().getVatRate());
                item.setQuantity(left);
                item.setUnitPriceWithVat(sold.getUnitPriceWithVat());
                item.setTotalPriceWithVat(sold.getUnitPriceWithVat().multiply(left).setScale(2, RoundingMode.HALF_UP));
                item.setSpecialRegulation(sold.getSpecialRegulation());
                item.setVoucherNumber(sold.getVoucherNumber());
                item.setSellerIdType(sold.getSellerIdType());
                item.setSellerId(sold.getSellerId());
                item.setSellerInfo(sold.getSellerInfo());
                items.add(item);
            }
        }
        out.setReceiptItems(items);
        return out;
    }

    /**
     * A refund or correction names the registered sale receipt it belongs to; a refund gives back at most what
     * of the item (its name, unit price and VAT rate) was sold on it and not refunded yet.
     */
    private void checkReferences(List<? extends AReceiptItemWithQuantityAndDiscountDtoV4> items) {
        Map<String, BigDecimal> asked = new HashMap<>();
        for (AReceiptItemWithQuantityAndDiscountDtoV4 item : items) {
            if (item.getType() != EReceiptItemTypeDto.REFUND && item.getType() != EReceiptItemTypeDto.CORRECTION) {
                continue;
            }
            CReceiptDataOutDtoV4 original = null;
            for (CReceiptDataOutDtoV4 receipt : receipts) {
                if (receipt.getReceiptId() != null && receipt.getReceiptId().equals(item.getReferenceReceiptId())
                        && receipt.getReceiptTypeName() == EReceiptTypeNameDto.VALID) {
                    original = receipt;
                }
            }
            if (original == null) {
                throw new EKasaServer.Refusal(404, EKasaServer.BAD_PARAMS, "Pôvodný doklad " + item.getReferenceReceiptId() + " sa nenašiel.");
            }
            if (item.getType() == EReceiptItemTypeDto.REFUND) {
                BigDecimal sold = BigDecimal.ZERO;
                for (CReceiptItemOutDto line : original.getItems()) {
                    if (line.getType() == EReceiptItemTypeDto.POSITIVE && sameItem(line, item.getReceiptItemName(),
                            item.getPriceWithVat().subtract(item.getDiscount() != null ? item.getDiscount() : BigDecimal.ZERO), item.getVatRate())) {
                        sold = sold.add(line.getQuantity()).subtract(refunded(original.getReceiptId(), line));
                    }
                }
                BigDecimal wanted = asked.merge(original.getReceiptId() + "|" + item.getReceiptItemName() + "|" + item.getPriceWithVat(),
                        item.getQuantity(), BigDecimal::add);
                if (wanted.compareTo(sold) > 0) {
                    throw refusal("Položku " + item.getReceiptItemName() + " nemožno vrátiť v množstve " + wanted.stripTrailingZeros().toPlainString()
                            + ": na doklade " + original.getReceiptNumber() + " jej ostáva " + sold.stripTrailingZeros().toPlainString() + ".");
                }
            }
        }
    }

    /** the quantity of a sold item already refunded by the stored refunds of its receipt */
    private BigDecimal refunded(String receiptId, CReceiptItemOutDto sold) {
        BigDecimal quantity = BigDecimal.ZERO;
        for (CReceiptDataOutDtoV4 receipt : receipts) {
            for (CReceiptItemOutDto line : receipt.getItems() != null ? receipt.getItems() : List.<CReceiptItemOutDto>of()) {
                if (line.getType() == EReceiptItemTypeDto.REFUND && receiptId.equals(line.getReferenceReceiptId())
                        && sameItem(sold, line.getItemName(), line.getUnitPriceWithVat().negate(), line.getVat().getVatRate())) {
                    quantity = quantity.add(line.getQuantity());
                }
            }
        }
        return quantity;
    }

    private static boolean sameItem(CReceiptItemOutDto sold, String name, BigDecimal unitPrice, BigDecimal vatRate) {
        return sold.getItemName().equals(name) && sold.getUnitPriceWithVat().compareTo(unitPrice.abs()) == 0
                && sold.getVat().getVatRate().compareTo(vatRate) == 0;
    }

    /** the services valid on a paper chit's day (v1/service/getservicebydatelist) */
    synchronized List<CServiceDTO> servicesOn(DateTime date) {
        List<CServiceDTO> result = new ArrayList<>();
        for (CServiceDTO service : state.seed().services) {
            if ((service.getValidFrom() == null || !service.getValidFrom().isAfter(date))
                    && (service.getValidTo() == null || service.getValidTo().isAfter(date))) {
                result.add(service);
            }
        }
        return result;
    }

    // --- the seed's catalogue ---

    private CVatWithIdDto vat(BigDecimal rate) {
        for (CVatWithIdDto vat : state.seed().vatRates) {
            if (rate != null && vat.getVatRate().compareTo(rate) == 0) {
                return vat;
            }
        }
        return null;
    }

    private CServiceDTO service(String code) {
        for (CServiceDTO service : state.seed().services) {
            if (code.equals(service.getCode())) {
                return service;
            }
        }
        return null;
    }

    private CPaymentTypeDto paymentType(String code) {
        for (CPaymentTypeDto type : state.seed().paymentTypes) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return null;
    }

    private CForeignCurrencyExchangeRateDto currency(String code) {
        for (CForeignCurrencyExchangeRateDto currency : state.seed().exchangeRates) {
            if (currency.getCurrencyCode().equals(code)) {
                return currency;
            }
        }
        return null;
    }

    private static EKasaServer.Refusal refusal(String description) {
        return new EKasaServer.Refusal(400, EKasaServer.BAD_PARAMS, description);
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
