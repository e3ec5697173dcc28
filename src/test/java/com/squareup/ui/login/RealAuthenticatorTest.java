/*
 * Signs in through a real authenticator workflow against a local mock HTTP server that answers
 * with protocol-buffer login responses. setUp builds a Retrofit sign-in service aimed at the
 * server's URL and wraps it in an endpoint. It then builds the authenticator with stub
 * collaborators and launches the workflow in a coroutine scope that runs on the main-thread
 * executor. Every rendering and output lands in a blocking queue, and the tests read those queues
 * through await. await must idle the Robolectric main looper, because the workflow, the service
 * callbacks and the collectors are all posted to it. tearDown cancels the scope before shutting
 * the server down.
 */
package com.squareup.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import com.squareup.badbus.BadBus;
import com.squareup.gson.WireGsonProvider;
import com.squareup.http.Server;
import com.squareup.protos.register.api.LoginRequest;
import com.squareup.protos.register.api.LoginResponse;
import com.squareup.protos.register.api.Unit;
import com.squareup.receiving.FailureMessageFactory;
import com.squareup.receiving.StandardReceiver;
import com.squareup.server.RetrofitModule;
import com.squareup.server.account.AuthenticationService;
import com.squareup.server.account.PasswordService;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.ui.login.AuthenticatorOutput.FinalResult.SessionTokenFetched;
import com.squareup.ui.login.AuthenticatorScreen.ShowWarning.WarningText.CustomWarningText;
import com.squareup.ui.login.AuthenticatorScreenRendering.ShowWarningRendering;
import com.squareup.util.Res;
import com.squareup.util.ToastFactory;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.com.squareup.workflow.LaunchWorkflowKt;
import shadow.okhttp3.OkHttpClient;
import shadow.okhttp3.mockwebserver.MockResponse;
import shadow.okhttp3.mockwebserver.MockWebServer;
import shadow.okhttp3.mockwebserver.RecordedRequest;
import shadow.okio.Buffer;

/**
 * Signing in by e-mail and password against the sign-in service (a mock server on 127.0.0.1): the
 * authenticator runs on the main thread, as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class RealAuthenticatorTest {
  /**
   * Responses are served in the order they are enqueued, so each test enqueues its single answer
   * before it signs in.
   */
  private final MockWebServer server = new MockWebServer();
  /**
   * Filled on the main thread by the rendering collector started in setUp; only await reads it.
   */
  private final BlockingQueue<AuthenticatorRendering> renderings = new LinkedBlockingQueue<>();
  private final BlockingQueue<AuthenticatorOutput> outputs = new LinkedBlockingQueue<>();
  /**
   * Created in setUp and cancelled in tearDown; the workflow and both collectors live in it.
   */
  private CoroutineScope scope;

  @Before public void setUp() throws Exception {
    // Port 0 lets the system pick a free port, and server.url("/") below reads that port back, so
    // the server must start before the service is built.
    server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    Handler main = new Handler(Looper.getMainLooper());
    // Tasks posted here run only when the main looper is idled, which under Robolectric happens in
    // await, not on their own.
    Executor mainExecutor = main::post;
    Scheduler mainScheduler = Schedulers.from(mainExecutor);
    // Accepts every thread, so the receiver never rejects a callback because of the thread it
    // arrives on.
    ThreadEnforcer anyThread = () -> true;
    // Calls run on the io scheduler and are observed on the main scheduler, and the 10-second call
    // timeout equals await's own 10-second limit.
    AuthenticationService service = RetrofitModule.INSTANCE
        .provideUnauthenticatedRetrofit(new Server(server.url("/").toString()),
            new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build(),
            Schedulers.io(), mainScheduler, WireGsonProvider.gson(),
            new StandardReceiver(anyThread, () -> { }))
        .create(AuthenticationService.class);
    RealAuthenticationServiceEndpoint endpoint =
        new RealAuthenticationServiceEndpoint(new RealAuthenticationServiceEndpointDependencies() {
          @Override public AuthenticationService getAuthenticationService() { return service; }
          // Throws if it is ever requested, so an e-mail sign-in that reached for the password
          // service would fail the test.
          @Override public PasswordService getPasswordService() { throw new AssertionError(); }
          @Override public Scheduler getMainScheduler() { return mainScheduler; }
        });
    // Holds no trusted devices: update drops its argument and removeExpiredDeviceDetails always
    // returns an empty map.
    TrustedDeviceDetailsStore noTrustedDevices = new TrustedDeviceDetailsStore() {
      @Override public void update(com.squareup.protos.multipass.common.TrustedDeviceDetails d) { }
      @Override public Map<String, com.squareup.protos.multipass.common.TrustedDeviceDetails>
          removeExpiredDeviceDetails() {
        return Collections.emptyMap();
      }
    };
    // makeToast throws if called, while both showText overloads silently do nothing.
    ToastFactory toasts = new ToastFactory() {
      @Override public android.widget.Toast makeToast() { throw new AssertionError(); }
      @Override public void showText(CharSequence text, int duration) { }
      @Override public void showText(int textId, int duration) { }
    };
    // Single::never and the apiKey lambda return singles that never emit, so any path that waits
    // on them stays pending for the whole test.
    RealAuthenticator authenticator = new RealAuthenticator(noTrustedDevices, endpoint,
        mainScheduler, new BadBus(), Single::never,
        new FailureMessageFactory(new Res.RealRes(RuntimeEnvironment.getApplication().getResources())),
        toasts, () -> false, reason -> { }, apiKey -> Single.never());

    // Coroutines are dispatched through the main executor, so the workflow runs on the same looper
    // as the service callbacks.
    scope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(mainExecutor));
    // The callback starts two collectors in the session scope, one copying each rendering and one
    // copying each output into its queue, and cancelling the scope stops both.
    LaunchWorkflowKt.launchWorkflowIn(scope, authenticator,
        StateFlowKt.MutableStateFlow(new AuthenticatorInput()), null, (sessionScope, session) -> {
          FlowKt.launchIn(FlowKt.onEach(session.getRenderingsAndSnapshots(), (r, c) -> {
            renderings.add(r.getRendering());
            return kotlin.Unit.INSTANCE;
          }), sessionScope);
          FlowKt.launchIn(FlowKt.onEach(session.getOutputs(), (o, c) -> {
            outputs.add(o);
            return kotlin.Unit.INSTANCE;
          }), sessionScope);
          return kotlin.Unit.INSTANCE;
        });
  }

  @After public void tearDown() throws Exception {
    // Cancels the workflow and its collectors first, so nothing is still waiting on the server
    // when it shuts down.
    CoroutineScopeKt.cancel(scope, null);
    server.shutdown();
  }

  @Test public void goodCredentialsEndSignedIn() throws Exception {
    // A successful answer: a session token plus one unit carrying a unit token and a merchant
    // token.
    server.enqueue(answer(new LoginResponse.Builder().session_token("session-7")
        .unit(Collections.singletonList(new Unit.Builder().unit_token("u-1").merchant_token("m-1").build()))
        .build()));

    signIn("driver@example.com", "s3cret");

    // await with an always-true predicate takes the first output, which must be the fetched token
    // tagged with the e-mail/password method.
    assertEquals(new SessionTokenFetched(new SecretString("session-7"),
        SessionTokenFetched.AuthenticationMethod.EMAIL_PASSWORD), await(outputs, o -> true));
    // The output arrives only after the reply, so the request is already recorded, and the
    // 5-second wait is just a bound.
    RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
    assertEquals("/1.0/register/login", request.getPath());
    // Decodes the body as a LoginRequest, showing that the e-mail and password were sent over the
    // wire unchanged.
    LoginRequest sent = LoginRequest.ADAPTER.decode(request.getBody());
    assertEquals("driver@example.com", sent.email);
    assertEquals("s3cret", sent.password);
  }

  @Test public void aBadPasswordShowsTheServersError() {
    // An answer with an error title and message but no session token.
    server.enqueue(answer(new LoginResponse.Builder().error_title("Wrong password")
        .error_message("Check the e-mail and password.").build()));

    signIn("driver@example.com", "wrong");

    // Skips the renderings shown before the reply and stops at the first one whose top screen is a
    // warning.
    AuthenticatorRendering shown = await(renderings, r -> top(r) instanceof ShowWarningRendering);
    // The warning carries the server's title and message text as given.
    assertEquals(new CustomWarningText("Wrong password", "Check the e-mail and password."),
        ((ShowWarningRendering) top(shown)).getScreen().getWarning());
    // Once the warning is shown, the rendering reports that no operation is in progress.
    assertEquals(Operation.NONE, shown.getOperation());
    // await only drained the renderings queue, so an empty outputs queue means the sign-in never
    // finished.
    assertTrue(outputs.isEmpty());
  }

  /** The sign-in service answers in protocol buffers. */
  private static MockResponse answer(LoginResponse response) {
    // The response is the encoded protobuf bytes with MockResponse's default 200 status.
    return new MockResponse().setBody(new Buffer().write(LoginResponse.ADAPTER.encode(response)));
  }

  /**
   * Waits for the e-mail/password screen first, because the event must go through the sink of a
   * rendering that is actually on screen.
   */
  private void signIn(String email, String password) {
    AuthenticatorRendering start = await(renderings,
        r -> top(r) instanceof AuthenticatorScreenRendering.EmailPasswordRendering);
    start.getEvents().sendEvent(new AuthenticatorEvent.LoginWithEmail(email, new SecretString(password)));
  }

  private static AuthenticatorScreenRendering top(AuthenticatorRendering rendering) {
    List<AuthenticatorScreenRendering> screens = rendering.getScreens();
    // The last screen in the list is the topmost one; an empty list would throw
    // IndexOutOfBoundsException.
    return screens.get(screens.size() - 1);
  }

  /** Runs the main thread until [queue] gives an item that [matches]. */
  private static <T> T await(BlockingQueue<T> queue, Predicate<T> matches) {
    // nanoTime is monotonic, so a change to the wall clock can't stretch or cut the 10-second
    // deadline.
    long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
    while (System.nanoTime() < end) {
      // Runs every task queued on the main looper, including coroutine steps and HTTP callbacks,
      // which otherwise never run in this thread.
      shadowOf(Looper.getMainLooper()).idle();
      T item;
      // Drains the whole queue and drops items that don't match, so a later call never sees them.
      while ((item = queue.poll()) != null) {
        if (matches.test(item)) return item;
      }
      try {
        // The short pause gives the io thread time to finish the HTTP call before the looper is
        // idled again.
        Thread.sleep(5);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    // fail throws, so the null return is never reached and exists only to satisfy the compiler.
    fail("nothing came");
    return null;
  }
}
