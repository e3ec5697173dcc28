/*
 * Builds the retrofit 1 rest adapters from RestAdapterCommonModule, pointed at a MockWebServer on
 * the loopback address, and checks that the Gson service writes and reads JSON and the proto
 * service writes and reads protobuf. Each test enqueues the reply, makes a synchronous call
 * through a service from RestAdapterReleaseModule, and then reads back the recorded request.
 * Callbacks and main-thread work run inline on the calling thread.
 */
package com.squareup.server;

import static org.junit.Assert.assertEquals;

import com.squareup.api.ServiceCreator;
import com.squareup.http.Server;
import com.squareup.protos.common.Header;
import com.squareup.thread.executor.MainThread;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shadow.com.google.gson.Gson;
import shadow.com.jakewharton.retrofit.Ok3Client;
import shadow.okhttp3.OkHttpClient;
import shadow.okhttp3.mockwebserver.MockResponse;
import shadow.okhttp3.mockwebserver.MockWebServer;
import shadow.okhttp3.mockwebserver.RecordedRequest;
import shadow.okio.Buffer;
import shadow.retrofit.client.Client;
import shadow.retrofit.http.Body;
import shadow.retrofit.http.POST;

/**
 * The retrofit 1 services go to the app's server (here a mock server on 127.0.0.1) with JSON bodies
 * through the Gson adapter and protobuf bodies through the proto adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class RestAdapterCommonModuleTest {
  /**
   * The exact JSON expected below lists driver before seats, matching the order the fields are
   * declared here.
   */
  static class Trip {
    String driver;
    int seats;
  }

  interface TripService {
    @POST("/1.0/trip") Trip send(@Body Trip trip);
  }

  interface HeaderService {
    @POST("/1.0/header") Header send(@Body Header header);
  }

  private final MockWebServer server = new MockWebServer();
  /**
   * Every method runs its work at once on the caller's thread: executeDelayed ignores the delay
   * and cancel does nothing.
   */
  private final MainThread mainThread = new MainThread() {
    @Override public void execute(Runnable runnable) {
      runnable.run();
    }

    @Override public void post(Runnable runnable) {
      runnable.run();
    }

    @Override public void executeDelayed(Runnable runnable, long delayMs) {
      runnable.run();
    }

    @Override public void cancel(Runnable runnable) {
    }

    @Override public boolean isTargetThread() {
      return true;
    }
  };
  private Server app;
  private Client client;

  @Before public void setUp() throws Exception {
    // Port 0 lets the system pick a free port, and server.url then reports the one actually bound.
    server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    app = new Server(server.url("/").toString());
    // The 10-second call timeout makes a missing reply fail the call instead of hanging the test.
    client = new Ok3Client(new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build());
  }

  @After public void tearDown() throws Exception {
    server.shutdown();
  }

  @Test public void gsonAdapterSendsAndReadsJson() throws Exception {
    server.enqueue(new MockResponse().setBody("{\"driver\":\"Ann\",\"seats\":3}"));
    // Passing Runnable::run as the executor runs each task on the calling thread, so send returns
    // the parsed reply directly.
    ServiceCreator creator = RestAdapterReleaseModule.provideGsonServiceCreator(
        RestAdapterCommonModule.provideGsonRestAdapter(app, client, Runnable::run, mainThread,
            new Gson()));
    Trip trip = new Trip();
    trip.driver = "Bo";
    trip.seats = 2;

    Trip answer = creator.create(TripService.class).send(trip);

    // takeRequest waits at most 5 seconds; a null result would fail at getPath.
    RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
    assertEquals("/1.0/trip", request.getPath());
    assertEquals("{\"driver\":\"Bo\",\"seats\":2}", request.getBody().readUtf8());
    assertEquals("Ann", answer.driver);
    assertEquals(3, answer.seats);
  }

  @Test public void protoAdapterSendsAndReadsProtobuf() throws Exception {
    // The reply body holds the Header encoded by its own proto adapter, written as raw bytes into
    // an okio Buffer.
    server.enqueue(new MockResponse().setBody(
        new Buffer().write(Header.ADAPTER.encode(new Header("X-Trip", "8")))));
    ServiceCreator creator = RestAdapterReleaseModule.provideProtoServiceCreator(
        RestAdapterCommonModule.provideProtoRestAdapter(app, client, Runnable::run, mainThread));

    Header answer = creator.create(HeaderService.class).send(new Header("X-Driver", "43"));

    RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
    // The proto adapter labels the body application/x-protobuf, and decoding that body gives back
    // exactly the header that was sent.
    assertEquals("application/x-protobuf", request.getHeader("Content-Type"));
    assertEquals(new Header("X-Driver", "43"), Header.ADAPTER.decode(request.getBody()));
    assertEquals(new Header("X-Trip", "8"), answer);
  }
}
