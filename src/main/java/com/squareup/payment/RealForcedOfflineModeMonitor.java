package com.squareup.payment;

import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.internet.InternetState;
import com.squareup.logging.RemoteLog;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.util.MortarScopesRx1;
import com.squareup.util.Strings;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;

import shadow.com.google.gson.JsonObject;
import shadow.com.google.gson.JsonParser;
import shadow.com.google.gson.JsonPrimitive;
import shadow.com.google.gson.JsonSyntaxException;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;
import shadow.okhttp3.OkHttpClient;
import shadow.okhttp3.Request;
import shadow.okhttp3.Response;

/**
 * RealForcedOfflineModeMonitor queries the server to determine whether
 * the terminal should switch to offline mode. The account status supplies
 * a list of urls; a random URL from that list is pinged every
 * PING_PERIOD_SECONDS while the internet is connected.
 */
public class RealForcedOfflineModeMonitor implements Scoped, ForcedOfflineModeMonitor {
  private final Scheduler scheduler;
  private final ConnectivityMonitor connectivityMonitor;
  private final OkHttpClient httpClient;
  /**
   * This field is written by the account-status subscriber and read during pings on the scheduler,
   * so it is volatile to make the latest value visible to pings.
   */
  private volatile String forceOfflineUrl;
  private final Observable<AccountStatusResponse> accountStatus;

  private Subscription accountStatusSubscription;

  static final int PING_PERIOD_SECONDS = 30;

  private Observable<Boolean> shouldForceOffline;

  public RealForcedOfflineModeMonitor(
      Scheduler scheduler,
      ConnectivityMonitor connectivityMonitor,
      OkHttpClient httpClient,
      Observable<AccountStatusResponse> accountStatus) {
    this.scheduler = scheduler;
    this.connectivityMonitor = connectivityMonitor;
    this.httpClient = httpClient;
    this.accountStatus = accountStatus;
  }

  @Override
  public void onEnterScope(MortarScope scope) {
    // A new URL is chosen only when the URL list itself changes. An empty or null list leaves the
    // previous URL in place.
    accountStatusSubscription = accountStatus
        .map(accountStatusResponse -> accountStatusResponse.forced_offline_mode_server_urls)
        .distinctUntilChanged()
        .subscribe(this::updateForceOfflineUrl);

    // The first tick comes after PING_PERIOD_SECONDS rather than at once. withLatestFrom drops any
    // tick that arrives before the first internet state, and ticks taken while disconnected are
    // filtered out, so they produce no value at all rather than false.
    shouldForceOffline = Observable.interval(PING_PERIOD_SECONDS, TimeUnit.SECONDS, scheduler)
        .withLatestFrom(
            RxJavaInterop.toV1Observable(connectivityMonitor.internetState(), BackpressureStrategy.LATEST),
            (tick, internetState) -> internetState)
              // If internet is up, ping forceOfflineModeUrl.
        .filter(internetState -> internetState == InternetState.CONNECTED)
        .map(connected -> pingForceOffline())
        .subscribeOn(scheduler);

    // Only the account-status subscription is tied to the scope. The ping stream is cold and runs
    // only while someone subscribes to shouldForceOffline().
    MortarScopesRx1.unsubscribeOnExit(scope, accountStatusSubscription);
  }

  @Override
  public void onExitScope() {
    accountStatusSubscription = null;
    shouldForceOffline = null;
  }

  /**
   * Returns null before onEnterScope and after onExitScope.
   */
  @Override
  public Observable<Boolean> shouldForceOffline() {
    return shouldForceOffline;
  }

  /** Pings forceOfflineModeUrl over http, and parses response. */
  private boolean pingForceOffline() {
    // With no URL configured, this reports false without making any request.
    if (Strings.isEmpty(forceOfflineUrl)) {
      return false;
    }

    try {
      Request request = new Request.Builder()
          .url(forceOfflineUrl)
          .build();
      Response response = httpClient.newCall(request).execute();
      if (response.isSuccessful()) {
        // Parse JSON
        String jsonString = response.body().string();
        JsonParser parser = new JsonParser();
        JsonObject json = parser.parse(jsonString).getAsJsonObject();
        JsonPrimitive enterForceOffline = json.getAsJsonPrimitive("enter_force_offline");
        // Any non-zero value means force offline, for example {"enter_force_offline": 1}. A
        // response that is not successful, or that fails with IO or JSON syntax errors, yields
        // false.
        return enterForceOffline != null && enterForceOffline.getAsInt() != 0;
      }
      response.body().close();
    } catch (IOException | JsonSyntaxException | IllegalStateException e) {
      RemoteLog.w(e, "Unexpected failure processing JSON for forced offline mode.");
    }

    return false;
  }

  private void updateForceOfflineUrl(List<String> serverUrls) {
    // Store a random URL from the given list.
    if (serverUrls != null && serverUrls.size() != 0) {
      // A random URL is picked once per list change, so different terminals spread their pings
      // across the listed servers.
      this.forceOfflineUrl = serverUrls.get(new Random().nextInt(serverUrls.size()));
    }
  }

  protected String getForceOfflineUrl() {
    return forceOfflineUrl;
  }
}
