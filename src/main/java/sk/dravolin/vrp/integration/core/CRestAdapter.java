/*
 * Builds one OkHttp client and one Retrofit proxy for the backend REST API, and holds the
 * per-session values that go out with each request. The constructor puts a header interceptor, a
 * Jackson mapper with DateTime converters, certificates from the app assets and a logging
 * interceptor into the client, then creates the IApiCalls proxy on top of it. Callers get calls
 * through getApi, store the token, checksum and session id through the setters, and turn failed
 * responses into CErrorResponse with parseError, which uses the same Jackson converter. The
 * interceptor reads the stored fields while each request is being sent, so setter changes apply to
 * every call executed afterwards.
 */
package sk.dravolin.vrp.integration.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import sk.pelrira.crp.client.requests.CAddPairedDeviceRequest;
import sk.pelrira.crp.client.requests.CAddServiceCorrectionRequest;
import sk.pelrira.crp.client.requests.CAddServiceRequest;
import sk.pelrira.crp.client.requests.CAutentifyPinRequest;
import sk.pelrira.crp.client.requests.CAutentifyRequest;
import sk.pelrira.crp.client.requests.CCancelPairingRequest;
import sk.pelrira.crp.client.requests.CCheckPairingRequest;
import sk.pelrira.crp.client.requests.CClosureListRequest;
import sk.pelrira.crp.client.requests.CCreateDepositReceiptRequestV4;
import sk.pelrira.crp.client.requests.CCreateInvalidReceiptRequestV4;
import sk.pelrira.crp.client.requests.CCreateInvoiceReceiptRequestV4;
import sk.pelrira.crp.client.requests.CCreateRegistrationRequestRequestV1;
import sk.pelrira.crp.client.requests.CCreateValidReceiptRequestV4;
import sk.pelrira.crp.client.requests.CCreateWithdrawReceiptRequestV4;
import sk.pelrira.crp.client.requests.CGetExchangeRatesRequest;
import sk.pelrira.crp.client.requests.CGetReceiptItemListRequest;
import sk.pelrira.crp.client.requests.CGetReceiptListRequestV4;
import sk.pelrira.crp.client.requests.CGetServiceByDateListRequest;
import sk.pelrira.crp.client.requests.CGetServiceHistoryListRequest;
import sk.pelrira.crp.client.requests.CGetSystemParamsRequest;
import sk.pelrira.crp.client.requests.CReportSetClosureDataRequest;
import sk.pelrira.crp.client.requests.CSendReceiptRequest;
import sk.pelrira.crp.client.requests.CSetCashRegisterProfileRequest;
import sk.pelrira.crp.client.requests.CSetCategoryItemsRequest;
import sk.pelrira.crp.client.requests.CSetCategoryRequest;
import sk.pelrira.crp.client.requests.CSetLocationRequest;
import sk.pelrira.crp.client.requests.CSetPasswordRequest;
import sk.pelrira.crp.client.requests.CSetServiceRequest;
import sk.pelrira.crp.client.requests.CSetServicesRequest;
import sk.pelrira.crp.client.requests.CSetUserLanguageRequest;
import sk.pelrira.crp.client.responses.CAddPairedDeviceResponse;
import sk.pelrira.crp.client.responses.CAddServiceResponse;
import sk.pelrira.crp.client.responses.CAutentifyVRPResponse;
import sk.pelrira.crp.client.responses.CBRWResponse;
import sk.pelrira.crp.client.responses.CCategoryListResponse;
import sk.pelrira.crp.client.responses.CClientInitResponse;
import sk.pelrira.crp.client.responses.CColorListResponse;
import sk.pelrira.crp.client.responses.CCreateDepositReceiptResponseV4;
import sk.pelrira.crp.client.responses.CCreateInvalidReceiptResponseV4;
import sk.pelrira.crp.client.responses.CCreateInvoiceReceiptResponseV4;
import sk.pelrira.crp.client.responses.CCreateRegistrationRequestResponse;
import sk.pelrira.crp.client.responses.CCreateValidReceiptResponseV4;
import sk.pelrira.crp.client.responses.CCreateWithdrawReceiptResponseV4;
import sk.pelrira.crp.client.responses.CErrorResponse;
import sk.pelrira.crp.client.responses.CGetBalanceResponse;
import sk.pelrira.crp.client.responses.CGetDashboardResponseV2;
import sk.pelrira.crp.client.responses.CGetExchangeRatesResponse;
import sk.pelrira.crp.client.responses.CGetMessageResponse;
import sk.pelrira.crp.client.responses.CGetPairedDevicesListResponse;
import sk.pelrira.crp.client.responses.CGetPaymentTypesResponse;
import sk.pelrira.crp.client.responses.CGetReceiptDataResponseV4;
import sk.pelrira.crp.client.responses.CGetReceiptItemListResponseV4;
import sk.pelrira.crp.client.responses.CGetReportFilesResponse;
import sk.pelrira.crp.client.responses.CLastLocationResponse;
import sk.pelrira.crp.client.responses.CMessageListResponse;
import sk.pelrira.crp.client.responses.CReturnValueResponse;
import sk.pelrira.crp.client.responses.CServiceDataResponse;
import sk.pelrira.crp.client.responses.CSetCrProfileResponse;
import sk.pelrira.crp.client.responses.CSetLanguageResponse;
import sk.pelrira.crp.client.responses.CSetPasswordResponse;
import sk.pelrira.crp.client.responses.CSystemParamsResponse;
import sk.pelrira.crp.client.responses.dto.CReceiptDto;
import sk.pelrira.crp.client.responses.dto.CReportClosureDto;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto;
import sk.pelrira.crp.client.xml.adapter.CJsonDateTimeDeserializer;
import sk.pelrira.crp.client.xml.adapter.CJsonDateTimeSerializer;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.DeviceInfo;

public class CRestAdapter {

    private final IApiCalls api;
    private final OkHttpClient httpClient;
    private final Retrofit retrofit;
    private final ObjectMapper objectMapper;
    /**
     * checksum, token and sessionId start as null, so their headers are left off until a setter
     * gives them a non-empty value.
     */
    private String checksum;
    /**
     * Sent unchanged as the crpOs header on every request.
     */
    private String osName = "Android";
    private String token;
    private String sessionId;


    /**
     * The context supplies the timezone, the Base64 base-URL resource, the selected language and
     * the asset certificates, and the anonymous interceptor keeps context and localeManager for as
     * long as the client lives.
     */
    public CRestAdapter(final Context context, final LocaleManager localeManager) {

        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {

                // Built again for every request, so crpDate is the moment of sending and not the
                // moment the call object was created.
                DateTime dateTime = new DateTime().withZone(DateTimeZone.forID(context.getString(R.string.timezone)));

                Request.Builder builder = chain.request().newBuilder();

                builder.header("Content-Type", "application/json");
                // Sends the instant as epoch milliseconds in decimal text.
                builder.header("crpDate", String.valueOf(dateTime.getMillis()));
                // Sends the name() of whatever language the LocaleManager returns at the time of
                // sending, so a language change applies to the very next request.
                builder.header("lang", localeManager.getSelectedLanguage(context).name());
                builder.header("crpOs", osName);
                builder.header("crpOsVersion", Build.VERSION.RELEASE);
                builder.header("crpDevice", DeviceInfo.getDeviceName());

                // TextUtils.isEmpty treats null and "" the same way, so setting any of these three
                // fields to null or "" drops its header from later requests instead of sending an
                // empty value.
                if (!TextUtils.isEmpty(token)) {
                    builder.header("crpToken", token);
                }

                if (!TextUtils.isEmpty(checksum)) {
                    builder.header("crpChecksum", checksum);
                }

                if (!TextUtils.isEmpty(sessionId)) {
                    builder.header("sessionId", sessionId);
                }

                Request request = builder.build();
                // The rebuilt request goes on down the chain, so later interceptors and the
                // network see these headers.
                return chain.proceed(request);
            }
        };

        // The same mapper serves request bodies, response bodies, toJson and error-body parsing,
        // so a module registered here affects all four.
        objectMapper = new ObjectMapper();
        final SimpleModule module = new SimpleModule();
        module.addDeserializer(DateTime.class, new CJsonDateTimeDeserializer());
        module.addSerializer(DateTime.class, new CJsonDateTimeSerializer());
        objectMapper.registerModule(module);
        // Response fields that the client classes do not declare are ignored instead of failing
        // the whole deserialization.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Connect, read and write each have their own 30-second limit, so a slow response can take
        // longer than 30 seconds in total as long as no single phase stalls that long.
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        // Lets OkHttp silently retry a request after some connection failures, which can resend a
        // POST body.
        clientBuilder.retryOnConnectionFailure(true);
        // Added before the logging interceptor; application interceptors run in the order they
        // were added, so any logging would show the headers set here.
        clientBuilder.addInterceptor(headerInterceptor);

        // Must run before build(), because the socket factory is taken from the builder; if
        // installation fails, the builder keeps OkHttp's default TLS settings.
        installCertificates(context, clientBuilder, "certs");

        // At level NONE the interceptor passes every request and response through without writing
        // anything.
        setLogLevel(clientBuilder, HttpLoggingInterceptor.Level.NONE);

        httpClient = clientBuilder.build();

        // The base URL is Base64-decoded from a string resource; Retrofit rejects a base URL whose
        // path does not end in "/", and the relative endpoint paths below such as "v1/..." are
        // resolved against it.
        retrofit = new Retrofit.Builder()
                .baseUrl(AppUtils.base64Decode(context.getApplicationContext().getString(R.string.ce)))
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .client(httpClient)
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .build();

        // Creates the proxy once, and every later getApi call returns this same instance.
        api = retrofit.create(IApiCalls.class);
    }

    /**
     * Uses Retrofit's registered converter, which is Jackson here, to read the error body as
     * clazz, and returns null when the body is absent or cannot be read.
     */
    private <T> T convertErrorBody(Response<?> response, Class<T> clazz) {
        // An empty annotation array is passed because the converter lookup only needs the target
        // type.
        Converter<ResponseBody, T> converter = retrofit.responseBodyConverter(clazz, new Annotation[0]);

        try {
            if (response.errorBody() != null)
                return converter.convert(response.errorBody());
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /**
     * Loads every file in the given assets folder as an X.509 certificate into an in-memory key
     * store and makes the client trust those certificates alone, instead of the system CA set.
     */
    private void installCertificates(Context context, OkHttpClient.Builder clientBuilder, String certsLocation) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

            // Loading with null creates an empty store; setCertificateEntry throws on a key store
            // that has not been loaded.
            keyStore.load(null, null);

            // Returns the bare file names in the folder, and those names later serve as key-store
            // aliases, so each certificate gets a distinct alias.
            String[] inputFiles = context.getAssets().list(certsLocation);
            if (inputFiles != null) {
                for (String crtPath : inputFiles) {
                    if (crtPath != null) {
                        // Asset paths always use "/", which is what File.separator is on Android.
                        InputStream caInput = context.getAssets().open(certsLocation + File.separator + crtPath);
                        Certificate ca;
                        try {
                            ca = cf.generateCertificate(caInput);
                        } finally {
                            // Closed in finally so that the stream is released even when a file
                            // cannot be parsed as a certificate.
                            caInput.close();
                        }
                        keyStore.setCertificateEntry(crtPath, ca);
                    }
                }
            }

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // The trust manager built from this key store accepts only chains that lead to the
            // loaded asset certificates.
            tmf.init(keyStore);

            final TrustManager[] trustManagers = tmf.getTrustManagers();
            // Only a single X509TrustManager is accepted, because sslSocketFactory needs the one
            // trust manager that matches the factory; any other result throws and ends up in the
            // catch below.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();


            // OkHttp needs the factory and its trust manager together so that it can clean
            // certificate chains with the same trust manager.
            clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
        } catch (Exception ex) {
            Log.e("CRestAdapter", ex.getMessage());
        }
    }

    /**
     * Each call adds another interceptor rather than replacing one, so calling it twice would log
     * twice.
     */
    private void setLogLevel(OkHttpClient.Builder okBuilder, HttpLoggingInterceptor.Level level) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(level);
        okBuilder.addInterceptor(httpLoggingInterceptor);
    }

    /**
     * Returns null instead of throwing when serialization fails, because Jackson's
     * JsonProcessingException extends IOException.
     */
    public <T> String toJson(T value) {
        try {
            return objectMapper.writeValueAsString(value);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns null when the response is null, has no error body, or the body cannot be converted;
     * a RuntimeException from conversion is printed and also ends in null.
     */
    public CErrorResponse parseError(Response response) {
        CErrorResponse error = null;
        try {
            if (response != null && retrofit != null) {
                error = convertErrorBody(response, CErrorResponse.class);
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
        return error;
    }

    /**
     * Closes the idle pooled connections, so the next request opens a fresh connection with a new
     * TLS handshake; connections that are in use stay open.
     */
    public void clearConnectionPool() {
        httpClient.connectionPool().evictAll();
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public IApiCalls getApi() {
        return api;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    /**
     * Read by the interceptor on each send, so calls already in flight keep the token they were
     * sent with.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public interface IApiCalls {

        @POST("v1/pairing/device/cancel")
        Call<CReturnValueResponse> cancelPairing(@Body CCancelPairingRequest request);

        @POST("v1/checked/pairing/device/add")
        Call<CAddPairedDeviceResponse> addDevice(@Body CAddPairedDeviceRequest deviceRequest);

        @POST("v1/pairing/check")
        Call<CReturnValueResponse> checkDevice(@Body CCheckPairingRequest request);

        @POST("v1/security/autentify/vrp")
        Call<CAutentifyVRPResponse> authenticate(@Body CAutentifyRequest request);

        @POST("v1/security/autentify/pin")
        Call<CAutentifyVRPResponse> authenticatePin(@Body CAutentifyPinRequest request);

        /**
         * The token is passed as an explicit header, but when the stored token is non-empty the
         * interceptor's header() call replaces this value with the stored one, because header()
         * overwrites existing values.
         */
        @POST("v1/security/signout")
        Call<CReturnValueResponse> logout(@retrofit2.http.Header("crpToken") String token);

        @GET("v1/pairing/device/list")
        Call<CGetPairedDevicesListResponse> pairedDeviceList();

        @GET("v1/cashregister/balance")
        Call<CGetBalanceResponse> getBalance();

        @GET("v1/message/list")
        Call<CMessageListResponse> getAllMessages();

        /**
         * The id fills the {id} segment; for example 42 gives "v1/message/42".
         */
        @GET("v1/message/{id}")
        Call<CGetMessageResponse> getMessageDetail(@Path("id") long id);

        @POST("v2/request/registration/create")
        Call<CCreateRegistrationRequestResponse> addNewVrp(@Body CCreateRegistrationRequestRequestV1 request);

        @POST("v1/security/setpassword")
        Call<CSetPasswordResponse> setPassword(@Body CSetPasswordRequest request);

        @GET("v1/location/last")
        Call<CLastLocationResponse> getLocation();

        @POST("v1/location/set")
        Call<CReturnValueResponse> setLocation(@Body CSetLocationRequest request);

        @POST("v1/user/language/set")
        Call<CSetLanguageResponse> setUserLanguage(@Body CSetUserLanguageRequest request);

        @GET("v2/user/getdashboard")
        Call<CGetDashboardResponseV2> getDashBoard(@Query("version") Long version);

        /**
         * The request string goes as a URL query parameter, encoded by Retrofit, and not as a
         * body.
         */
        @GET("v1/system/client/init")
        Call<CClientInitResponse> getClientInit(@Query("request") String request);

        @GET("v1/service/getuniqueservicelist")
        Call<CBRWResponse<CServiceDTO>> getUniqueServiceList();

        @GET("v1/service/getservicelist")
        Call<CBRWResponse<CServiceDTO>> getServiceList();

        @POST("v1/service/getservicehistorylist")
        Call<CBRWResponse<CServiceDTO>> getServiceHistoryList(@Body CGetServiceHistoryListRequest request);

        @POST("v1/service/getservicebydatelist")
        Call<CBRWResponse<CServiceDTO>> getServiceByDateList(@Body CGetServiceByDateListRequest request);

        /**
         * Retrofit URL-encodes the code inside the path segment, so characters such as "/" cannot
         * change the path.
         */
        @GET("v1/service/getservicedata/{code}")
        Call<CServiceDataResponse> getServiceData(@Path("code") String code);

        @GET("v1/system/paymenttypes")
        Call<CGetPaymentTypesResponse> getPaymentTypes();

        @GET("v1/service/category/list")
        Call<CCategoryListResponse> getCategoryList();

        /**
         * A POST carrying a filter body, unlike the parameterless GET list endpoints.
         */
        @POST("v1/report/getclosurelist")
        Call<CBRWResponse<CReportClosureDto>> getClosuresList(@Body CClosureListRequest request);

        @GET("v1/report/getfiles/{id}")
        Call<CGetReportFilesResponse> getFiles(@Path("id") long id);

        /**
         * addClosureInterval and addClosureOverview take the same request type and differ only in
         * the endpoint they post to.
         */
        @POST("v1/report/setintervalclosuredata")
        Call<CReturnValueResponse> addClosureInterval(@Body CReportSetClosureDataRequest request);

        @POST("v1/report/setoverviewclosuredata")
        Call<CReturnValueResponse> addClosureOverview(@Body CReportSetClosureDataRequest request);

        /**
         * The list endpoints for receipts, services, closures and VAT all return CBRWResponse,
         * each with its own item DTO.
         */
        @POST("v4/receipt/receiptlist")
        Call<CBRWResponse<CReceiptDto>> getReceiptList(@Body CGetReceiptListRequestV4 request);

        @POST("v4/receipt/create/valid")
        Call<CCreateValidReceiptResponseV4> createReceiptValid(@Body CCreateValidReceiptRequestV4 request);

        @POST("v4/receipt/create/invalid")
        Call<CCreateInvalidReceiptResponseV4> createReceiptInvalid(@Body CCreateInvalidReceiptRequestV4 request);

        @POST("v4/receipt/create/withdraw")
        Call<CCreateWithdrawReceiptResponseV4> createReceiptWithdraw(@Body CCreateWithdrawReceiptRequestV4 request);

        @POST("v4/receipt/create/deposit")
        Call<CCreateDepositReceiptResponseV4> createReceiptDeposit(@Body CCreateDepositReceiptRequestV4 request);

        @POST("v4/receipt/create/invoice")
        Call<CCreateInvoiceReceiptResponseV4> createReceiptInvoice(@Body CCreateInvoiceReceiptRequestV4 request);

        @POST("v1/system/exchangerates")
        Call<CGetExchangeRatesResponse> getExchangerates(@Body CGetExchangeRatesRequest request);

        @POST("v1/system/getparams")
        Call<CSystemParamsResponse> getParams(@Body CGetSystemParamsRequest request);

        @GET("v1/service/color/list")
        Call<CColorListResponse> getColorList();

        @POST("v1/service/addservice")
        Call<CAddServiceResponse> addService(@Body CAddServiceRequest request);

        @POST("v1/service/addservicecorrection")
        Call<CAddServiceResponse> addServiceCorrection(@Body CAddServiceCorrectionRequest request);

        /**
         * The receipt id travels as a query parameter here, while confirmReceiptPrint below puts
         * its id in the path.
         */
        @GET("v4/receipt/getdata")
        Call<CGetReceiptDataResponseV4> getReceipt(
                @Query("id") long id
        );

        @POST("v4/receipt/send")
        Call<CReturnValueResponse> sendReceipt(
                @Body CSendReceiptRequest request
        );

        @POST("v1/receipt/print/confirm/{id}")
        Call<CReturnValueResponse> confirmReceiptPrint(
                @Path("id") long id
        );

        @GET("v1/vat/vatlist")
        Call<CBRWResponse<CVatWithIdDto>> getVatList();

        /**
         * A GET with no parameters that returns the same receipt-data type as getReceipt.
         */
        @GET("v4/receipt/sync")
        Call<CGetReceiptDataResponseV4> retryEKasaSync();

        @POST("v1/service/setservicedata")
        Call<CReturnValueResponse> setServiceData(@Body CSetServiceRequest request);

        @POST("v1/service/setservices")
        Call<CReturnValueResponse> setServices(@Body CSetServicesRequest request);

        @POST("v1/service/category/items/set")
        Call<CReturnValueResponse> setCategoryItems(@Body CSetCategoryItemsRequest request);

        /**
         * Returns the category list, the same type that getCategoryList returns.
         */
        @POST("v1/service/category/set")
        Call<CCategoryListResponse> setCategories(@Body CSetCategoryRequest request);

        @POST("v4/receipt/getreceiptitemlist")
        Call<CGetReceiptItemListResponseV4> getReceiptItemList(
                @Body CGetReceiptItemListRequest request
        );

        @POST("v1/cashregister/setprofile")
        Call<CSetCrProfileResponse> updateCashRegister(@Body CSetCashRegisterProfileRequest request);
    }
}
