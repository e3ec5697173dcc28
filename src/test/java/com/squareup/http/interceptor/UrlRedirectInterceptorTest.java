/*
 * Sends real requests through an OkHttpClient that carries UrlRedirectInterceptor to a JDK
 * HttpServer, and records the Host and path that each request arrives with. The selector, the
 * redirect flag and the base url are fields, which the tests change between calls. client() builds
 * a fresh interceptor that reads them, so each change takes effect on the next get. A custom Dns
 * decides which hosts exist, which lets the unknown-host path run without real name lookups.
 */
package com.squareup.http.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.http.RedirectUrlSelector;
import com.squareup.http.Server;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import shadow.okhttp3.HttpUrl;
import shadow.okhttp3.OkHttpClient;
import shadow.okhttp3.Request;
import shadow.okhttp3.Response;

/**
 * Requests to the app's server go to the base url that the selector picks (its scheme and host;
 * port, path and query stay), while redirecting is on; a host that can't be found is reported.
 * Host names resolve on this machine only: "server.test" and "backup.test" to 127.0.0.1.
 */
public class UrlRedirectInterceptorTest {
  /**
   * The JDK's built-in HTTP server plays the backend and answers 200 "ok" to any path.
   */
  private HttpServer server;
  private int port;
  /**
   * This list is synchronized because the handler runs on the server's thread, not the test's.
   */
  private final List<String> seen = Collections.synchronizedList(new ArrayList<>());
  /**
   * Collects each url that the interceptor reports through onUnknownHostError.
   */
  private final List<HttpUrl> unknownHosts = new ArrayList<>();
  /**
   * Read through the lambda on every request, so flipping it mid-test changes how the next call is
   * routed.
   */
  private boolean redirectEnabled = true;
  private HttpUrl baseUrl;

  @Before public void setUp() throws Exception {
    // Both 0s ask for defaults: a free port, and the system's backlog.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      // Each entry looks like "backup.test:PORT/1.0/account/status?x=1", with the Host header
      // first, then the path and query.
      seen.add(exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI());
      byte[] ok = "ok".getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, ok.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(ok);
      }
    });
    server.start();
    // The port is known only after binding, and it is built into every test url.
    port = server.getAddress().getPort();
  }

  @After public void tearDown() {
    // Stopping with 0 closes the server at once, without waiting for exchanges to finish.
    server.stop(0);
  }

  private OkHttpClient client() {
    RedirectUrlSelector selector = new RedirectUrlSelector() {
      @Override public HttpUrl getBaseUrl() {
        return baseUrl;
      }

      @Override public void onUnknownHostError(HttpUrl url) {
        unknownHosts.add(url);
      }
    };
    // The app's server is "server.test" on the test port. Requests to that host are the ones the
    // interceptor may rewrite.
    UrlRedirectInterceptor interceptor = new UrlRedirectInterceptor(
        new Server("http://server.test:" + port + "/"), selector, () -> redirectEnabled);
    return new OkHttpClient.Builder()
        .addInterceptor(interceptor)
        .dns(host -> {
          if (host.endsWith("server.test") || host.equals("backup.test")) {
            return Collections.singletonList(InetAddress.getByName("127.0.0.1"));
          }
          throw new UnknownHostException(host);
        })
        .build();
  }

  private void get(String url) throws Exception {
    // try-with-resources closes each response so its connection is released.
    try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
      assertEquals(200, response.code());
    }
  }

  @Test public void serverRequestsGoToTheSelectedHostWhileRedirectingIsOn() throws Exception {
    // The selector now answers backup.test, so requests to server.test should be rewritten.
    baseUrl = HttpUrl.get("http://backup.test/");

    get("http://server.test:" + port + "/1.0/account/status?x=1");
    get("http://api.server.test:" + port + "/other");
    // The first two calls ran with redirecting on; the next one must go out unchanged.
    redirectEnabled = false;
    get("http://server.test:" + port + "/1.0/ping");

    // The host was swapped but the port, path and query "?x=1" stayed, as the class comment
    // describes.
    assertEquals("backup.test:" + port + "/1.0/account/status?x=1", seen.get(0));
    // api.server.test is not the server's host, so it is left alone even though it resolves.
    assertEquals("api.server.test:" + port + "/other", seen.get(1));
    assertEquals("server.test:" + port + "/1.0/ping", seen.get(2));
  }

  @Test public void anUnknownRedirectHostIsReportedAndStillFails() throws Exception {
    // gone.test is not known to the test Dns, so the rewritten request cannot resolve.
    baseUrl = HttpUrl.get("http://gone.test/");
    try {
      get("http://server.test:" + port + "/1.0/ping");
      fail("expected UnknownHostException");
    } catch (UnknownHostException expected) {
    }
    // With redirecting off, elsewhere.test also fails to resolve, but nothing is reported for it.
    redirectEnabled = false;
    try {
      get("http://elsewhere.test:" + port + "/1.0/ping");
      fail("expected UnknownHostException");
    } catch (UnknownHostException expected) {
    }

    assertEquals(1, unknownHosts.size());
    // The reported url is the rewritten one, and it keeps the original port and path.
    assertEquals("http://gone.test:" + port + "/1.0/ping", unknownHosts.get(0).toString());
    // Neither failed request ever reached the server.
    assertTrue(seen.isEmpty());
  }
}
