/*
 * Stand-in for the eKasa (CRP) server's receipt history and delivery: the receipt list (POST v4/receipt/receiptlist)
 * filtered, sorted and paged as the request asks; the print confirmation of a receipt (POST v1/receipt/print/confirm/{id});
 * e-mailing a receipt (POST v4/receipt/send) into an outbox held here; and the link to the eKasa system: a switch of
 * the real world that only a test's own call sets, while which Receipts keeps new receipts pending (error -100), and
 * the sync (GET v4/receipt/sync) that registers the pending receipts once the link is back. Reads Receipts' receipts.
 */
package ekasa.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;
import sk.pelrira.crp.client.model.enumerates.EReceiptTypeNameDto;
import sk.pelrira.crp.client.requests.CGetReceiptListRequestV4;
import sk.pelrira.crp.client.requests.CSendReceiptRequest;
import sk.pelrira.crp.client.requests.filter.CGetReceiptListFilterCriteria;
import sk.pelrira.crp.client.requests.filter.OrderingFilter;
import sk.pelrira.crp.client.responses.CBRWResponse;
import sk.pelrira.crp.client.responses.CGetReceiptDataResponseV4;
import sk.pelrira.crp.client.responses.CReturnValueResponse;
import sk.pelrira.crp.client.responses.dto.CReceiptDataOutDtoV4;
import sk.pelrira.crp.client.responses.dto.CReceiptDto;

public final class ReceiptHistory {

    /** the error code of receipts kept pending while the eKasa link is down (ErrorDialogController offers the retry) */
    static final String EKASA_PENDING = "-100";
    /** a mailbox (dot-separated words, no empty ones) at a host name whose last label is a top-level domain */
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9_%+-]+(\\.[A-Za-z0-9_%+-]+)*"
            + "@([A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?\\.)+[A-Za-z]{2,}");

    /** one e-mail the server sent: a receipt, to this address */
    public static final class Mail {
        public final String to;
        public final CReceiptDataOutDtoV4 receipt;

        Mail(String to, CReceiptDataOutDtoV4 receipt) {
            this.to = to;
            this.receipt = receipt;
        }
    }

    private final Receipts receipts;
    /** receipt id → how many times its printing was confirmed */
    private final Map<Long, Integer> prints = new HashMap<>();
    private final List<Mail> outbox = new ArrayList<>();

    ReceiptHistory(Receipts receipts) {
        this.receipts = receipts;
    }

    // --- endpoints ---

    /** the receipts the filter lets through, in the order asked (newest first unless asked otherwise), one page of them */
    CBRWResponse<CReceiptDto> list(CGetReceiptListRequestV4 request) {
        try {
            request.isValid();
        } catch (CBadParamsCustomMsgException e) {
            throw new EKasaServer.Refusal(400, EKasaServer.BAD_PARAMS, "Nesprávny filter dokladov: " + e.getMessage());
        }
        CGetReceiptListFilterCriteria filter = request.getFilterCriteria();
        List<CReceiptDto> found = new ArrayList<>();
        for (CReceiptDto receipt : receipts.summaries()) {
            if (matches(receipt, filter)) {
                found.add(receipt);
            }
        }
        found.sort(order(request.getOrdering()));
        return EKasaServer.page(found, request.getPaging());
    }

    synchronized CReturnValueResponse confirmPrint(long id) {
        receipts.find(id);
        prints.merge(id, 1, Integer::sum);
        return new CReturnValueResponse();
    }

    /** sends the receipt to the address: refused when the address is missing or malformed */
    synchronized CReturnValueResponse send(CSendReceiptRequest request) {
        if (request.getDto() == null || request.getDto().getId() == null) {
            throw new EKasaServer.Refusal(400, EKasaServer.BAD_PARAMS, "Nesprávne parametre požiadavky.");
        }
        String address = request.getDto().getEmailAddress();
        if (address == null || !EMAIL.matcher(address.trim()).matches()) {
            throw new EKasaServer.Refusal(400, EKasaServer.BAD_PARAMS, "Nesprávny formát e-mailovej adresy.");
        }
        outbox.add(new Mail(address.trim(), receipts.find(request.getDto().getId())));
        return new CReturnValueResponse();
    }

    /** registers the pending receipts in eKasa; answers the last of them (none: no dto), or -100 while the link is down */
    CGetReceiptDataResponseV4 sync() {
        synchronized (receipts) {
            if (receipts.eKasaLinkDown) {
                throw new EKasaServer.Refusal(503, EKASA_PENDING, "Systém e-kasa je nedostupný, doklady čakajú na odoslanie.");
            }
            CReceiptDataOutDtoV4 last = null;
            for (Long id : receipts.pending) {
                last = receipts.find(id);
                if (last.getReceiptTypeName() != EReceiptTypeNameDto.INVALID) {
                    receipts.assignUid(last);
                }
            }
            receipts.pending.clear();
            CGetReceiptDataResponseV4 response = new CGetReceiptDataResponseV4();
            response.setDto(last);
            return response;
        }
    }

    // --- what tests read and the switch they set ---

    /** the link to the eKasa system (a state of the real world): only a test's own call takes it down */
    public void setEKasaLinkUp(boolean up) {
        synchronized (receipts) {
            receipts.eKasaLinkDown = !up;
        }
    }

    public synchronized int printCount(long id) {
        return prints.getOrDefault(id, 0);
    }

    public synchronized List<Mail> outbox() {
        return new ArrayList<>(outbox);
    }

    // --- filter and order ---

    private static boolean matches(CReceiptDto receipt, CGetReceiptListFilterCriteria filter) {
        return within(receipt.getCreateDate(), filter.getCreateDateFrom(), filter.getCreateDateTo())
                && within(receipt.getIssueDate(), filter.getIssueDateFrom(), filter.getIssueDateTo())
                && (filter.getIsChit() == null || filter.getIsChit() == (receipt.getChitId() != null))
                && (filter.getPriceVatFrom() == null || receipt.getPriceWithVat().compareTo(filter.getPriceVatFrom()) >= 0)
                && (filter.getPriceVatTo() == null || receipt.getPriceWithVat().compareTo(filter.getPriceVatTo()) <= 0)
                && (filter.getReceiptId() == null || filter.getReceiptId().equalsIgnoreCase(receipt.getReceiptId()))
                && (filter.getReceiptNumber() == null || filter.getReceiptNumber().equals(receipt.getReceiptNumber()))
                && (filter.getReceiptTypeName() == null
                        || filter.getReceiptTypeName().equals(receipt.getReceiptTypeName().getDiscriminator()));
    }

    private static boolean within(DateTime date, DateTime from, DateTime to) {
        return (from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to));
    }

    /** by the column asked, createDate or priceWithVat, then by id; descending unless "asc" */
    private static Comparator<CReceiptDto> order(OrderingFilter ordering) {
        String column = ordering != null && ordering.getOrderColumn() != null ? ordering.getOrderColumn() : "createDate";
        Comparator<CReceiptDto> order;
        if (column.equals("priceWithVat")) {
            order = Comparator.comparing(CReceiptDto::getPriceWithVat, BigDecimal::compareTo);
        } else if (column.equals("createDate")) {
            order = Comparator.comparing(CReceiptDto::getCreateDate);
        } else {
            throw new EKasaServer.Refusal(400, EKasaServer.BAD_PARAMS, "Neznámy stĺpec zoradenia: " + column);
        }
        order = order.thenComparing(CReceiptDto::getId);
        return ordering != null && "asc".equalsIgnoreCase(ordering.getOrderDirection()) ? order : order.reversed();
    }
}
