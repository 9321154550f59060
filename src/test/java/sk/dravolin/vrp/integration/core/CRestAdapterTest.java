package sk.dravolin.vrp.integration.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.danlew.android.joda.JodaTimeAndroid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.pelrira.crp.client.responses.CClientInitResponse;

/** The REST client reaches the address of R.string.ce and sends the eKasa headers, the token and session once set. */
@RunWith(RobolectricTestRunner.class)
public class CRestAdapterTest {

    private final List<Headers> received = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // the port of R.string.ce, the address the app calls
        String ce = new String(java.util.Base64.getMimeDecoder().decode(
                RuntimeEnvironment.getApplication().getString(sk.dravolin.vrp.R.string.ce)), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("localhost", java.net.URI.create(ce.trim()).getPort()), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestHeaders());
            paths.add(exchange.getRequestURI().toString());
            byte[] body = "{\"returnValue\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void headersCarryTokenAndSessionOnceSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JodaTimeAndroid.init(app);
        CRestAdapter adapter = new CRestAdapter(app, new LocaleManager());

        Response<CClientInitResponse> first = adapter.getApi().getClientInit("1.0").execute();
        assertEquals(Integer.valueOf(1), first.body().getReturnValue());
        assertEquals("/v1/system/client/init?request=1.0", paths.get(0));
        Headers headers = received.get(0);
        assertEquals("Android", headers.getFirst("crpOs"));
        assertEquals("SK", headers.getFirst("lang"));
        assertTrue(Long.parseLong(headers.getFirst("crpDate")) > 0);
        assertFalse(headers.containsKey("crpToken"));
        assertFalse(headers.containsKey("sessionId"));

        adapter.setToken("token-1");
        adapter.setSessionId("session-1");
        adapter.getApi().getClientInit("1.0").execute();
        assertEquals("token-1", received.get(1).getFirst("crpToken"));
        assertEquals("session-1", received.get(1).getFirst("sessionId"));
    }
}
