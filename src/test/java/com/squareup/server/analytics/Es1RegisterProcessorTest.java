/*
 * Builds the event stream service through the same logged-in Retrofit the app uses, pointed at a
 * local mock server, and hands it to the processor. The test queues a plain answer and then a 400,
 * and calls process twice with one event each. It expects SUCCESS and then FAILURE, in that order.
 * Only the first recorded request is inspected: its path, and its protobuf body decoded back to
 * the single event.
 */
package com.squareup.server.analytics;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

import com.squareup.http.Server;
import com.squareup.protos.eventstream.v1.Event;
import com.squareup.protos.sawmill.LogEventStreamRequest;
import com.squareup.receiving.StandardReceiver;
import com.squareup.server.RetrofitModule;
import com.squareup.thread.enforcer.ThreadEnforcer;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import shadow.com.google.gson.Gson;
import shadow.com.squareup.tape.batcher.Batcher;
import shadow.okhttp3.OkHttpClient;
import shadow.okhttp3.mockwebserver.MockResponse;
import shadow.okhttp3.mockwebserver.MockWebServer;
import shadow.okhttp3.mockwebserver.RecordedRequest;

/**
 * A batch of v1 events goes to the event stream server (a mock server on 127.0.0.1) in one request;
 * the answer tells whether the batch is done or dropped.
 */
public class Es1RegisterProcessorTest {
  private final MockWebServer server = new MockWebServer();
  private Es1RegisterProcessor processor;

  @Before public void setUp() throws Exception {
    server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    OkHttpClient client = new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build();
    ThreadEnforcer anyThread = () -> true;
    EventStreamService service = RetrofitModule.INSTANCE.provideAuthenticatedRetrofit(
        new Server(server.url("/").toString()), client, Schedulers.trampoline(),
        Schedulers.trampoline(), new Gson(), new StandardReceiver(anyThread, () -> { }))
        .create(EventStreamService.class);
    processor = new Es1RegisterProcessor(service);
  }

  @After public void tearDown() throws Exception {
    server.shutdown();
  }

  @Test public void sendsTheBatchAndTellsTheOutcome() throws Exception {
    // A MockResponse with nothing set answers with status 200 and an empty body.
    server.enqueue(new MockResponse());
    // Answers are served in queue order, so this 400 goes to the second process call.
    server.enqueue(new MockResponse().setResponseCode(400));
    Event event = new Event.Builder().event_name("trip_started").build();

    assertEquals(Batcher.Processor.Result.SUCCESS, processor.process(singletonList(event)));
    assertEquals(Batcher.Processor.Result.FAILURE, processor.process(singletonList(event)));

    RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
    assertEquals(EventStreamService.ES1_PATH, request.getPath());
    // The body is protobuf, so it is decoded with the request's adapter and its events are
    // compared with the one-element list that was sent.
    assertEquals(singletonList(event), LogEventStreamRequest.ADAPTER.decode(request.getBody()).events);
  }
}
