/*
 * Stand-in for the report part of the eKasa (CRP) server: closures and the cash balance, computed from the stored
 * receipts (Receipts.all()). POST v1/report/setoverviewclosuredata and setintervalclosuredata check the request,
 * compute the closure's figures (CClosureReportDataDto: counts and sums per receipt kind and item kind, VAT subreports,
 * payment types, turnover, cash balance) over its interval, and store and number it; POST v1/report/getclosurelist
 * filters, sorts and pages the stored closures; GET v1/report/getfiles/{id} gives a closure's files as the app reads
 * them: "JSON" (its figures) and "PDF" (the figures on a page made with pdfbox-android); GET v1/cashregister/balance
 * gives the cash in the register. A closure is processed as soon as it is stored.
 */
package ekasa.server;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;

import org.joda.time.DateTime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;
import sk.pelrira.crp.client.model.domain.enumerates.EReportStatus;
import sk.pelrira.crp.client.model.domain.enumerates.EReportType;
import sk.pelrira.crp.client.model.enumerates.EReceiptItemTypeDto;
import sk.pelrira.crp.client.model.enumerates.EReceiptTypeNameDto;
import sk.pelrira.crp.client.requests.CClosureListRequest;
import sk.pelrira.crp.client.requests.CReportSetClosureDataRequest;
import sk.pelrira.crp.client.requests.filter.CReportClosureFilterCriteria;
import sk.pelrira.crp.client.requests.filter.OrderingFilter;
import sk.pelrira.crp.client.responses.CBRWResponse;
import sk.pelrira.crp.client.responses.CGetBalanceResponse;
import sk.pelrira.crp.client.responses.CGetReportFilesResponse;
import sk.pelrira.crp.client.responses.CReturnValueResponse;
import sk.pelrira.crp.client.responses.dto.CAddressOutputDTO;
import sk.pelrira.crp.client.responses.dto.CCashRegisterDashboardDtoV2;
import sk.pelrira.crp.client.responses.dto.CClosureReportDataDto;
import sk.pelrira.crp.client.responses.dto.CClosureVatSubReportDataDto;
import sk.pelrira.crp.client.responses.dto.CReceiptDataOutDtoV4;
import sk.pelrira.crp.client.responses.dto.CReceiptItemOutDto;
import sk.pelrira.crp.client.responses.dto.CReceiptPaymentDto;
import sk.pelrira.crp.client.responses.dto.CReportClosureDto;
import sk.pelrira.crp.client.responses.dto.CReportClosureRequestDto;
import sk.pelrira.crp.client.responses.dto.CReportFilesDTO;
import sk.pelrira.crp.client.responses.dto.CVatSummaryDto;

public final class Closures {

    /** TrueType font shipped with pdfbox-android: it has the Slovak letters */
    private static final String FONT = "com/tom_roush/pdfbox/resources/ttf/LiberationSans-Regular.ttf";
    private static final Locale SLOVAK = new Locale("sk", "SK");

    private final EKasaState state;
    private final Receipts receipts;
    /** the app reads the figures with a plain mapper (CViewModelClosure) */
    private final ObjectMapper json = new ObjectMapper();
    /** every closure, in the order made; a closure's id is its place here plus one */
    private final List<CReportClosureDto> closures = new ArrayList<>();
    private final Map<Long, CClosureReportDataDto> figures = new HashMap<>();

    Closures(EKasaState state, Receipts receipts) {
        this.state = state;
        this.receipts = receipts;
    }

    // --- endpoints ---

    /**
     * An overview runs from its date to the moment of the request, an interval closure over whole past days
     * (its date to included); the request's type is the endpoint's.
     */
    synchronized CReturnValueResponse create(CReportSetClosureDataRequest request, EReportType type) {
        CReportClosureRequestDto dto = request.getDto();
        CCashRegisterDashboardDtoV2 cashRegister = state.cashRegister();
        if (dto == null || dto.getDateFrom() == null || dto.getType() != type
                || type == EReportType.CLOSURE_INTERVAL && dto.getDateTo() == null) {
            throw refusal("Uzávierka nemá typ alebo dátumy.");
        }
        if (!cashRegister.getDkp().equals(dto.getDkp())) {
            throw refusal("Neznámy kód pokladnice: " + dto.getDkp());
        }
        try {
            dto.isValid();
        } catch (CBadParamsCustomMsgException e) {
            throw refusal("Nesprávne dátumy uzávierky: " + e.getMessage());
        }
        DateTime now = DateTime.now();
        DateTime to = type == EReportType.CLOSURE_OVERVIEW ? now : dto.getDateTo().withTimeAtStartOfDay().plusDays(1);
        CReportClosureDto closure = new CReportClosureDto();
        closure.setId((long) closures.size() + 1);
        closure.setType(type);
        closure.setDkp(dto.getDkp());
        closure.setDateCreate(now);
        closure.setDateFrom(dto.getDateFrom());
        closure.setDateTo(type == EReportType.CLOSURE_OVERVIEW ? now : to.minusMillis(1));
        closure.setState(EReportStatus.PROCESSED);
        closure.setDateProcessed(now);
        CClosureReportDataDto data = figures(receipts.all(), dto.getDateFrom(), to);
        data.setClosureId(String.valueOf(closure.getId()));
        data.setDateTo(closure.getDateTo().toDate());
        data.setRequestDate(now.toDate());
        data.setCurrencySymbol(state.seed().user.currencySymbol);
        data.setDkp(cashRegister.getDkp());
        data.setOrgName(cashRegister.getOrganization().getName());
        data.setIco(cashRegister.getOrganization().getIco());
        data.setDic(cashRegister.getOrganization().getDic());
        data.setIcDph(cashRegister.getOrganization().getIcDph());
        data.setVatPayer(cashRegister.getOrganization().getVatPayer());
        data.setOrgAddress(address(cashRegister.getOrganization().getAddress()));
        data.setUnitAddress(address(cashRegister.getUnit().getAddress()));
        data.setPrintMf(false);
        data.setWithEkasaData(true);
        closures.add(closure);
        figures.put(closure.getId(), data);
        return new CReturnValueResponse();
    }

    /** the stored closures the filter lets through, in the requested order, one page of them */
    synchronized CBRWResponse<CReportClosureDto> list(CClosureListRequest request) {
        CReportClosureFilterCriteria filter = request.getFilterCriteria() != null ? request.getFilterCriteria() : new CReportClosureFilterCriteria();
        try {
            filter.isValid();
        } catch (CBadParamsCustomMsgException e) {
            throw refusal("Nesprávny filter uzávierok: " + e.getMessage());
        }
        List<CReportClosureDto> result = new ArrayList<>();
        for (CReportClosureDto closure : closures) {
            if ((filter.getType() == null || filter.getType() == closure.getType())
                    && (filter.getState() == null || filter.getState() == closure.getState())
                    && (filter.getId() == null || filter.getId().equals(closure.getId()))
                    && (filter.getDateCreateFrom() == null || !closure.getDateCreate().isBefore(filter.getDateCreateFrom()))
                    && (filter.getDateCreateTo() == null || !closure.getDateCreate().isAfter(filter.getDateCreateTo()))) {
                result.add(closure);
            }
        }
        result.sort(order(request.getOrdering()));
        return EKasaServer.page(result, request.getPaging());
    }

    synchronized CGetReportFilesResponse files(long id) throws JsonProcessingException {
        CClosureReportDataDto data = figures.get(id);
        if (data == null) {
            throw new EKasaServer.Refusal(404, EKasaServer.BAD_PARAMS, "Uzávierka neexistuje.");
        }
        CGetReportFilesResponse response = new CGetReportFilesResponse();
        response.setReportFiles(List.of(file("JSON", json.writeValueAsBytes(data)), file("PDF", pdf(closures.get((int) id - 1), data))));
        return response;
    }

    /** the cash in the register now, in the user's language and currency */
    CGetBalanceResponse balance() {
        CGetBalanceResponse response = new CGetBalanceResponse();
        response.setBalance(String.format(SLOVAK, "%.2f %s", cash(receipts.all(), DateTime.now().plusMillis(1)), state.seed().user.currencySymbol));
        return response;
    }

    /** the stored closures, oldest first */
    public synchronized List<CReportClosureDto> all() {
        return new ArrayList<>(closures);
    }

    /** a stored closure's figures */
    public synchronized CClosureReportDataDto figures(long id) {
        return figures.get(id);
    }

    // --- figures ---

    /** the figures of the receipts created from (included) to (excluded); the balances count every receipt before to */
    static CClosureReportDataDto figures(List<CReceiptDataOutDtoV4> all, DateTime from, DateTime to) {
        CClosureReportDataDto data = new CClosureReportDataDto();
        data.setDateFrom(from.toDate());
        Map<BigDecimal, CClosureVatSubReportDataDto> vat = new TreeMap<>();
        for (CReceiptDataOutDtoV4 receipt : all) {
            boolean before = receipt.getCreateDate().isBefore(to);
            boolean counted = receipt.getReceiptTypeName() != EReceiptTypeNameDto.INVALID;
            if (before && counted && isSale(receipt)) {
                data.setKumObrat(data.getKumObrat().add(receipt.getPriceWithVat()));
            }
            if (!before || receipt.getCreateDate().isBefore(from)) {
                continue;
            }
            BigDecimal sum = receipt.getPriceWithVat();
            switch (receipt.getReceiptTypeName()) {
                case VALID:
                    data.setReceiptsCount(data.getReceiptsCount() + 1);
                    data.setReceiptsSum(data.getReceiptsSum().add(sum));
                    break;
                case INVALID:
                    data.setInvalidReceiptCount(data.getInvalidReceiptCount() + 1);
                    data.setInvalidReceiptSum(data.getInvalidReceiptSum().add(sum));
                    break;
                case DEPOSIT:
                    data.setDepositCount(data.getDepositCount() + 1);
                    data.setDepositSum(data.getDepositSum().add(sum.abs()));
                    break;
                case WITHDRAW:
                    data.setWithDrawCount(data.getWithDrawCount() + 1);
                    data.setWithDrawSum(data.getWithDrawSum().add(sum.abs()));
                    break;
                case INVOICE:
                    data.setInvoiceCount(data.getInvoiceCount() + 1);
                    data.setInvoiceSum(data.getInvoiceSum().add(sum));
                    break;
                case ADVANCE_PAYMENT:
                    data.setAdvancePaymentCount(data.getAdvancePaymentCount() + 1);
                    data.setAdvancePaymentSum(data.getAdvancePaymentSum().add(sum));
                    break;
                default:
                    break;
            }
            if (!counted) {
                continue;
            }
            if (isSale(receipt)) {
                data.setObrat(data.getObrat().add(sum));
                addPayments(data, receipt);
            }
            addItems(data, receipt);
            for (CVatSummaryDto line : receipt.getVatSummary() != null ? receipt.getVatSummary() : List.<CVatSummaryDto>of()) {
                CClosureVatSubReportDataDto rate = vat.computeIfAbsent(line.getVat().getVatRate().stripTrailingZeros(), Closures::vatLine);
                rate.setBezDph(rate.getBezDph().add(line.getTaxBase()));
                rate.setDph(rate.getDph().add(line.getVatAmount()));
                rate.setCelkom(rate.getBezDph().add(rate.getDph()));
            }
        }
        data.setCurrentBalance(cash(all, to));
        data.setSubReportBeanList(new ArrayList<>(vat.values()));
        return data;
    }

    /** the cash in the register from the receipts created before this moment: cash payments, deposits, withdrawals */
    static BigDecimal cash(List<CReceiptDataOutDtoV4> all, DateTime before) {
        BigDecimal cash = BigDecimal.ZERO;
        for (CReceiptDataOutDtoV4 receipt : all) {
            if (!receipt.getCreateDate().isBefore(before)) {
                continue;
            }
            if (receipt.getReceiptTypeName() == EReceiptTypeNameDto.DEPOSIT) {
                cash = cash.add(receipt.getPriceWithVat().abs());
            } else if (receipt.getReceiptTypeName() == EReceiptTypeNameDto.WITHDRAW) {
                cash = cash.subtract(receipt.getPriceWithVat().abs());
            } else if (isSale(receipt)) {
                for (CReceiptPaymentDto payment : receipt.getPayments()) {
                    if (isCash(payment.getPaymentType().getCode())) {
                        cash = cash.add(payment.getAmount());
                    }
                }
            }
        }
        return cash;
    }

    /** receipts of a sale (refunds and corrections among them): their payments and totals are turnover */
    private static boolean isSale(CReceiptDataOutDtoV4 receipt) {
        EReceiptTypeNameDto type = receipt.getReceiptTypeName();
        return type == EReceiptTypeNameDto.VALID || type == EReceiptTypeNameDto.INVOICE || type == EReceiptTypeNameDto.ADVANCE_PAYMENT;
    }

    /** cash, and the change given back in cash */
    private static boolean isCash(String code) {
        return "CASH".equals(code) || Receipts.EXPENSE.equals(code);
    }

    private static void addPayments(CClosureReportDataDto data, CReceiptDataOutDtoV4 receipt) {
        for (CReceiptPaymentDto payment : receipt.getPayments()) {
            String code = payment.getPaymentType().getCode();
            BigDecimal amount = payment.getAmount();
            if (isCash(code)) {
                data.setAmountCashSum(data.getAmountCashSum().add(amount));
            } else if ("CARD".equals(code)) {
                data.setAmountCardSum(data.getAmountCardSum().add(amount));
            } else if ("VOUCHER".equals(code)) {
                data.setAmountVoucherSum(data.getAmountVoucherSum().add(amount));
            } else if ("GASTRO".equals(code)) {
                data.setAmountGastroSum(data.getAmountGastroSum().add(amount));
            } else if (Receipts.FOREIGN_CURRENCY.equals(code)) {
                data.setAmountValutSum(data.getAmountValutSum().add(amount));
            } else {
                data.setAmountOtherSum(data.getAmountOtherSum().add(amount));
            }
        }
    }

    /** items by their kind: returned, negative, correction, deducted advance, voucher exchange; negative totals are negative turnover */
    private static void addItems(CClosureReportDataDto data, CReceiptDataOutDtoV4 receipt) {
        for (CReceiptItemOutDto item : receipt.getItems() != null ? receipt.getItems() : List.<CReceiptItemOutDto>of()) {
            BigDecimal total = item.getTotalPriceWithVat();
            if (total.signum() < 0) {
                data.setZapObrat(data.getZapObrat().add(total));
            }
            EReceiptItemTypeDto type = item.getType();
            if (type == EReceiptItemTypeDto.REFUND) {
                data.setReturnCount(data.getReturnCount() + 1);
                data.setReturnSum(data.getReturnSum().add(total));
            } else if (type == EReceiptItemTypeDto.NEGATIVE) {
                data.setNegativeCount(data.getNegativeCount() + 1);
                data.setNegativeSum(data.getNegativeSum().add(total));
            } else if (type == EReceiptItemTypeDto.CORRECTION) {
                data.setCorrectionCount(data.getCorrectionCount() + 1);
                data.setCorrectionSum(data.getCorrectionSum().add(total));
            } else if (type == EReceiptItemTypeDto.DEDUCTED_ADVANCE) {
                data.setDeductedAdvanceCount(data.getDeductedAdvanceCount() + 1);
                data.setDeductedAdvanceSum(data.getDeductedAdvanceSum().add(total));
            } else if (type == EReceiptItemTypeDto.VOUCHER_EXCHANGE) {
                data.setVoucherExchangeCount(data.getVoucherExchangeCount() + 1);
                data.setVoucherExchangeSum(data.getVoucherExchangeSum().add(total));
            }
        }
    }

    /** a VAT subreport line: the rate in percent (rates are fractions: 0.20 is 20 %) */
    private static CClosureVatSubReportDataDto vatLine(BigDecimal rate) {
        CClosureVatSubReportDataDto line = new CClosureVatSubReportDataDto();
        line.setSadzba(rate.movePointRight(2).intValue());
        line.setBezDph(BigDecimal.ZERO);
        line.setDph(BigDecimal.ZERO);
        return line;
    }

    // --- list and files ---

    /** by the date the app names (dateCreated, dateFrom, dateTo), ascending or descending, then by number */
    private static Comparator<CReportClosureDto> order(OrderingFilter ordering) {
        String column = ordering != null && ordering.getOrderColumn() != null ? ordering.getOrderColumn() : "dateCreated";
        Function<CReportClosureDto, DateTime> date = column.equals("dateFrom") ? CReportClosureDto::getDateFrom
                : column.equals("dateTo") ? CReportClosureDto::getDateTo : CReportClosureDto::getDateCreate;
        Comparator<CReportClosureDto> order = Comparator.comparing(date).thenComparing(CReportClosureDto::getId);
        return ordering != null && "desc".equalsIgnoreCase(ordering.getOrderDirection()) ? order.reversed() : order;
    }

    private static CReportFilesDTO file(String type, byte[] content) {
        CReportFilesDTO file = new CReportFilesDTO();
        file.setType(type);
        file.setContent(Base64.getEncoder().encodeToString(content));
        return file;
    }

    /** the closure's figures on an A4 page, one line each */
    private static byte[] pdf(CReportClosureDto closure, CClosureReportDataDto data) {
        String currency = " " + data.getCurrencySymbol();
        List<String> lines = new ArrayList<>();
        lines.add((closure.getType() == EReportType.CLOSURE_INTERVAL ? "Intervalová" : "Prehľadová") + " uzávierka č. " + closure.getId());
        lines.add(data.getOrgName() + ", IČO " + data.getIco() + ", DIČ " + data.getDic() + ", IČ DPH " + data.getIcDph());
        lines.add(data.getOrgAddress());
        lines.add("Kód pokladnice (DKP): " + data.getDkp());
        lines.add("Od: " + closure.getDateFrom().toString("dd.MM.yyyy HH:mm") + "  Do: " + closure.getDateTo().toString("dd.MM.yyyy HH:mm"));
        lines.add("");
        lines.add("Pohyb hotovosti: " + amount(data.getObrat()) + currency);
        lines.add("Záporný pohyb hotovosti: " + amount(data.getZapObrat()) + currency);
        lines.add("Kumulatívny stav: " + amount(data.getKumObrat()) + currency);
        lines.add("Stav hotovosti: " + amount(data.getCurrentBalance()) + currency);
        lines.add("");
        for (CClosureVatSubReportDataDto rate : data.getSubReportBeanList()) {
            lines.add("DPH " + rate.getSadzba() + " %: základ " + amount(rate.getBezDph()) + currency + ", DPH " + amount(rate.getDph())
                    + currency + ", spolu " + amount(rate.getCelkom()) + currency);
        }
        lines.add("");
        lines.add("Hotovosť: " + amount(data.getAmountCashSum()) + currency + ", platobné karty: " + amount(data.getAmountCardSum()) + currency);
        lines.add("Stravné lístky: " + amount(data.getAmountGastroSum()) + currency + ", poukážky: " + amount(data.getAmountVoucherSum())
                + currency + ", cudzia mena: " + amount(data.getAmountValutSum()) + currency + ", iné: " + amount(data.getAmountOtherSum()) + currency);
        lines.add("");
        lines.add(row("Pokladničné doklady", data.getReceiptsCount(), data.getReceiptsSum(), currency));
        lines.add(row("Neplatné doklady", data.getInvalidReceiptCount(), data.getInvalidReceiptSum(), currency));
        lines.add(row("Vklady", data.getDepositCount(), data.getDepositSum(), currency));
        lines.add(row("Výbery", data.getWithDrawCount(), data.getWithDrawSum(), currency));
        lines.add(row("Úhrady faktúr", data.getInvoiceCount(), data.getInvoiceSum(), currency));
        lines.add(row("Zálohové platby", data.getAdvancePaymentCount(), data.getAdvancePaymentSum(), currency));
        lines.add(row("Vrátené položky", data.getReturnCount(), data.getReturnSum(), currency));
        lines.add(row("Záporné položky", data.getNegativeCount(), data.getNegativeSum(), currency));
        lines.add(row("Opravy", data.getCorrectionCount(), data.getCorrectionSum(), currency));
        lines.add(row("Zálohy", data.getDeductedAdvanceCount(), data.getDeductedAdvanceSum(), currency));
        lines.add(row("Poukazy", data.getVoucherExchangeCount(), data.getVoucherExchangeSum(), currency));
        try (PDDocument document = new PDDocument(); InputStream font = PDFBoxResourceLoader.getStream(FONT)) {
            PDPage page = new PDPage(PDRectangle.A4);
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.setFont(PDType0Font.load(document, font), 10);
                content.setLeading(15);
                content.newLineAtOffset(40, 800);
                for (String line : lines) {
                    content.showText(line);
                    content.newLine();
                }
                content.endText();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("closure PDF", e);
        }
    }

    private static String row(String label, long count, BigDecimal sum, String currency) {
        return label + ": " + count + " ks, " + amount(sum) + currency;
    }

    private static String amount(BigDecimal value) {
        return String.format(SLOVAK, "%.2f", value);
    }

    private static String address(CAddressOutputDTO address) {
        return address == null ? "" : address.getStreetName() + " " + address.getBuildingNumber() + ", " + address.getZipCode() + " " + address.getCity();
    }

    private static EKasaServer.Refusal refusal(String description) {
        return new EKasaServer.Refusal(400, EKasaServer.BAD_PARAMS, description);
    }
}
