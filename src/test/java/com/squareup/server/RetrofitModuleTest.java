/*
 * Builds the logged-in Retrofit against a local mock server and checks how each method of a small
 * echo service encodes its body and decodes its answer. setUp starts the server, builds the
 * Retrofit through the module with trampoline schedulers for both scheduler arguments, and creates
 * the service from it. The test queues two answers, calls the JSON method and then the protobuf
 * one, and reads the two recorded requests back in that same order.
 */
package com.squareup.server;

import static org.junit.Assert.assertEquals;

import com.squareup.http.Server;
import com.squareup.protos.common.Header;
import com.squareup.receiving.StandardReceiver;
import com.squareup.thread.enforcer.ThreadEnforcer;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import shadow.com.google.gson.Gson;
import shadow.okhttp3.OkHttpClient;
import shadow.okhttp3.mockwebserver.MockResponse;
import shadow.okhttp3.mockwebserver.MockWebServer;
import shadow.okhttp3.mockwebserver.RecordedRequest;
import shadow.okio.Buffer;
import shadow.retrofit2.Retrofit;
import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.Headers;
import shadow.retrofit2.http.POST;

/**
 * The logged-in Retrofit of the app sends a Wire message as JSON to the methods whose headers ask
 * for JSON, and as protobuf to the others, and reads the answer the same way.
 */
public class RetrofitModuleTest {
  interface EchoService {
    /**
     * The Accept header is the only thing that sets this method apart from proto below, so it
     * alone decides that the body and the answer go as JSON.
     */
    @POST("/1.0/json") @Headers("Accept: application/json; charset=utf-8")
    Single<Header> json(@Body Header header);

    @POST("/1.0/proto") Single<Header> proto(@Body Header header);
  }

  private final MockWebServer server = new MockWebServer();
  private EchoService service;

  @Before public void setUp() throws Exception {
    // Port 0 lets the system pick a free port, so the base URL must be read from server.url after
    // start, as setUp does.
    server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    OkHttpClient client = new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build();
    // The enforcer's single check answers true whichever thread calls it.
    ThreadEnforcer anyThread = () -> true;
    Retrofit retrofit = RetrofitModule.INSTANCE.provideAuthenticatedRetrofit(
        new Server(server.url("/").toString()), client, Schedulers.trampoline(),
        Schedulers.trampoline(), new Gson(), new StandardReceiver(anyThread, () -> { }));
    service = retrofit.create(EchoService.class);
  }

  @After public void tearDown() throws Exception {
    server.shutdown();
  }

  @Test public void jsonMethodsGetJsonAndOthersProtobuf() throws Exception {
    // The server answers in queue order, so this JSON answer goes to the first call (json) and the
    // protobuf answer below goes to the second (proto).
    server.enqueue(new MockResponse().setBody("{\"name\":\"X-Trip\",\"value\":\"7\"}"));
    Buffer proto = new Buffer().write(Header.ADAPTER.encode(new Header("X-Trip", "8")));
    server.enqueue(new MockResponse().setBody(proto));

    // blockingGet waits for each answer before the next call is made, which keeps the request
    // order fixed for the takeRequest calls below.
    Header fromJson = service.json(new Header("X-Driver", "42")).blockingGet();
    Header fromProto = service.proto(new Header("X-Driver", "43")).blockingGet();

    // takeRequest hands back requests in arrival order and waits up to five seconds for each, so
    // this one is the json call's.
    RecordedRequest jsonRequest = server.takeRequest(5, TimeUnit.SECONDS);
    assertEquals("{\"name\":\"X-Driver\",\"value\":\"42\"}", jsonRequest.getBody().readUtf8());
    assertEquals(new Header("X-Trip", "7"), fromJson);
    RecordedRequest protoRequest = server.takeRequest(5, TimeUnit.SECONDS);
    // The proto body is binary, so it is decoded with the Wire adapter rather than read as text.
    assertEquals(new Header("X-Driver", "43"), Header.ADAPTER.decode(protoRequest.getBody()));
    assertEquals(new Header("X-Trip", "8"), fromProto);
  }
}
