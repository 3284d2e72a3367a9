/*
 * Checks that the repository from Injector sends its requests to the base URL in the system
 * property vybe.base.url, and that it adds the auth and device headers. Before each test the
 * session is initialised and the token "token-42" is written to the "vybeApp" preferences. Each
 * local server started by a test records the method, path and headers into shared lists, and
 * answers with JSON holding status true and its tag as msg. After each test the property is
 * cleared and every server is stopped.
 */
package com.calravex.app.vybe.injector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.calravex.app.vybe.shared.base.BaseResponse;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InjectorTest {
    private static final String PATH = "/vybe/api/auth-check/";

    /**
     * These lists are filled by the server handlers in request order, so index 0 holds the first
     * request.
     */
    private final List<HttpServer> servers = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private final List<Headers> headers = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SessionManager.init(app);
        // commit() writes at once, so the token is stored before any request is built.
        app.getSharedPreferences("vybeApp", Context.MODE_PRIVATE).edit()
                .putString("userAccessToken", "token-42").commit();
    }

    @After
    public void tearDown() {
        // Cleared so that no later test reads a URL pointing at a stopped server.
        System.clearProperty("vybe.base.url");
        for (HttpServer server : servers) server.stop(0);
    }

    /** Starts a server on 127.0.0.1 that records each request and answers with its tag. */
    private String startServer(String tag) throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each entry reads like "a POST /vybe/api/auth-check/lastseen".
            paths.add(tag + " " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            headers.add(exchange.getRequestHeaders());
            byte[] body = ("{\"status\":true,\"msg\":\"" + tag + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The body is known in full, so its exact length is sent as the content length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        servers.add(server);
        // The URL ends with PATH, so endpoint names are appended to it: lastseen becomes PATH plus
        // "lastseen".
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    @Test
    public void remoteStoreRequestReachesTheServerWithInterceptorHeaders() throws Exception {
        System.setProperty("vybe.base.url", startServer("a"));

        // blockingGet waits on the test thread for the single response.
        BaseResponse response = Injector.provideRemoteAppRepository().setUserLastSeen().blockingGet();

        assertTrue(response.getStatus());
        assertEquals("a POST " + PATH + "lastseen", paths.get(0));
        Headers sent = headers.get(0);
        assertEquals("Bearer token-42", sent.getFirst("Authorization"));
        assertEquals("ANDROID", sent.getFirst("PhoneType"));
        // The expected version header is "148".
        assertEquals("148", sent.getFirst("VersionNumber"));
        assertTrue(sent.containsKey("PhoneModel"));
    }

}
