/*
 * Tracks whether the Reader SDK user is authorized and runs authorize and deauthorize requests,
 * reporting outcomes through two callback holders. Requests must arrive on the main thread;
 * otherwise a NOT_ON_MAIN_THREAD error is posted to the main thread and nothing else happens.
 * Logged-in state comes from the account status stream subscribed in onEnterScope. Every present
 * status rebuilds loggedInHolder and the cached currency code from the authenticator's location.
 * deauthorize and onExitScope clear the holder, and getAuthorizationState reads it to report
 * in-progress, authorized or unauthorized.
 */
package com.squareup.sdk.reader.authorization;

import com.squareup.AppDelegate;
import com.squareup.account.LegacyAuthenticator;
import com.squareup.accountstatus.AccountStatusProvider;
import com.squareup.payment.pending.PendingTransactionsStore;
import com.squareup.sdk.reader.checkout.CurrencyCode;
import com.squareup.sdk.reader.core.CallbackHolder;
import com.squareup.sdk.reader.core.CallbackReference;
import com.squareup.sdk.reader.core.Result;
import com.squareup.sdk.reader.core.ResultError;
import com.squareup.sdk.reader.internal.CurrencyCodeMemoryCache;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.OptionalExtensionsKt;
import com.squareup.util.Res;
import com.squareup.util.rx.RxBlockingSupport;

import javax.inject.Inject;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Authorizes and deauthorizes the Reader SDK user and tracks the authorized location.
 */
public class RealAuthorizationManager implements AuthorizationManager, Scoped, CurrencyCodeMemoryCache {

  private final ReaderSdkAuthenticator readerSdkAuthenticator;
  private final LegacyAuthenticator legacyAuthenticator;
  private final AppDelegate appDelegate;
  private final Res res;
  private final MainThread mainThread;
  private final AccountStatusProvider accountStatusProvider;
  private final CallbackHolder<Result<Location, ResultError<AuthorizeErrorCode>>> authorizeCallbacks;
  private final CallbackHolder<Result<Void, ResultError<DeauthorizeErrorCode>>> deauthorizeCallbacks;
  @Main private final ThreadEnforcer mainThreadEnforcer;

  /**
   * Volatile so that other threads reading getAuthorizationState see the latest holder, set by each
   * account status update and cleared on deauthorize; null means not logged in.
   */
  private volatile LoggedInHolder loggedInHolder;

  /**
   * Holds the currency of the last built location. It is null before the first account status
   * update and after deauthorize, and getCurrencyCode exposes it.
   */
  private volatile CurrencyCode currencyCodeCache;

  @Inject public RealAuthorizationManager(
      ReaderSdkAuthenticator readerSdkAuthenticator,
      LegacyAuthenticator legacyAuthenticator, AppDelegate appDelegate,
      Res res,
      MainThread mainThread,
      AccountStatusProvider accountStatusProvider,
      @Main ThreadEnforcer mainThreadEnforcer) {
    this.readerSdkAuthenticator = readerSdkAuthenticator;
    this.legacyAuthenticator = legacyAuthenticator;
    this.appDelegate = appDelegate;
    this.res = res;
    this.mainThread = mainThread;
    this.accountStatusProvider = accountStatusProvider;
    this.authorizeCallbacks = new CallbackHolder<>();
    this.deauthorizeCallbacks = new CallbackHolder<>();
    this.mainThreadEnforcer = mainThreadEnforcer;
  }

  @Override public void authorize(String authorizationCode) {
    // The error goes through mainThread.execute rather than being sent inline, so the callbacks
    // are invoked via the main-thread executor even when authorize is called elsewhere.
    if (!mainThreadEnforcer.isTargetThread()) {
      mainThread.execute(() -> authorizeCallbacks.sendResult(
          AuthorizeErrorResult.NOT_ON_MAIN_THREAD.toResultError(res)));
      return;
    }
    // Login results go straight to the registered authorize callbacks. loggedInHolder is not set
    // here; only updateLoggedInState sets it.
    readerSdkAuthenticator.login(authorizationCode, authorizeCallbacks::sendResult);
  }

  @Override
  public CallbackReference addAuthorizeCallback(AuthorizeCallback authorizeCallback) {
    return authorizeCallbacks.add(authorizeCallback);
  }

  @Override public void deauthorize() {
    if (!mainThreadEnforcer.isTargetThread()) {
      mainThread.execute(() -> deauthorizeCallbacks.sendResult(
          DeauthorizeErrorResult.NOT_ON_MAIN_THREAD.toResultError(res)));
      return;
    }

    // Refusing while a login runs means a logout never interleaves with a login still in progress.
    if (readerSdkAuthenticator.isAuthenticationInProgress()) {
      deauthorizeCallbacks.sendResult(
          DeauthorizeErrorResult.AUTHORIZE_IN_PROGRESS.toResultError(res));
      return;
    }

    // Being already logged out counts as success, so repeated deauthorize calls each succeed.
    if (loggedInHolder == null) {
      deauthorizeCallbacks.sendResult(Result.newSuccess());
      return;
    }

    // Pending transactions block logout, and the caller gets PENDING_UPLOADS while the session
    // stays intact.
    if (hasPendingWork(loggedInHolder)) {
      deauthorizeCallbacks.sendResult(DeauthorizeErrorResult.PENDING_UPLOADS.toResultError(res));
      return;
    }

    // Both fields are cleared after logOut. From then on getAuthorizationState reports
    // unauthorized and getCurrencyCode returns null, until the next account status update.
    legacyAuthenticator.logOut();
    loggedInHolder = null;
    currencyCodeCache = null;
    deauthorizeCallbacks.sendResult(Result.newSuccess());
  }

  @Override
  public CallbackReference addDeauthorizeCallback(DeauthorizeCallback deauthorizeCallback) {
    return deauthorizeCallbacks.add(deauthorizeCallback);
  }

  @Override public AuthorizationState getAuthorizationState() {
    if (readerSdkAuthenticator.isAuthenticationInProgress()) {
      return AuthorizationState.newInProgressState();
    }

    // The field is copied to a local once, so the null check and the read of authorizedLocation
    // use the same holder even if another thread clears the field in between.
    LoggedInHolder loggedInHolder = this.loggedInHolder;
    if (loggedInHolder != null) {
      boolean canDeauthorize = !hasPendingWork(loggedInHolder);
      return AuthorizationState.newAuthorizedState(loggedInHolder.authorizedLocation,
          canDeauthorize);
    }

    return AuthorizationState.newUnauthorizedState();
  }

  /**
   * Reads the store's pending-transactions value with false as the default. When no value is
   * produced, the user counts as free to deauthorize.
   */
  private boolean hasPendingWork(LoggedInHolder loggedInHolder) {
    return RxBlockingSupport.getValueOrDefault(
        loggedInHolder.loggedInComponent.pendingTransactionsStore().hasPendingTransactions(),
        false);
  }

  @Override
  public CurrencyCode getCurrencyCode() {
    return this.currencyCodeCache;
  }

  @Override public void onEnterScope(MortarScope scope) {
    // Only present account status responses trigger an update, because mapIfPresentObservable
    // drops empty ones. The subscription is disposed when the scope exits.
    MortarScopes.disposeOnExit(scope,
        accountStatusProvider.latest()
            .compose(OptionalExtensionsKt.mapIfPresentObservable())
            .subscribe(response -> updateLoggedInState()));
  }

  private void updateLoggedInState() {
    // The logged-in component and the location are both fetched on each status update, and the new
    // holder replaces the previous one.
    ParentComponent loggedInComponent = appDelegate.getLoggedInComponent(ParentComponent.class);
    Location location = readerSdkAuthenticator.buildLocation();
    this.loggedInHolder = new LoggedInHolder(loggedInComponent, location);
    // The currency code is cached alongside the holder, so getCurrencyCode can return it without
    // rebuilding the location.
    this.currencyCodeCache = location.getCurrencyCode();
  }

  @Override public void onExitScope() {
    // Clearing the holder makes getAuthorizationState report unauthorized unless a login is in
    // progress.
    loggedInHolder = null;
  }

  /**
   * Pairs the logged-in component with the location built in the same update, so one write of the
   * volatile field swaps both together.
   */
  private static class LoggedInHolder {
    final ParentComponent loggedInComponent;
    final Location authorizedLocation;

    private LoggedInHolder(ParentComponent loggedInComponent, Location authorizedLocation) {
      this.loggedInComponent = loggedInComponent;
      this.authorizedLocation = authorizedLocation;
    }
  }

  /**
   * Logged-in component that exposes the store of pending transactions.
   */
  public interface ParentComponent {
    PendingTransactionsStore pendingTransactionsStore();
  }
}
