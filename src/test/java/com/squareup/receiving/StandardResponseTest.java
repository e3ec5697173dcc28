/*
 * Runs a JDK HttpServer on a free local port that replies with queued status codes and bodies. A
 * Retrofit client, through its StandardResponse converter and call adapter, offers
 * successOrFailure() and receivedResponse() on each call. Both schedulers are trampolines and the
 * thread enforcer allows any thread, so blockingGet returns once the server has answered. The
 * receiver's session-expired callback only increments sessionsExpired. Each test queues its
 * answers before calling, in the order the requests will be made.
 */
package com.squareup.receiving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.experiments.ExperimentMap;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.receiving.retrofit.StandardResponseCallAdapterFactory;
import com.squareup.receiving.retrofit.StandardResponseConverterFactory;
import com.squareup.server.ExperimentsRequest;
import com.squareup.server.ExperimentsResponse;
import com.squareup.server.PublicApiService;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SimpleStandardResponse;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.sun.net.httpserver.HttpServer;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import shadow.com.google.gson.Gson;
import shadow.okhttp3.OkHttpClient;
import shadow.retrofit2.Retrofit;
import shadow.retrofit2.converter.gson.GsonConverterFactory;
import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.POST;

/**
 * A server's answers, as the Retrofit services of the app receive them: the body of a 2xx is
 * accepted or rejected by the response type's own check, and each failing status becomes the
 * error kind that the screens act on (retry, show, or sign out).
 */
public class StandardResponseTest {
  /**
   * A one-endpoint service returning the standard wrapper, so a test can drive it with any status
   * code and body.
   */
  interface StatusService {
    @POST("/1.0/status") SimpleStandardResponse<SimpleResponse> send(@Body SimpleResponse body);
  }

  /** Each request gets the next status and body; the request bodies are kept. */
  private final Deque<Object[]> answers = new ArrayDeque<>();
  private final Deque<String> requests = new ArrayDeque<>();
  private final AtomicInteger sessionsExpired = new AtomicInteger();
  private HttpServer server;
  private Retrofit retrofit;

  @Before public void setUp() throws Exception {
    // Port 0 lets the system pick a free port; the base URL later reads the bound port back.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // The handler reads and stores the whole request body before answering, then takes the next
    // queued answer. answers.remove throws NoSuchElementException if a test makes more requests
    // than it queued.
    server.createContext("/", exchange -> {
      try (InputStream in = exchange.getRequestBody()) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        requests.add(body.toString(StandardCharsets.UTF_8));
      }
      Object[] answer = answers.remove();
      byte[] bytes = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().add("Content-Type", "application/json");
      // The length sent is the byte count of the UTF-8 body, not its character count.
      exchange.sendResponseHeaders((Integer) answer[0], bytes.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(bytes);
      }
    });
    server.start();

    // An enforcer that always answers true, so calls are allowed from the test thread.
    ThreadEnforcer anyThread = () -> true;
    StandardReceiver receiver = new StandardReceiver(anyThread, sessionsExpired::incrementAndGet);
    Gson gson = new Gson();
    // Retrofit asks converter factories in the order they are added, so the standard response
    // converter is asked before Gson, which parses the JSON bodies.
    retrofit = new Retrofit.Builder()
        .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
        .client(new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build())
        .addConverterFactory(new StandardResponseConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(new StandardResponseCallAdapterFactory(
            Schedulers.trampoline(), Schedulers.trampoline(), receiver))
        .build();
  }

  /**
   * A stop delay of 0 frees the port at once. The null check covers the test that stops the server
   * itself.
   */
  @After public void tearDown() {
    if (server != null) server.stop(0);
  }

  private void answer(int code, String json) {
    answers.add(new Object[] {code, json});
  }

  @Test public void experimentsAreFetchedAndMergedIntoTheCache() {
    // One experiment with one bucket, plus an empty response object; the cache ends up with one
    // entry, so the empty one adds nothing.
    answer(200, "{\"responses\":[{\"experiment\":{\"id\":7,\"name\":\"splash\",\"status\":\"RUNNING\","
        + "\"version\":\"2\",\"updated_at\":{\"instant_usec\":55},"
        + "\"bucket\":[{\"experiment_id\":7,\"id\":1,\"name\":\"control\",\"weight\":50}]}},{}]}");
    PublicApiService service = retrofit.create(PublicApiService.class);

    SuccessOrFailure<ExperimentsResponse> result = service.retrieveExperiments(
        new ExperimentsRequest(Arrays.asList("splash", "upsell"), 40L)).successOrFailure()
        .blockingGet();

    assertTrue(result instanceof SuccessOrFailure.HandleSuccess);
    // The request body carries the experiment names as a JSON array.
    assertTrue(requests.remove().contains("\"experiment_names\":[\"splash\",\"upsell\"]"));
    ExperimentMap cache = new ExperimentMap();
    // updateFrom merges the response into the cache, which is then read by experiment name.
    cache.updateFrom(result.getOkayResponse());
    assertEquals(1, cache.size());
    ExperimentsResponse.ExperimentConfig splash = cache.get("splash");
    assertEquals(55L, splash.updated_at.instant_usec);
    assertEquals(new ExperimentsResponse.Bucket(7, 1, "control", 50), splash.bucket.get(0));
  }

  @Test public void aBodyThatSaysItFailedIsRejectedAndKeepsItsMessage() {
    // A 200 whose body says success false is shown as a failure and keeps its message; the next
    // 200, with success true, is accepted.
    answer(200, "{\"success\":false,\"message\":\"Card declined\"}");
    answer(200, "{\"success\":true}");
    StatusService service = retrofit.create(StatusService.class);

    SuccessOrFailure<SimpleResponse> rejected =
        service.send(new SimpleResponse(true)).successOrFailure().blockingGet();
    SuccessOrFailure<SimpleResponse> accepted =
        service.send(new SimpleResponse(true)).successOrFailure().blockingGet();

    SuccessOrFailure.ShowFailure<SimpleResponse> failure =
        (SuccessOrFailure.ShowFailure<SimpleResponse>) rejected;
    assertTrue(failure.getReceived() instanceof ReceivedResponse.Okay.Rejected);
    assertEquals("Card declined", rejected.getOkayResponse().getMessage());
    assertTrue(accepted instanceof SuccessOrFailure.HandleSuccess);
  }

  @Test public void failingStatusesBecomeTheirErrorKinds() {
    // Four answers in call order: 500, 400 with a readable body, 429, and 404 with a body that is
    // not JSON.
    answer(500, "oops");
    answer(400, "{\"success\":false,\"message\":\"Bad amount\"}");
    answer(429, "{}");
    answer(404, "not json");
    StatusService service = retrofit.create(StatusService.class);

    ReceivedResponse<SimpleResponse> serverError = service.send(new SimpleResponse(true))
        .receivedResponse().blockingGet();
    ReceivedResponse<SimpleResponse> clientError = service.send(new SimpleResponse(true))
        .receivedResponse().blockingGet();
    ReceivedResponse<SimpleResponse> rateLimited = service.send(new SimpleResponse(true))
        .receivedResponse().blockingGet();
    ReceivedResponse<SimpleResponse> unreadable = service.send(new SimpleResponse(true))
        .receivedResponse().blockingGet();

    // 500 becomes a ServerError carrying its code, marked retryable.
    assertEquals(new ReceivedResponse.Error.ServerError(500), serverError);
    assertTrue(((ReceivedResponse.Error<?>) serverError).getRetryable());
    ReceivedResponse.Error.ClientError<SimpleResponse> client =
        (ReceivedResponse.Error.ClientError<SimpleResponse>) clientError;
    // 400 keeps its status and parsed body and is not retryable.
    assertEquals(400, client.getStatusCode());
    assertEquals("Bad amount", client.getResponse().getMessage());
    assertEquals(false, client.getRetryable());
    // 429 comes back as the shared NetworkError instance.
    assertEquals(ReceivedResponse.Error.NetworkError.INSTANCE, rateLimited);
    // A 404 whose body does not parse is still a ClientError, with no response object.
    assertNull(((ReceivedResponse.Error.ClientError<?>) unreadable).getResponse());
  }

  @Test public void anExpiredSessionIsHandedToTheHandlerInsteadOfTheCaller() {
    // Two 401 answers: the first call goes through successOrFailure, the second through
    // receivedResponse.
    answer(401, "{\"success\":false}");
    answer(401, "{\"success\":false}");
    StatusService service = retrofit.create(StatusService.class);

    TestObserver<SuccessOrFailure<SimpleResponse>> caller =
        service.send(new SimpleResponse(true)).successOrFailure().test();
    ReceivedResponse<SimpleResponse> received =
        service.send(new SimpleResponse(true)).receivedResponse().blockingGet();

    // The successOrFailure caller gets no value and no error, and the handler runs once across
    // both calls, while the receivedResponse call still gets SessionExpired.
    caller.assertNoValues().assertNoErrors();
    assertEquals(1, sessionsExpired.get());
    assertTrue(received instanceof ReceivedResponse.Error.SessionExpired);
  }

  @Test public void anUnreachableServerIsANetworkErrorThatMayBeRetried() {
    // Stopping the server first leaves the port with nothing listening. Setting the field to null
    // keeps tearDown from stopping it again.
    server.stop(0);
    server = null;
    StatusService service = retrofit.create(StatusService.class);

    SuccessOrFailure<SimpleResponse> result =
        service.send(new SimpleResponse(true)).successOrFailure().blockingGet();

    SuccessOrFailure.ShowFailure<SimpleResponse> failure =
        (SuccessOrFailure.ShowFailure<SimpleResponse>) result;
    // The failure wraps the NetworkError instance and is retryable.
    assertEquals(ReceivedResponse.Error.NetworkError.INSTANCE, failure.getReceived());
    assertTrue(failure.getRetryable());
  }
}
