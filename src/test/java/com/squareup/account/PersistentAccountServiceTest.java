/*
 * Wires PersistentAccountService to a PersistentAccountStatusService, in-memory login and status
 * caches, a SingleSignOn that records each call, and Retrofit services pointed at a MockWebServer.
 * The status service reads its session token from the same login cache through a method reference,
 * so it sees the token as it stands at each call. Retrofit uses trampoline schedulers, so calls
 * complete on the calling thread.
 */
package com.squareup.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.accountstatus.PersistentAccountStatusService;
import com.squareup.accountstatus.QuietServerPreferences;
import com.squareup.accountstatus.TransitionalAccountStatusResponseCache;
import com.squareup.gson.WireGsonProvider;
import com.squareup.http.Server;
import com.squareup.log.CrashReporter;
import com.squareup.receiving.StandardReceiver;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.server.RetrofitModule;
import com.squareup.server.account.AccountService;
import com.squareup.server.account.CreateBody;
import com.squareup.server.account.CreateResponse;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.Preferences;
import com.squareup.server.account.protos.PreferencesRequest;
import com.squareup.server.account.protos.User;
import com.squareup.server.accountstatus.AccountStatusService;
import com.squareup.singlesignon.ClearSessionReason;
import com.squareup.singlesignon.SingleSignOn;
import com.squareup.util.Clock;
import io.reactivex.Single;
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

/**
 * The session kept by the account service: a successful login keeps its token, shares it through
 * single sign-on and publishes the status; an unsuccessful one clears all three; accounts are
 * created through the server (a mock server on 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class PersistentAccountServiceTest {
  private final MockWebServer server = new MockWebServer();
  /**
   * SingleSignOn calls in order: a token for each set, and a reason for each clear.
   */
  private final List<Object> shared = new ArrayList<>();
  private final MemoryLogInCache logInCache = new MemoryLogInCache();
  private PersistentAccountStatusService statusService;
  private PersistentAccountService service;

  @Before public void setUp() throws Exception {
    // Port 0 lets the server take any free port, and server.url("/") then gives the base URL that
    // Retrofit uses.
    server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    OkHttpClient client = new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build();
    // Trampoline schedulers run subscriptions on the calling thread, so responses arrive before
    // the call returns.
    shadow.retrofit2.Retrofit retrofit = RetrofitModule.INSTANCE.provideUnauthenticatedRetrofit(
        new Server(server.url("/").toString()), client, Schedulers.trampoline(),
        Schedulers.trampoline(), WireGsonProvider.gson(),
        new StandardReceiver(() -> true, () -> { }));
    CrashReporter crashReporter = (CrashReporter) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {CrashReporter.class}, (p, m, a) -> null);
    // Every Clock method answers 0L, so time stands still at zero.
    Clock clock = (Clock) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {Clock.class}, (p, m, a) -> 0L);
    // Passes a constant string supplier, an event sink that drops everything, the memory status
    // cache and the login cache's token getter.
    statusService = new PersistentAccountStatusService(() -> "device-7",
        () -> retrofit.create(AccountStatusService.class), event -> { }, new MemoryStatusCache(),
        crashReporter, clock, logInCache::getSessionToken);
    SingleSignOn singleSignOn = new SingleSignOn() {
      @Override public void setSessionToken(String sessionToken) {
        shared.add(sessionToken);
      }

      @Override public void clearSessionToken(ClearSessionReason reason) {
        shared.add(reason);
      }
    };
    // The account service shares logInCache with the status service, so a token it stores is what
    // the status service then reads.
    service = new PersistentAccountService(() -> retrofit.create(AccountService.class), logInCache,
        statusService, singleSignOn);
    service.init();
  }

  @After public void tearDown() throws Exception {
    server.shutdown();
  }

  @Test public void successfulLoginKeepsAndSharesTheSessionAndAFailedOneClearsIt() {
    service.onLoginResponseReceived("session-1", new AccountStatusResponse.Builder().success(true)
        .user(new User.Builder().token("u-1").build()).build());

    assertEquals("session-1", service.getSessionToken());
    assertEquals("u-1", statusService.getStatus().user.token);

    service.onLoginResponseReceived("session-2",
        new AccountStatusResponse.Builder().success(false).build());

    // Cleared means the empty token and a published status with a null user.
    assertEquals("", service.getSessionToken());
    assertNull(statusService.getStatus().user);
    // Single sign-on got session-1 first, then a clear with reason ClearCache.
    assertEquals("session-1", shared.get(0));
    assertEquals(ClearSessionReason.ClearCache.INSTANCE, shared.get(1));
  }

  @Test public void accountIsCreatedThroughTheServer() throws Exception {
    // One canned JSON reply with success true is queued for the create call.
    server.enqueue(new MockResponse().setBody("{\"success\":true}"));

    SuccessOrFailure<CreateResponse> result = service.create(new CreateBody()).blockingGet();

    // takeRequest waits up to five seconds and returns null if no request came, which would fail
    // here; the path shows which endpoint create used.
    assertEquals("/1.0/account/create", server.takeRequest(5, TimeUnit.SECONDS).getPath());
    assertTrue(result instanceof SuccessOrFailure.HandleSuccess);
  }

  /**
   * A login cache that keeps only the session token in memory. Status responses passed to
   * replaceCache are ignored, the canonical status is always the empty one, and setPreferences
   * throws.
   */
  private static final class MemoryLogInCache implements LogInResponseCache {
    /** No session is the empty token, as in the app's cache. */
    String sessionToken = "";

    @Override public void init(QuietServerPreferences service) {
    }

    @Override public void clearCache() {
      sessionToken = "";
    }

    @Override public void onLoggedIn() {
    }

    @Override public AccountStatusResponse getCanonicalStatus() {
      return AccountStatusService.EMPTY_ACCOUNT_STATUS_RESPONSE;
    }

    @Override public String getSessionToken() {
      return sessionToken;
    }

    @Override public void replaceCache(String sessionToken) {
      this.sessionToken = sessionToken;
    }

    @Override public void replaceCache(String sessionToken, AccountStatusResponse response) {
      this.sessionToken = sessionToken;
    }

    @Override public Single<SuccessOrFailure<Preferences>> setPreferences(
        PreferencesRequest request) {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * A status cache held in one field: get falls back to the empty status when nothing is stored,
   * and clear drops the stored response.
   */
  private static final class MemoryStatusCache implements TransitionalAccountStatusResponseCache {
    AccountStatusResponse response;

    @Override public AccountStatusResponse get() {
      return response == null ? AccountStatusService.EMPTY_ACCOUNT_STATUS_RESPONSE : response;
    }

    @Override public void put(AccountStatusResponse response) {
      this.response = response;
    }

    @Override public void clear() {
      response = null;
    }

    @Override public void onLoggedIn() {
    }

    @Override public void init(QuietServerPreferences quietServerPreferences) {
    }

    @Override public Single<SuccessOrFailure<Preferences>> setPreferences(
        PreferencesRequest preferencesRequest) {
      throw new UnsupportedOperationException();
    }
  }
}
