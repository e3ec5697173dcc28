/*
 * Checks the client that HttpClientBuilder configures, plus the User-Agent text from
 * UserAgentBuilder, by exercising them for real. The client's trust manager is compared against
 * the certificates read straight from the bundled truststore file. A MockWebServer records what
 * actually goes over the wire, and the gzip interceptor's output is inflated again to compare it
 * with the original. Each test builds its own client or builder, so no test depends on another.
 */
package com.squareup.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import com.squareup.http.interceptor.GzipRequestInterceptor;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shadow.okhttp3.MediaType;
import shadow.okhttp3.OkHttpClient;
import shadow.okhttp3.Request;
import shadow.okhttp3.RequestBody;
import shadow.okhttp3.mockwebserver.MockResponse;
import shadow.okhttp3.mockwebserver.MockWebServer;
import shadow.okhttp3.mockwebserver.RecordedRequest;
import shadow.okio.Buffer;
import shadow.okio.GzipSource;
import shadow.okio.Okio;

/**
 * The app's HTTP client: it trusts the certificate authorities of the bundled truststore (the
 * JDK's CA certificates) and no others, its interceptors gzip request bodies, and the User-Agent
 * names what is known of the app and leaves the rest out. Servers run on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientBuilderTest {
  /** A self-signed certificate for "localhost", made with keytool; no authority signed it. */
  private static final String SELF_SIGNED = "-----BEGIN CERTIFICATE-----\n"
      + "MIIBQjCB6KADAgECAgkAgGmARgPcZJMwCgYIKoZIzj0EAwIwFDESMBAGA1UEAxMJ\n"
      + "bG9jYWxob3N0MCAXDTI2MTIxNDE2MDI1OFoYDzIxMjYxMTIwMTYwMjU4WjAUMRIw\n"
      + "EAYDVQQDEwlsb2NhbGhvc3QwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAATZ6cNH\n"
      + "RkjxgtYfkhln7QKpBDpldRoCwYaRbOJa+p9W4h8NTERGD5VyHN55TISZWukl5K+C\n"
      + "LezSD2Kj+mb7nYsaoyEwHzAdBgNVHQ4EFgQUkH+r2C9oqbS4uBqX0ERMU+m3Mcww\n"
      + "CgYIKoZIzj0EAwIDSQAwRgIhAL/g4OmEnv3LDTM79bJRtBICaMCu3IQ/gZVV2zex\n"
      + "9j+gAiEAg6Yr2QH30PJjxOxuMif0fRYLcKMI8VRwvrcjexAd6Jk=\n"
      + "-----END CERTIFICATE-----\n";

  /**
   * Robolectric's application stands in for the Android context that createOkHttpClient takes.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  @Test public void trustsTheBundledAuthoritiesOnly() throws Exception {
    // With an empty interceptor set, only what the builder itself configures is tested here.
    OkHttpClient client = HttpClientBuilder.createOkHttpClient(app,
        Collections.emptySet()).build();

    // Comparing sets ignores the order of getAcceptedIssuers, so the test fails only on a missing
    // or extra authority.
    Set<X509Certificate> trusted = new HashSet<>();
    Collections.addAll(trusted, client.x509TrustManager().getAcceptedIssuers());
    assertEquals(bundledAuthorities(), trusted);

    // The PEM text is parsed from its ASCII bytes into a certificate object to use as a one-link
    // server chain.
    X509Certificate selfSigned = (X509Certificate) CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(SELF_SIGNED.getBytes(StandardCharsets.US_ASCII)));
    try {
      // The chain holds only the self-signed leaf, so no accepted issuer signed it and
      // checkServerTrusted has to throw CertificateException.
      client.x509TrustManager().checkServerTrusted(new X509Certificate[] {selfSigned}, "ECDHE_ECDSA");
      fail("a certificate no bundled authority signed is trusted");
    } catch (CertificateException expected) {
    }
    // Timeouts are read back in milliseconds: 15 seconds to connect and 20 seconds to read.
    assertEquals(15_000, client.connectTimeoutMillis());
    assertEquals(20_000, client.readTimeoutMillis());
  }

  @Test public void requestBodiesGoGzipped() throws Exception {
    // The gzip interceptor goes in through the same set parameter that the first test leaves
    // empty.
    Set<shadow.okhttp3.Interceptor> interceptors = new HashSet<>();
    interceptors.add(new GzipRequestInterceptor());
    OkHttpClient client = HttpClientBuilder.createOkHttpClient(app, interceptors).build();
    try (MockWebServer server = new MockWebServer()) {
      // One canned response is queued for each of the two calls below, and MockWebServer serves
      // them in queue order.
      server.enqueue(new MockResponse().setBody("ok"));
      server.enqueue(new MockResponse().setBody("ok"));
      // Port 0 lets the system pick a free port, and the server listens on loopback only.
      server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);

      // The response is closed at once because only the recorded request matters.
      client.newCall(new Request.Builder().url(server.url("/1.0/upload"))
          .post(RequestBody.create("{\"amount\":1250}", MediaType.get("application/json")))
          .build()).execute().close();
      // takeRequest waits up to five seconds for the request the server received.
      RecordedRequest post = server.takeRequest(5, TimeUnit.SECONDS);
      assertEquals("gzip", post.getHeader("Content-Encoding"));
      // OkHttp appends "; charset=utf-8" to a string body's media type, and gzipping must keep
      // that Content-Type.
      assertEquals("application/json; charset=utf-8", post.getHeader("Content-Type"));
      // Inflating the recorded body through GzipSource must give back the exact JSON, which proves
      // it was compressed rather than only labelled.
      Buffer plain = new Buffer();
      plain.writeAll(new GzipSource(post.getBody()));
      assertEquals("{\"amount\":1250}", plain.readUtf8());

      // A GET has no body to compress, so no Content-Encoding header may be added.
      client.newCall(new Request.Builder().url(server.url("/1.0/status")).build()).execute().close();
      assertNull(server.takeRequest(5, TimeUnit.SECONDS).getHeader("Content-Encoding"));
    }
  }

  @Test public void userAgentLeavesOutWhatIsNotKnown() {
    // Traced: the id and product version give "Register/1.4", the parentheses hold the device
    // information and the locale (Locale.US prints as en_US), and each remaining field adds its
    // own "Name/value" part.
    assertEquals("Register/1.4 (Android 14; Pixel; en_US) Version/5.30 Build/abc123"
            + " ReaderSDK/bin-7 Environment/flutter",
        new UserAgentBuilder().userAgentId("Register").productVersionName("1.4")
            .deviceInformation("Android 14; Pixel").posSdkVersionName("5.30").buildSha("abc123")
            .readerSdkBucketBinId("bin-7").environment("flutter").build(Locale.US));
    // Only the id, POS SDK version and device information are set, so "/1.4", Build, ReaderSDK and
    // Environment all drop out.
    String bare = new UserAgentBuilder().userAgentId("Register").posSdkVersionName("5.30")
        .deviceInformation("Android 14; Pixel \u00e9").build(Locale.FRANCE);
    // The non-ASCII é in the device information comes out as "?", and Locale.FRANCE prints as
    // fr_FR.
    assertEquals("Register (Android 14; Pixel ?; fr_FR) Version/5.30", bare);
    // With nothing set, unset fields must not turn into the text "null".
    assertFalse(new UserAgentBuilder().build(Locale.US).contains("null"));
  }

  /** The authorities of the bundled truststore (the JDK's of the day it was made). */
  private static Set<X509Certificate> bundledAuthorities() throws Exception {
    // The bundled truststore is read as a JKS keystore.
    KeyStore cacerts = KeyStore.getInstance("JKS");
    // The path is relative to the working directory, so the test has to run from the module root.
    File file = new File("src/main/res/raw/truststore");
    try (InputStream in = new FileInputStream(file)) {
      // A null password loads the entries without checking the keystore's integrity.
      cacerts.load(in, null);
    }
    Set<X509Certificate> certificates = new HashSet<>();
    // Every alias is added, so the expected set is the whole truststore.
    for (String alias : Collections.list(cacerts.aliases())) {
      certificates.add((X509Certificate) cacerts.getCertificate(alias));
    }
    return certificates;
  }
}
