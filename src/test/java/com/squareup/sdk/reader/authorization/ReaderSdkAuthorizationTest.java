/*
 * Wires a RealAuthorizationManager and a ReaderSdkAuthenticator to real Retrofit services aimed at
 * a local MockWebServer. Trampoline schedulers make the calls run synchronously. Small proxies
 * stand for the legacy authenticator, features, clock, UUIDs and analytics. The authenticator
 * proxy keeps the account status given to loggedIn in a field that also feeds
 * AccountStatusSettings. In these tests each authorize call adds one result to the results list,
 * in call order, and mock responses are queued before the calls that use them.
 */
package com.squareup.sdk.reader.authorization;

import com.squareup.account.LegacyAuthenticator;
import com.squareup.analytics.Analytics;
import com.squareup.gson.WireGsonProvider;
import com.squareup.http.Server;
import com.squareup.log.UUIDGenerator;
import com.squareup.protos.oauth.v1.RedeemMobileAuthorizationCodeRequest;
import com.squareup.protos.oauth.v1.RedeemMobileAuthorizationCodeResponse;
import com.squareup.receiving.StandardReceiver;
import com.squareup.sdk.reader.ClientIdProvider;
import com.squareup.sdk.reader.checkout.CurrencyCode;
import com.squareup.sdk.reader.core.Result;
import com.squareup.sdk.reader.core.ResultError;
import com.squareup.server.RetrofitModule;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.accountstatus.AccountStatusService;
import com.squareup.server.sdk.ReaderSdkAuthorizationService;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Clock;
import com.squareup.util.Res;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shadow.okhttp3.OkHttpClient;
import shadow.okhttp3.mockwebserver.MockResponse;
import shadow.okhttp3.mockwebserver.MockWebServer;
import shadow.okhttp3.mockwebserver.RecordedRequest;
import shadow.okio.Buffer;
import shadow.retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The reader SDK redeems a mobile authorization code at the server (a mock on 127.0.0.1). */
@RunWith(RobolectricTestRunner.class)
public class ReaderSdkAuthorizationTest {
  /**
   * Account status JSON with a %s slot for use_paysdk, filled with true for a supported account
   * and false for one that is not; transaction_max_cents becomes the location's maximum card
   * payment amount.
   */
  private static final String STATUS = "{\"success\":true,"
      + "\"user\":{\"token\":\"loc-1\",\"name\":\"Cab 7\",\"locale\":{\"currency_codes\":[\"USD\"]}},"
      + "\"limits\":{\"transaction_min_cents\":100,\"transaction_max_cents\":5000000},"
      + "\"features\":{\"payment_cards\":true,\"devplatmobile\":{\"use_paysdk\":%s}}}";

  private final MockWebServer server = new MockWebServer();
  private AccountStatusResponse loggedIn;
  private final List<Result<Location, ResultError<AuthorizeErrorCode>>> results = new ArrayList<>();
  private AuthorizationManager manager;

  @Before public void setUp() throws Exception {
    // Binds to loopback on port 0, which picks any free port; server.url then gives the base URL
    // handed to Retrofit.
    server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    // Accepts every thread, so thread checks pass on the test thread.
    ThreadEnforcer anyThread = () -> true;
    // Trampoline schedulers run the calls on the calling thread, so authorize has delivered its
    // result before it returns and the tests read results without waiting.
    Retrofit retrofit = RetrofitModule.INSTANCE.provideUnauthenticatedRetrofit(
        new Server(server.url("/").toString()),
        new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build(),
        Schedulers.trampoline(), Schedulers.trampoline(), WireGsonProvider.gson(),
        new StandardReceiver(anyThread, () -> { }));
    // isLoggedIn reports whether a status is stored, and loggedIn stores its second argument; any
    // other method returns null.
    LegacyAuthenticator authenticator = proxy(LegacyAuthenticator.class, (method, args) -> {
      switch (method) {
        case "isLoggedIn": return loggedIn != null;
        case "loggedIn": loggedIn = (AccountStatusResponse) args[1]; return null;
        default: return null;
      }
    });
    Features features = proxy(Features.class, (method, args) -> false);
    // The status supplier reads the same loggedIn field, so the settings see whatever the
    // authenticator last stored.
    AccountStatusSettings settings = new AccountStatusSettings(null, () -> loggedIn,
        () -> Locale.US, features, false, null);
    ReaderSdkAuthenticator readerSdkAuthenticator = new ReaderSdkAuthenticator(authenticator,
        new Res.RealRes(RuntimeEnvironment.getApplication().getResources()),
        retrofit.create(AccountStatusService.class), proxy(UUIDGenerator.class, (m, a) -> "uuid"),
        proxy(Clock.class, (m, a) -> 0L), proxy(Analytics.class, (m, a) -> null),
        new ClientIdProvider(), retrofit.create(ReaderSdkAuthorizationService.class), settings);
    manager = new RealAuthorizationManager(readerSdkAuthenticator, authenticator, null,
        new Res.RealRes(RuntimeEnvironment.getApplication().getResources()), null, null,
        anyThread);
    // Results are appended in the order callbacks fire, which is the order the tests index them
    // in.
    manager.addAuthorizeCallback(results::add);
  }

  @After public void tearDown() throws Exception {
    server.shutdown();
  }

  @Test public void codeIsRedeemedAndTheAccountStatusGivesTheLocation() throws Exception {
    server.enqueue(redeemed("tok-9"));
    // Two responses are queued in order: first the redeem answer, then the account status with
    // use_paysdk true.
    server.enqueue(new MockResponse().setBody(String.format(STATUS, "true")));

    manager.authorize("code-1");

    RecordedRequest redeem = server.takeRequest(5, TimeUnit.SECONDS);
    // The first request is the redeem call, whose body is the Wire-encoded request that holds the
    // code.
    assertEquals("/mobile/authorization-code/redeem", redeem.getPath());
    assertEquals("code-1", RedeemMobileAuthorizationCodeRequest.ADAPTER.decode(
        redeem.getBody().readByteArray()).authorization_code);
    RecordedRequest status = server.takeRequest(5, TimeUnit.SECONDS);
    // The account status request carries the session token from the redeem response in its
    // Authorization header.
    assertTrue(status.getHeader("Authorization").endsWith("tok-9"));
    Location location = results.get(0).getSuccessValue();
    assertEquals("loc-1", location.getLocationId());
    assertEquals(CurrencyCode.USD, location.getCurrencyCode());
    assertTrue(location.isCardProcessingActivated());
    // 5000000 is the transaction_max_cents value from STATUS.
    assertEquals(5000000L, location.getMaximumCardPaymentAmountMoney().getAmount());
  }

  @Test public void refusedCodesAndAccountsEndInErrors() {
    // An empty code gets EMPTY_CODE, and no response is queued for it.
    manager.authorize("");
    // Each response is queued just before the call it answers: 404 gives INVALID_CODE and 410
    // gives EXPIRED_CODE.
    server.enqueue(new MockResponse().setResponseCode(404));
    manager.authorize("unknown");
    server.enqueue(new MockResponse().setResponseCode(410));
    manager.authorize("old");
    server.enqueue(redeemed("tok-9"));
    server.enqueue(new MockResponse().setBody(String.format(STATUS, "false")));
    // The redeem succeeds, but the status has use_paysdk false, so the result is
    // ACCOUNT_NOT_SUPPORTED with the code USAGE_ERROR.
    manager.authorize("no-sdk");

    assertEquals("EMPTY_CODE", results.get(0).getError().getDebugCode());
    assertEquals("INVALID_CODE", results.get(1).getError().getDebugCode());
    assertEquals("EXPIRED_CODE", results.get(2).getError().getDebugCode());
    ResultError<AuthorizeErrorCode> notSupported = results.get(3).getError();
    assertEquals("ACCOUNT_NOT_SUPPORTED", notSupported.getDebugCode());
    assertEquals(AuthorizeErrorCode.USAGE_ERROR, notSupported.getCode());
    // No status was stored for the unsupported account, and authorization is no longer in progress
    // after the last call.
    assertNull(loggedIn);
    assertFalse(manager.getAuthorizationState().isAuthorizationInProgress());
  }

  /**
   * The default MockResponse status is 200; the body is the Wire-encoded redeem response holding
   * the given session token.
   */
  private static MockResponse redeemed(String sessionToken) {
    return new MockResponse().setBody(new Buffer().write(RedeemMobileAuthorizationCodeResponse.ADAPTER
        .encode(new RedeemMobileAuthorizationCodeResponse(sessionToken, null))));
  }

  /**
   * Given the called method's name and arguments; whatever it returns is what the proxy returns.
   */
  private interface Answer {
    Object answer(String method, Object[] args);
  }

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, Answer answer) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> answer.answer(method.getName(), args));
  }
}
