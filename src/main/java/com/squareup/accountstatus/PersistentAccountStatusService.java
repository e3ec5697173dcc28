/*
 * Holds the logged-in merchant's account status in a TransitionalAccountStatusResponseCache and
 * republishes it through a BehaviorRelay. init() must run exactly once first; it hands the cache
 * this object as QuietServerPreferences and replays any non-empty cached status. Status requests
 * go to a lazily created AccountStatusService with a session-token authorization header; an okay
 * reply with success=true replaces the cache, updates the crash reporter identifier, posts the
 * status and records a server-time offset, while success=false clears the cache. Each replace or
 * clear posts a diagnostic event to the BadEventSink.
 */
package com.squareup.accountstatus;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.squareup.badbus.BadEventSink;
import com.squareup.log.CrashReporter;
import com.squareup.log.OhSnapLoggable;
import com.squareup.logging.RemoteLog;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.server.SquareCallback;
import com.squareup.server.account.AuthorizationHeaders;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.Preferences;
import com.squareup.server.account.protos.PreferencesRequest;
import com.squareup.server.account.protos.User;
import com.squareup.server.accountstatus.AccountStatusService;
import com.squareup.settings.DeviceIdProvider;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.util.Clock;
import com.squareup.util.Strings;
import com.squareup.util.Times;

import dagger.Lazy;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Caches the current merchant's account status which includes some user, merchant,
 * and feature information.
 */
public class PersistentAccountStatusService implements QuietServerPreferences {
  /**
   * Replays the last posted status to new subscribers and emits nothing until the first
   * postStatusUpdateEvent(); it is written only on the main thread.
   */
  private final BehaviorRelay<AccountStatusResponse> accountStatusResponse =
      BehaviorRelay.create();

  /**
   * Server time in milliseconds minus the device's elapsed realtime at receipt; adding the current
   * elapsed realtime estimates server time. Example: server time 1,000,000 ms received at elapsed
   * 200 ms stores 999,800.
   */
  private final BehaviorRelay<Long> serverTimeMinusElapsedRealtime =
      BehaviorRelay.create();

  private final DeviceIdProvider deviceId;

  private final Lazy<AccountStatusService> accountStatusService;

  private final BadEventSink eventSink;

  private final TransitionalAccountStatusResponseCache accountStatusResponseCache;

  private final CrashReporter crashReporter;

  private final Clock clock;

  private final Provider<String> sessionTokenProvider;

  /**
   * Set by init(); a second init() throws, and setPreferences() refuses to run while it is false.
   */
  private boolean initialized = false;

  @Inject public PersistentAccountStatusService(DeviceIdProvider deviceId,
      Lazy<AccountStatusService> accountStatusService, BadEventSink eventSink,
      TransitionalAccountStatusResponseCache accountStatusResponseCache, CrashReporter crashReporter,
      Clock clock, Provider<String> sessionTokenProvider) {
    this.deviceId = deviceId;
    this.accountStatusService = accountStatusService;
    this.eventSink = eventSink;
    this.accountStatusResponseCache = accountStatusResponseCache;
    this.crashReporter = crashReporter;
    this.clock = clock;
    this.sessionTokenProvider = sessionTokenProvider;
  }

  /** Initializes the cache and publishes any cached status. */
  public void init() {
    if (initialized) {
      throw new IllegalStateException("Already initialized.");
    }

    initialized = true;
    accountStatusResponseCache.init(this);
    // Reference comparison against the empty sentinel: only a cache holding some other instance is
    // replayed, so an empty cache leaves the relay silent.
    if (accountStatusResponseCache.get() != AccountStatusService.EMPTY_ACCOUNT_STATUS_RESPONSE) {
      postStatusUpdateEvent();
    }
    // Runs even for an empty cache; with no user the device ID becomes the crash reporter's
    // identifier.
    configureCrashReporter(accountStatusResponseCache.get().user);
  }

  private void configureCrashReporter(User user) {
    if (user != null) {
      crashReporter.setUserIdentifier(user.token);
    } else {
      crashReporter.setUserIdentifier(deviceId.getDeviceId());
    }
  }

  /** Records that login completed. */
  public void onLoggedIn() {
    accountStatusResponseCache.onLoggedIn();
  }

  /** Returns the cached AccountStatusResponse. */
  @Deprecated public AccountStatusResponse getStatus() {
    return accountStatusResponseCache.get();
  }

  public Observable<Long> serverTimeMinusElapsedRealtime() {
    return serverTimeMinusElapsedRealtime;
  }

  @Deprecated public Observable<AccountStatusResponse> accountStatusResponse() {
    return accountStatusResponse;
  }

  private void postStatusUpdateEvent() {
    // Throws off the main thread; relay subscribers run synchronously on the caller's thread, so
    // the doOnSuccess callbacks below that post here must emit on the main thread.
    AndroidMainThreadEnforcer.checkMainThread();
    accountStatusResponse.accept(accountStatusResponseCache.get());
  }

  private void postServerTimeUpdateEvent(String serverTime) {
    try {
      Date serverDate = Times.parseIso8601Date(serverTime);
      // A parse failure is logged remotely and leaves the previous offset in place.
      serverTimeMinusElapsedRealtime.accept(serverDate.getTime() - clock.getElapsedRealtime());
    } catch (Exception e) {
      RemoteLog.w(e, "Unable to parse server time \"" + serverTime + "\"");
    }
  }

  @Deprecated
  public Single<SuccessOrFailure<Preferences>> setPreferences(PreferencesRequest preferencesRequest) {
    if (!initialized) throw new IllegalStateException("You forgot to call init()");

    Single<SuccessOrFailure<Preferences>> result =
        accountStatusResponseCache.setPreferences(preferencesRequest);

    // Posts the currently cached status at once, before the request's outcome is known.
    postStatusUpdateEvent();
    return result;
  }

  /**
   * Saves preferences to the server and folds a successful result into the cached status.
   */
  @Override
  public Single<SuccessOrFailure<Preferences>> setPreferencesQuietly(
      PreferencesRequest preferencesRequest) {
    // The session token is read when this method is called, not on subscription, and each okay
    // body is mapped through Preferences.populateDefaults.
    return accountStatusService.get()
        .setPreferences(AuthorizationHeaders.authorizationHeaderValueFrom(sessionTokenProvider.get()),
            preferencesRequest)
        .successOrFailure()
        .map(response -> response.map(Preferences::populateDefaults))
        .doOnSuccess(response -> {
          Preferences preferences = response.getOkayResponse();
          // Null for any failure, so only an accepted reply touches the cache.
          if (preferences != null) {
            // Copies the current cached status and swaps in the new preferences, keeping every
            // other field.
            updateCache(accountStatusResponseCache.get().newBuilder()
                .preferences(preferences)
                .build());
            postStatusUpdateEvent();
          }
        });
  }

  public void status(final SquareCallback<AccountStatusResponse> callback) {
    // Results arrive only through the callback: a failure goes to accept(), while any okay body,
    // even with success=false, goes through onStatusResponseReceived to call().
    privateObserveStatus(sessionTokenProvider.get())
        .subscribe(response -> {
          AccountStatusResponse statusResponse = response.getOkayResponse();
          if (statusResponse != null) {
            onStatusResponseReceived(statusResponse, callback);
          } else {
            callback.accept(response);
          }
        });
  }

  public Single<SuccessOrFailure<AccountStatusResponse>> observeStatus(String sessionToken) {
    // Same request as status(), but callers get the raw result while an okay body still updates or
    // clears the cache as a side effect.
    return privateObserveStatus(sessionToken)
        .doOnSuccess(response -> {
          AccountStatusResponse statusResponse = response.getOkayResponse();
          if (statusResponse != null) {
            onStatusResponseReceived(statusResponse, null);
          }
        });
  }

  /**
   * Shared by status() and observeStatus(): sends the token as an authorization header and maps
   * any okay body through AccountStatusResponse.populateDefaults.
   */
  private Single<SuccessOrFailure<AccountStatusResponse>> privateObserveStatus(String sessionToken) {
    return accountStatusService.get()
        .getAccountStatus(AuthorizationHeaders.authorizationHeaderValueFrom(sessionToken))
        .successOrFailure()
        .map(response -> response.map(AccountStatusResponse::populateDefaults));
  }

  void updateCache(AccountStatusResponse response) {
    // Order matters: ohsnap() reads the cache back, so the put must come first for the event to
    // describe the new status.
    accountStatusResponseCache.put(response);
    configureCrashReporter(response.user);
    ohsnap("cache replaced");
  }

  public void clearCache() {
    accountStatusResponseCache.clear();
    ohsnap("cache cleared");
  }

  public void onLoginResponseReceived(AccountStatusResponse accountStatusResponse) {
    // A reply with success=false empties the cache and posts nothing to the relay.
    if (!accountStatusResponse.success) {
      clearCache();
    } else {
      updateCache(accountStatusResponse);
      postStatusUpdateEvent();
      postServerTimeUpdateEvent(accountStatusResponse.server_time);
    }
  }

  private void onStatusResponseReceived(AccountStatusResponse accountStatusResponse,
      SquareCallback<? super AccountStatusResponse> callback) {
    if (!accountStatusResponse.success) {
      clearCache();
      if (callback != null) {
        callback.call(accountStatusResponse);
      }
    } else {
      updateCache(accountStatusResponse);
      // The callback runs after the cache update but before relay subscribers are notified.
      if (callback != null) {
        callback.call(accountStatusResponse);
      }
      postStatusUpdateEvent();
      postServerTimeUpdateEvent(accountStatusResponse.server_time);
    }
  }

  private void ohsnap(String message) {
    AccountStatusResponse response = accountStatusResponseCache.get();
    StringBuilder info = new StringBuilder(message);
    info.append("; new status ")
        .append(response == AccountStatusService.EMPTY_ACCOUNT_STATUS_RESPONSE ? "==" : "!=")
        .append(" UNSET; ");
    User user = response.user;
    boolean tokenSet = user != null && !Strings.isBlank(user.token);
    // Only whether the token is set is logged, never its value. Example: a replace with a
    // non-sentinel status and a non-blank token yields "cache replaced; new status != UNSET; ;
    // user token is set".
    info.append("; user token is ").append(tokenSet ? "" : "not ").append("set");
    eventSink.post(new ASREvent(info.toString()));
  }

  private static final class ASREvent implements OhSnapLoggable {
    private final String message;

    ASREvent(String message) {
      this.message = message;
    }

    @Override public String getOhSnapMessage() {
      return PersistentAccountStatusService.class.getSimpleName() + ": " + message;
    }
  }
}
