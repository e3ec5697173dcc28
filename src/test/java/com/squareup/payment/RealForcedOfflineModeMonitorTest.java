/*
 * Drives RealForcedOfflineModeMonitor against a local HTTP server and a virtual-time scheduler,
 * and records every value it emits. Tests change the server's status code and body between
 * scheduler advances, and pings counts the requests the server handles. Together, the expected
 * values and the ping count show which 30-second ticks reached the server and how each reply was
 * read. Connectivity and account status come from subjects the test can push new values into. The
 * monitor is registered in a Mortar root scope before its values are read, and after that scope is
 * destroyed shouldForceOffline returns null.
 */
package com.squareup.payment;

import static org.junit.Assert.assertEquals;

import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.internet.InternetState;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import rx.schedulers.TestScheduler;
import rx.subjects.BehaviorSubject;
import shadow.mortar.MortarScope;
import shadow.okhttp3.OkHttpClient;

/**
 * While the internet is up, the monitor pings the forced-offline url that the account status
 * gives every 30 seconds and says whether the server asks for offline mode (a server on
 * 127.0.0.1 here).
 */
public class RealForcedOfflineModeMonitorTest {
  private HttpServer server;
  /**
   * Status and body of the next reply. Tests change them mid-run so that later ticks get different
   * answers.
   */
  private int status = 200;
  private String answer = "{\"enter_force_offline\": 1}";
  /**
   * Counts each request the server handles, to check which ticks actually pinged.
   */
  private int pings;

  @Before public void setUp() throws Exception {
    // Port 0 lets the system choose a free port, which the tests read back through getAddress when
    // they build the url.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/force", exchange -> {
      pings++;
      byte[] body = answer.getBytes(StandardCharsets.UTF_8);
      // The content length is the byte length of the UTF-8 body, so the whole reply is sent.
      exchange.sendResponseHeaders(status, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
  }

  @After public void tearDown() {
    server.stop(0);
  }

  @Test public void pingsTheListedUrlWhileConnected() {
    TestScheduler scheduler = new TestScheduler();
    io.reactivex.subjects.BehaviorSubject<InternetState> internet =
        io.reactivex.subjects.BehaviorSubject.createDefault(InternetState.CONNECTED);
    ConnectivityMonitor connectivity = new ConnectivityMonitor() {
      @Override public io.reactivex.Observable<InternetState> internetState() {
        return internet;
      }

      @Override public boolean isConnected() {
        return internet.getValue() == InternetState.CONNECTED;
      }

      @Override public void onEnterScope(MortarScope scope) {
      }

      @Override public void onExitScope() {
      }
    };
    // Starts with an empty url list, so the first tick has nothing to ping.
    BehaviorSubject<AccountStatusResponse> accountStatus = BehaviorSubject.create(
        new AccountStatusResponse.Builder().forced_offline_mode_server_urls(
            Collections.emptyList()).build());
    RealForcedOfflineModeMonitor monitor = new RealForcedOfflineModeMonitor(
        scheduler, connectivity, new OkHttpClient(), accountStatus);
    // Registering the monitor in the scope is what ties it to this scope's life; destroy below
    // ends that.
    MortarScope scope = MortarScope.buildRootScope().build("root");
    scope.register(monitor);
    List<Boolean> seen = new ArrayList<>();
    monitor.shouldForceOffline().subscribe(seen::add);

    scheduler.advanceTimeBy(30, TimeUnit.SECONDS);   // no url yet: no request
    accountStatus.onNext(new AccountStatusResponse.Builder().forced_offline_mode_server_urls(
        Arrays.asList("http://127.0.0.1:" + server.getAddress().getPort() + "/force")).build());
    scheduler.advanceTimeBy(30, TimeUnit.SECONDS);
    answer = "{\"enter_force_offline\": 0}";
    scheduler.advanceTimeBy(30, TimeUnit.SECONDS);
    internet.onNext(InternetState.NOT_CONNECTED);
    scheduler.advanceTimeBy(30, TimeUnit.SECONDS);   // offline: no ping, no value
    internet.onNext(InternetState.CONNECTED);
    status = 500;
    scheduler.advanceTimeBy(30, TimeUnit.SECONDS);
    status = 200;
    answer = "not json {";
    scheduler.advanceTimeBy(30, TimeUnit.SECONDS);

    // The five values match the five connected ticks: false with no url, true for 1, false for 0,
    // false for status 500, and false for the body that isn't JSON. The ping count of 4 leaves out
    // the tick with no url and the offline tick.
    assertEquals(Arrays.asList(false, true, false, false, false), seen);
    assertEquals(4, pings);

    scope.destroy();
    // Once the scope is destroyed, the monitor hands out no observable at all.
    assertEquals(null, monitor.shouldForceOffline());
  }

  @Test public void aReplyWithoutTheKeyMeansOnlineAndPingingGoesOn() {
    TestScheduler scheduler = new TestScheduler();
    // Connectivity never changes here and the url is listed from the start, so both ticks ping.
    ConnectivityMonitor connectivity = new ConnectivityMonitor() {
      @Override public io.reactivex.Observable<InternetState> internetState() {
        return io.reactivex.Observable.just(InternetState.CONNECTED);
      }

      @Override public boolean isConnected() {
        return true;
      }

      @Override public void onEnterScope(MortarScope scope) {
      }

      @Override public void onExitScope() {
      }
    };
    RealForcedOfflineModeMonitor monitor = new RealForcedOfflineModeMonitor(scheduler, connectivity,
        new OkHttpClient(), BehaviorSubject.create(new AccountStatusResponse.Builder()
            .forced_offline_mode_server_urls(Arrays.asList(
                "http://127.0.0.1:" + server.getAddress().getPort() + "/force")).build()));
    MortarScope scope = MortarScope.buildRootScope().build("root");
    scope.register(monitor);
    List<Boolean> seen = new ArrayList<>();
    monitor.shouldForceOffline().subscribe(seen::add);

    // An empty JSON object lacks enter_force_offline and reads as false. The next tick's 1 still
    // reads as true, so a reply without the key does not stop the pinging.
    answer = "{}";
    scheduler.advanceTimeBy(30, TimeUnit.SECONDS);
    answer = "{\"enter_force_offline\": 1}";
    scheduler.advanceTimeBy(30, TimeUnit.SECONDS);

    assertEquals(Arrays.asList(false, true), seen);
    scope.destroy();
  }
}
