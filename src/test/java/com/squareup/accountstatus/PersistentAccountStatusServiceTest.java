/*
 * Tests the account status service against a local mock web server, using a real Retrofit client
 * whose trampoline schedulers keep every call on the test thread. Proxies stand in for the crash
 * reporter, recording each user identifier it is given, and for the clock, which answers 400 to
 * every call. Each test builds a fresh service whose status cache is one in-memory field, so a
 * test can read back exactly what the service stored. Fetched statuses are checked in the
 * callback, the cache, the published stream and the server-time offset. A failed status must empty
 * the cache, a quiet preference save must merge into the cached status, and setPreferences before
 * init must throw.
 */
package com.squareup.accountstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.squareup.gson.WireGsonProvider;
import com.squareup.http.Server;
import com.squareup.log.CrashReporter;
import com.squareup.receiving.StandardReceiver;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.server.RetrofitModule;
import com.squareup.server.SquareCallback;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.Preferences;
import com.squareup.server.account.protos.PreferencesRequest;
import com.squareup.server.account.protos.User;
import com.squareup.server.accountstatus.AccountStatusService;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Clock;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shadow.okhttp3.OkHttpClient;
import shadow.okhttp3.mockwebserver.MockResponse;
import shadow.okhttp3.mockwebserver.MockWebServer;
import shadow.okhttp3.mockwebserver.RecordedRequest;

/**
 * The account status service fetches the status from the server (here a mock server on
 * 127.0.0.1), keeps it in its cache, publishes it and saves preferences through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PersistentAccountStatusServiceTest {
  /**
   * Started fresh in setUp and shut down in tearDown; each test enqueues the exact body its single
   * request should get.
   */
  private final MockWebServer server = new MockWebServer();
  private final List<String> userIds = new ArrayList<>();
  private final List<Object> events = new ArrayList<>();
  private final MemoryCache cache = new MemoryCache();
  private PersistentAccountStatusService service;

  @Before public void setUp() throws Exception {
    // Port 0 lets the system pick a free port on the loopback address; server.url("/") below
    // carries that port into the base URL.
    server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    OkHttpClient client = new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build();
    // An always-true enforcer, so thread checks in the receiver pass on the test thread.
    ThreadEnforcer anyThread = () -> true;
    // Trampoline schedulers run each call on the calling thread, which is why the tests can assert
    // on callbacks, the cache and blocking reads as soon as the call returns.
    AccountStatusService accountStatusService = RetrofitModule.INSTANCE
        .provideUnauthenticatedRetrofit(new Server(server.url("/").toString()), client,
            Schedulers.trampoline(), Schedulers.trampoline(), WireGsonProvider.gson(),
            new StandardReceiver(anyThread, () -> { }))
        .create(AccountStatusService.class);
    // Every call answers null; only setUserIdentifier is recorded, in call order, so
    // userIds.get(0) is the first identifier set and get(1) the next.
    CrashReporter crashReporter = (CrashReporter) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {CrashReporter.class}, (proxy, method, args) -> {
          if (method.getName().equals("setUserIdentifier")) userIds.add((String) args[0]);
          return null;
        });
    // Every method of this clock returns 400, so any elapsed-time read inside the service sees 400
    // ms.
    Clock clock = (Clock) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {Clock.class}, (proxy, method, args) -> 400L);
    // The first supplier gives the device id, and the last gives the session token that ends the
    // Authorization header; events::add collects everything the service publishes.
    service = new PersistentAccountStatusService(() -> "device-7", () -> accountStatusService,
        events::add, cache, crashReporter, clock, () -> "session-1");
  }

  @After public void tearDown() throws Exception {
    server.shutdown();
  }

  @Test public void statusFromServerIsCachedPublishedAndCalledBack() throws Exception {
    service.init();
    // After init the device id is the first user identifier, set before any status is known.
    assertEquals("device-7", userIds.get(0));
    // A server_time of 00:16:40 after the epoch is 1000 s, which is the 1,000,000 ms used in the
    // last assertion.
    server.enqueue(new MockResponse().setBody("{\"success\":true,"
        + "\"server_time\":\"1970-01-01T00:16:40Z\",\"user\":{\"token\":\"u-1\",\"id\":\"9\"}}"));
    List<AccountStatusResponse> called = new ArrayList<>();

    service.status(new RecordingCallback(called));

    // Waits up to five seconds for the request; its path and header show which endpoint and which
    // token the service used.
    RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
    assertEquals("/1.0/account/status", request.getPath());
    assertTrue(request.getHeader("Authorization").endsWith("session-1"));
    assertEquals("u-1", called.get(0).user.token);
    // assertSame demands that the published status be the very object stored in the cache, not an
    // equal copy.
    assertSame(cache.get(), service.accountStatusResponse().blockingFirst());
    assertEquals("u-1", service.getStatus().user.token);
    // Once a status with a user arrives, that user's token replaces the device id as the
    // identifier.
    assertEquals("u-1", userIds.get(1));
    // Server time 1,000,000 ms less the elapsed realtime of 400 ms.
    assertEquals(Long.valueOf(999_600L), service.serverTimeMinusElapsedRealtime().blockingFirst());
  }

  @Test public void unsuccessfulStatusClearsTheCache() {
    service.init();
    // Seeds the cache with a successful login status, so the failing status below has something to
    // clear.
    service.onLoginResponseReceived(new AccountStatusResponse.Builder().success(true)
        .user(new User.Builder().token("u-1").build()).build());
    server.enqueue(new MockResponse().setBody("{\"success\":false}"));

    service.status(new RecordingCallback(new ArrayList<>()));

    // The field is read directly rather than through get(), which would hide a cleared cache
    // behind the empty status.
    assertNull(cache.response);
    // The sink received at least two publications across the login and the failed fetch; the exact
    // count is not pinned.
    assertTrue(events.size() >= 2);
  }

  @Test public void preferencesSavedQuietlyReplaceOnlyThePreferences() throws Exception {
    // There is no init here, so the quiet save works on a status seeded only by the login
    // response.
    service.onLoginResponseReceived(new AccountStatusResponse.Builder().success(true)
        .user(new User.Builder().token("u-1").build()).build());
    // The server answers with preference fields only; the test then checks that they merge into
    // the cached status.
    server.enqueue(new MockResponse().setBody("{\"success\":true,\"tipping_enabled\":true}"));

    SuccessOrFailure<Preferences> result = service.setPreferencesQuietly(
        new PreferencesRequest.Builder().tipping_enabled(true).build()).blockingGet();

    RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
    assertEquals("/1.0/account/status/preferences", request.getPath());
    assertTrue(request.getBody().readUtf8().contains("\"tipping_enabled\":true"));
    assertTrue(result.getOkayResponse().tipping_enabled);
    // The new preference is in the service's status, and the next line shows that the user token
    // from the login response survives.
    assertTrue(service.getStatus().preferences.tipping_enabled);
    assertEquals("u-1", service.getStatus().user.token);
  }

  /**
   * Without init, the service refuses setPreferences with an IllegalStateException.
   */
  @Test(expected = IllegalStateException.class)
  public void setPreferencesBeforeInitFails() {
    service.setPreferences(new PreferencesRequest.Builder().build());
  }

  /**
   * Only successful responses are recorded and the error callbacks do nothing, so any failure
   * leaves the list empty and a test's get(0) throws.
   */
  private static final class RecordingCallback extends SquareCallback<AccountStatusResponse> {
    private final List<AccountStatusResponse> called;

    RecordingCallback(List<AccountStatusResponse> called) {
      this.called = called;
    }

    @Override public void call(AccountStatusResponse instance) {
      called.add(instance);
    }

    @Override public void clientError(AccountStatusResponse status, int statusCode) {
    }

    @Override public void serverError(int status) {
    }

    @Override public void networkError() {
    }

    @Override public void sessionExpired() {
    }
  }

  /** Keeps the status in memory; the empty status stands while none is kept. */
  private static final class MemoryCache implements TransitionalAccountStatusResponseCache {
    /**
     * Null means nothing is kept; the field is package-visible so tests can tell a cleared cache
     * from one holding the empty status.
     */
    AccountStatusResponse response;

    @Override public AccountStatusResponse get() {
      // Falls back to the shared empty status, so get() never returns null.
      return response == null ? AccountStatusService.EMPTY_ACCOUNT_STATUS_RESPONSE : response;
    }

    @Override public void put(AccountStatusResponse response) {
      this.response = response;
    }

    @Override public void clear() {
      response = null;
    }

    /**
     * The login and init hooks are no-ops, since this cache only holds the one response.
     */
    @Override public void onLoggedIn() {
    }

    @Override public void init(QuietServerPreferences quietServerPreferences) {
    }

    @Override public io.reactivex.Single<SuccessOrFailure<Preferences>> setPreferences(
        PreferencesRequest preferencesRequest) {
      // Throws if reached, so preference saves in these tests must not go through the cache's own
      // setPreferences.
      throw new UnsupportedOperationException();
    }
  }
}
