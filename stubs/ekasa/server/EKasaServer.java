/*
 * Stand-in for the eKasa (CRP) REST server the app reaches through CRestAdapter.IApiCalls: an in-process HTTP
 * server (the JDK's com.sun.net.httpserver) at the address R.string.ce holds in base64 (http://localhost:18080/),
 * speaking JSON through Jackson with the app's own sk.pelrira.crp requests, responses and DTOs, configured as
 * CRestAdapter configures its mapper. State in memory (EKasaState, seeded from seed.json); every answer is
 * computed from it. Served: client init, log in, password change, log out, dashboard, messages, system params,
 * payment types, services, categories, VAT rates; receipts through Receipts; closures and the cash balance through
 * Closures; the register's location through Locations.
 * Errors are answered as the app expects them: an HTTP error status with a CErrorResponse body.
 */
package ekasa.server;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import org.joda.time.DateTime;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sk.dravolin.vrp.R;
import sk.pelrira.crp.client.model.domain.enumerates.EReportType;
import sk.pelrira.crp.client.model.enumerates.EStatusState;
import sk.pelrira.crp.client.requests.CAddPairedDeviceRequest;
import sk.pelrira.crp.client.requests.CAutentifyPinRequest;
import sk.pelrira.crp.client.requests.CAutentifyRequest;
import sk.pelrira.crp.client.requests.CCancelPairingRequest;
import sk.pelrira.crp.client.requests.CCheckPairingRequest;
import sk.pelrira.crp.client.requests.CClosureListRequest;
import sk.pelrira.crp.client.requests.CCreateDepositReceiptRequestV4;
import sk.pelrira.crp.client.requests.CCreateInvalidReceiptRequestV4;
import sk.pelrira.crp.client.requests.CCreateInvoiceReceiptRequestV4;
import sk.pelrira.crp.client.requests.CCreateValidReceiptRequestV4;
import sk.pelrira.crp.client.requests.CCreateWithdrawReceiptRequestV4;
import sk.pelrira.crp.client.requests.CGetReceiptItemListRequest;
import sk.pelrira.crp.client.requests.CGetReceiptListRequestV4;
import sk.pelrira.crp.client.requests.CGetServiceByDateListRequest;
import sk.pelrira.crp.client.requests.CGetSystemParamsRequest;
import sk.pelrira.crp.client.requests.CReportSetClosureDataRequest;
import sk.pelrira.crp.client.requests.CSendReceiptRequest;
import sk.pelrira.crp.client.requests.CSetLocationRequest;
import sk.pelrira.crp.client.requests.CSetPasswordRequest;
import sk.pelrira.crp.client.requests.CSetUserLanguageRequest;
import sk.pelrira.crp.client.requests.filter.PagingFilter;
import sk.pelrira.crp.client.responses.CAutentifyVRPResponse;
import sk.pelrira.crp.client.responses.CBRWResponse;
import sk.pelrira.crp.client.responses.CCategoryListResponse;
import sk.pelrira.crp.client.responses.CClientInitResponse;
import sk.pelrira.crp.client.responses.CErrorResponse;
import sk.pelrira.crp.client.responses.CGetDashboardResponseV2;
import sk.pelrira.crp.client.responses.CGetMessageResponse;
import sk.pelrira.crp.client.responses.CMessageListResponse;
import sk.pelrira.crp.client.responses.CReturnValueResponse;
import sk.pelrira.crp.client.responses.CSetPasswordResponse;
import sk.pelrira.crp.client.responses.CSystemParamsResponse;
import sk.pelrira.crp.client.responses.dto.CMessageDto;
import sk.pelrira.crp.client.xml.adapter.CJsonDateTimeDeserializer;
import sk.pelrira.crp.client.xml.adapter.CJsonDateTimeSerializer;

public final class EKasaServer {

    /** Error codes the app knows (ErrorDialogController, MessageDetailFragment) and the ones chosen here. */
    static final String BAD_PARAMS = "-1";        // EErrorCode.BAD_PARAMS
    static final String WRONG_LOGIN = "-2";       // wrong login name or password
    static final String SESSION_EXPIRED = "-5";   // ErrorDialogController: OK logs the user out
    static final String MESSAGE_NOT_FOUND = "-6"; // MessageDetailFragment: closes the detail

    /** One request as the server received it. */
    public static final class RecordedRequest {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String token;
        public final String body;
        public final int status;
        /** the language the app sends with each request (its "lang" header) */
        public final String lang;

        RecordedRequest(String method, String path, Map<String, String> query, String token, String body, int status, String lang) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.token = token;
            this.body = body;
            this.status = status;
            this.lang = lang;
        }

        @Override
        public String toString() {
            return method + " " + path + " -> " + status;
        }
    }

    /** A refused request: answered with this HTTP status and a CErrorResponse body. */
    static final class Refusal extends RuntimeException {
        final int status;
        final CErrorResponse error;

        Refusal(int status, String code, String description) {
            super(code + " " + description);
            this.status = status;
            this.error = new CErrorResponse();
            this.error.setReturnValue(Integer.valueOf(code));
            this.error.setErrorCode(code);
            this.error.setErrorDescription(description);
        }
    }

    private static final Pattern MESSAGE_DETAIL = Pattern.compile("v1/message/(\\d+)");
    private static final Pattern PRINT_CONFIRM = Pattern.compile("v1/receipt/print/confirm/(\\d+)");
    private static final Pattern CLOSURE_FILES = Pattern.compile("v1/report/getfiles/(\\d+)");

    private final String host;
    private final int port;
    private final String basePath;
    private final ObjectMapper mapper;
    private final EKasaState state;
    private final Pairings pairings;
    private final Languages languages;
    private final Receipts receipts;
    private final ReceiptHistory receiptHistory;
    private final Closures closures;
    private final Locations locations;
    private final List<RecordedRequest> requests = new ArrayList<>();
    private final Registrations registrations = new Registrations();
    private HttpServer server;

    /** Listens where the app's R.string.ce points. */
    public EKasaServer(Context context) throws IOException {
        this(context.getString(R.string.ce));
        PDFBoxResourceLoader.init(context.getApplicationContext()); // the closure PDFs' font is among the app's assets
    }

    /** @param ce the text of R.string.ce: the base64 of the server's base URL */
    public EKasaServer(String ce) throws IOException {
        URI base = URI.create(new String(Base64.getMimeDecoder().decode(ce), StandardCharsets.UTF_8).trim());
        host = base.getHost();
        port = base.getPort() != -1 ? base.getPort() : 80;
        String path = base.getPath() == null || base.getPath().isEmpty() ? "/" : base.getPath();
        basePath = path.endsWith("/") ? path : path + "/";

        mapper = new ObjectMapper();
        SimpleModule module = new SimpleModule();
        module.addDeserializer(DateTime.class, new CJsonDateTimeDeserializer());
        module.addSerializer(DateTime.class, new CJsonDateTimeSerializer());
        mapper.registerModule(module);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        state = new EKasaState(mapper, "seed.json");
        pairings = new Pairings(state);
        languages = new Languages(state);
        receipts = new Receipts(state);
        receiptHistory = new ReceiptHistory(receipts);
        closures = new Closures(state, receipts);
        locations = new Locations(state);
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext(basePath, this::handle);
        server.start();
    }

    public void stop() {
        // not under the lock: stop waits for a request in flight, which takes the lock to record itself
        HttpServer running;
        synchronized (this) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    public String baseUrl() {
        return "http://" + host + ":" + port + basePath;
    }

    public EKasaState state() {
        return state;
    }

    public Pairings pairings() {
        return pairings;
    }

    public Receipts receipts() {
        return receipts;
    }

    public ReceiptHistory receiptHistory() {
        return receiptHistory;
    }

    public Registrations registrations() {
        return registrations;
    }

    public Closures closures() {
        return closures;
    }

    public Locations locations() {
        return locations;
    }

    public Set<String> validTokens() {
        return state.validTokens();
    }

    public synchronized List<RecordedRequest> requests() {
        return new ArrayList<>(requests);
    }

    /** the last request to this path (relative to the base URL, e.g. "v1/security/signout"), or null */
    public synchronized RecordedRequest lastRequest(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring(basePath.length());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String token = exchange.getRequestHeaders().getFirst("crpToken");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);

        int status;
        Object answer;
        try {
            answer = route(method, path, query, token, body, exchange.getRequestHeaders().getFirst("lang"));
            status = 200;
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = refusal.error;
        } catch (JsonProcessingException | IllegalArgumentException e) {
            status = 400;
            answer = new Refusal(400, BAD_PARAMS, "Nesprávne parametre požiadavky.").error;
        } catch (RuntimeException e) {
            status = 500;
            answer = new Refusal(500, BAD_PARAMS, "Chyba servera: " + e).error;
        }
        synchronized (this) {
            requests.add(new RecordedRequest(method, path, query, token, body, status, exchange.getRequestHeaders().getFirst("lang")));
        }

        byte[] bytes = mapper.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(String method, String path, Map<String, String> query, String token, String body, String lang)
            throws JsonProcessingException {
        String call = method + " " + path;
        // open to everyone
        if (call.equals("GET v1/system/client/init")) {
            return clientInit(query.get("request"));
        }
        if (call.equals("POST v1/security/autentify/vrp")) {
            return authenticate(mapper.readValue(body, CAutentifyRequest.class), lang);
        }
        if (call.equals("POST v1/security/autentify/pin")) {
            return pairings.authenticate(mapper.readValue(body, CAutentifyPinRequest.class), lang);
        }
        // applications: a new virtual cash register, without a log in
        if (call.equals("POST v2/request/registration/create")) {
            return registrations.create(mapper, body);
        }

        // everything else needs a valid token
        String login = state.loginOf(token);
        if (login == null) {
            throw new Refusal(401, SESSION_EXPIRED, "Platnosť prihlásenia vypršala. Prihláste sa znova.");
        }
        switch (call) {
            case "POST v1/security/setpassword":
                return setPassword(login, mapper.readValue(body, CSetPasswordRequest.class));
            case "POST v1/security/signout":
                state.invalidate(token);
                return new CReturnValueResponse();
            case "GET v2/user/getdashboard":
                return dashboard(query.get("version"));
            case "GET v1/message/list":
                CMessageListResponse messages = new CMessageListResponse();
                messages.setMessages(state.messages());
                return messages;
            case "POST v1/system/getparams":
                CSystemParamsResponse params = new CSystemParamsResponse();
                params.setParams(state.systemParams(mapper.readValue(body, CGetSystemParamsRequest.class).getParamNames()));
                return params;
            case "GET v1/system/paymenttypes":
                return languages.paymentTypes(login);
            case "GET v1/service/getservicelist":
                return page(state.services(), null);
            case "GET v1/service/category/list":
                CCategoryListResponse categories = new CCategoryListResponse();
                categories.setCategories(state.categories());
                return categories;
            case "GET v1/vat/vatlist":
                return page(state.vatRates(), null);
            // receipt history, e-mail and the eKasa sync (ReceiptHistory); the print confirmation below
            case "POST v4/receipt/receiptlist":
                return receiptHistory.list(mapper.readValue(body, CGetReceiptListRequestV4.class));
            case "POST v4/receipt/send":
                return receiptHistory.send(mapper.readValue(body, CSendReceiptRequest.class));
            case "GET v4/receipt/sync":
                return receiptHistory.sync();
            // pairing of the device for the PIN and fingerprint log in (Pairings)
            case "POST v1/checked/pairing/device/add":
                return pairings.add(mapper.readValue(body, CAddPairedDeviceRequest.class));
            case "GET v1/pairing/device/list":
                return pairings.list(login);
            case "POST v1/pairing/device/cancel":
                return pairings.cancel(login, mapper.readValue(body, CCancelPairingRequest.class));
            case "POST v1/pairing/check":
                return pairings.check(login, mapper.readValue(body, CCheckPairingRequest.class));
            // the user's language (Languages)
            case "POST v1/user/language/set":
                return languages.set(login, mapper.readValue(body, CSetUserLanguageRequest.class));
            // sale and invalid receipts, exchange rates, a receipt's data (Receipts)
            case "POST v4/receipt/create/valid":
                return receipts.createValid(mapper.readValue(body, CCreateValidReceiptRequestV4.class));
            case "POST v4/receipt/create/invalid":
                return receipts.createInvalid(mapper.readValue(body, CCreateInvalidReceiptRequestV4.class));
            case "POST v1/system/exchangerates":
                return receipts.exchangeRates();
            case "GET v4/receipt/getdata":
                return receipts.data(Long.parseLong(query.get("id")));
            // closures, cash balance, location (Closures, Locations)
            case "POST v1/report/setoverviewclosuredata":
                return closures.create(mapper.readValue(body, CReportSetClosureDataRequest.class), EReportType.CLOSURE_OVERVIEW);
            case "POST v1/report/setintervalclosuredata":
                return closures.create(mapper.readValue(body, CReportSetClosureDataRequest.class), EReportType.CLOSURE_INTERVAL);
            case "POST v1/report/getclosurelist":
                return closures.list(mapper.readValue(body, CClosureListRequest.class));
            case "GET v1/cashregister/balance":
                return closures.balance();
            case "GET v1/location/last":
                return locations.last();
            case "POST v1/location/set":
                return locations.set(mapper.readValue(body, CSetLocationRequest.class));
            // services, categories and the cash register's profile (Services)
            case "POST v1/service/addservice":
                return new Services(state, mapper).addService(body);
            case "POST v1/service/setservicedata":
                return new Services(state, mapper).setServiceData(body);
            case "POST v1/service/setservices":
                return new Services(state, mapper).setServices(body);
            case "POST v1/service/getservicehistorylist":
                return new Services(state, mapper).history(body);
            case "GET v1/service/getuniqueservicelist":
                return new Services(state, mapper).uniqueServices();
            case "POST v1/service/addservicecorrection":
                return new Services(state, mapper).addCorrection(body);
            case "GET v1/service/color/list":
                return new Services(state, mapper).colors();
            case "POST v1/service/category/set":
                return new Services(state, mapper).setCategories(body);
            case "POST v1/service/category/items/set":
                return new Services(state, mapper).setCategoryItems(body);
            case "POST v1/cashregister/setprofile":
                return new Services(state, mapper).setProfile(body);
            // cash deposits, withdrawals, invoice payments, refunds and corrections, paper chits (Receipts)
            case "POST v4/receipt/create/deposit":
                return receipts.createDeposit(mapper.readValue(body, CCreateDepositReceiptRequestV4.class));
            case "POST v4/receipt/create/withdraw":
                return receipts.createWithdraw(mapper.readValue(body, CCreateWithdrawReceiptRequestV4.class));
            case "POST v4/receipt/create/invoice":
                return receipts.createInvoice(mapper.readValue(body, CCreateInvoiceReceiptRequestV4.class));
            case "POST v4/receipt/getreceiptitemlist":
                return receipts.itemList(mapper.readValue(body, CGetReceiptItemListRequest.class));
            case "POST v1/service/getservicebydatelist":
                return page(receipts.servicesOn(mapper.readValue(body, CGetServiceByDateListRequest.class).getIssueDate()), null);
            default:
                break;
        }
        Matcher closureFiles = CLOSURE_FILES.matcher(path);
        if (method.equals("GET") && closureFiles.matches()) {
            return closures.files(Long.parseLong(closureFiles.group(1)));
        }
        if (method.equals("GET") && path.startsWith("v1/service/getservicedata/")) {
            return new Services(state, mapper).serviceData(path.substring("v1/service/getservicedata/".length()));
        }
        Matcher messageDetail = MESSAGE_DETAIL.matcher(path);
        if (method.equals("GET") && messageDetail.matches()) {
            CMessageDto message = state.readMessage(Long.parseLong(messageDetail.group(1)));
            if (message == null) {
                throw new Refusal(404, MESSAGE_NOT_FOUND, "Správa neexistuje.");
            }
            CGetMessageResponse response = new CGetMessageResponse();
            response.setDto(message);
            return response;
        }
        Matcher printConfirm = PRINT_CONFIRM.matcher(path);
        if (method.equals("POST") && printConfirm.matches()) {
            return receiptHistory.confirmPrint(Long.parseLong(printConfirm.group(1)));
        }
        throw new Refusal(404, BAD_PARAMS, "Neznáma požiadavka: " + call);
    }

    private CClientInitResponse clientInit(String apiVersion) {
        EKasaState.Seed seed = state.seed();
        CClientInitResponse response = new CClientInitResponse();
        response.setCheck(state.isSupportedApiVersion(apiVersion) ? EStatusState.OK : EStatusState.ERROR);
        response.setSupportedLanguages(seed.supportedLanguages);
        response.setDefaultLanguageOverride(seed.defaultLanguageOverride);
        response.setIsTestEnv(seed.testEnv);
        response.setAllowedChars(seed.allowedChars);
        return response;
    }

    private CAutentifyVRPResponse authenticate(CAutentifyRequest request, String lang) {
        if (request == null || request.getLogin() == null || request.getPassword() == null) {
            throw new Refusal(400, BAD_PARAMS, "Nesprávne parametre požiadavky.");
        }
        if (!state.passwordMatches(request.getLogin(), request.getPassword())) {
            throw new Refusal(401, WRONG_LOGIN, "Nesprávne prihlasovacie meno alebo heslo.");
        }
        return logIn(state, request.getLogin(), lang);
    }

    /** a new token for the user, with the user's data; the language the app logs in with, where the user has set none */
    static CAutentifyVRPResponse logIn(EKasaState state, String login, String lang) {
        CAutentifyVRPResponse response = new CAutentifyVRPResponse();
        response.setToken(state.issueToken(login));
        response.setUser(state.userDto(login, lang));
        // 1: logged in; 0: the password must be changed first (SessionViewModel.handleAuthResponse)
        response.setReturnValue(state.user(login).mustChangePassword ? 0 : 1);
        return response;
    }

    private CSetPasswordResponse setPassword(String login, CSetPasswordRequest request) {
        if (request == null || request.getNewPassword() == null || request.getNewPassword().isEmpty()) {
            throw new Refusal(400, BAD_PARAMS, "Nesprávne parametre požiadavky.");
        }
        if (!login.equals(request.getLogin()) || !state.passwordMatches(login, request.getPassword())) {
            throw new Refusal(401, WRONG_LOGIN, "Nesprávne prihlasovacie meno alebo heslo.");
        }
        state.setPassword(login, request.getNewPassword(), request.getPin());
        return new CSetPasswordResponse();
    }

    /** the cash register only when the app's copy (its version) is missing or older; the unread messages always */
    private CGetDashboardResponseV2 dashboard(String version) {
        CGetDashboardResponseV2 response = new CGetDashboardResponseV2();
        DateTime current = state.cashRegisterVersion();
        if (version == null || current == null || Long.parseLong(version) != current.getMillis()) {
            response.setCashRegister(state.cashRegister());
        }
        response.setMessages(state.unreadMessages());
        return response;
    }

    static <T extends Serializable> CBRWResponse<T> page(List<T> all, PagingFilter paging) {
        int start = 0;
        int end = all.size();
        if (paging != null && paging.getResultSetStart() != null) {
            start = (int) Math.min(all.size(), Math.max(0, paging.getResultSetStart()));
        }
        if (paging != null && paging.getResultSetCount() != null) {
            end = (int) Math.min(all.size(), start + Math.max(0, paging.getResultSetCount()));
        }
        CBRWResponse<T> response = new CBRWResponse<>();
        response.setResults(new ArrayList<>(all.subList(start, end)));
        response.setResultCount(end - start);
        response.setResultTotalCount((long) all.size());
        return response;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null && !rawQuery.isEmpty()) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
