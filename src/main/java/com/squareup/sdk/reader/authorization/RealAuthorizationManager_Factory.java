/*
 * Supplies RealAuthorizationManager objects for dependency injection from seven providers. The
 * constructor and create only store the providers. get resolves each one at call time and hands
 * the values to newInstance, which calls the manager's constructor. Each get yields a new manager
 * with its own empty callback holders, so callbacks added to one instance are not seen by another.
 */
package com.squareup.sdk.reader.authorization;

import com.squareup.AppDelegate;
import com.squareup.account.LegacyAuthenticator;
import com.squareup.accountstatus.AccountStatusProvider;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealAuthorizationManager_Factory implements Factory<RealAuthorizationManager> {
  private final Provider<ReaderSdkAuthenticator> readerSdkAuthenticatorProvider;

  private final Provider<LegacyAuthenticator> legacyAuthenticatorProvider;

  private final Provider<AppDelegate> appDelegateProvider;

  private final Provider<Res> resProvider;

  private final Provider<MainThread> mainThreadProvider;

  /**
   * This field holds a Provider of AccountStatusProvider, not the status provider itself; get
   * resolves it.
   */
  private final Provider<AccountStatusProvider> accountStatusProvider;

  private final Provider<ThreadEnforcer> mainThreadEnforcerProvider;

  public RealAuthorizationManager_Factory(Provider<ReaderSdkAuthenticator> readerSdkAuthenticatorProvider,
      Provider<LegacyAuthenticator> legacyAuthenticatorProvider,
      Provider<AppDelegate> appDelegateProvider,
      Provider<Res> resProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<AccountStatusProvider> accountStatusProvider,
      Provider<ThreadEnforcer> mainThreadEnforcerProvider) {
    this.readerSdkAuthenticatorProvider = readerSdkAuthenticatorProvider;
    this.legacyAuthenticatorProvider = legacyAuthenticatorProvider;
    this.appDelegateProvider = appDelegateProvider;
    this.resProvider = resProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.accountStatusProvider = accountStatusProvider;
    this.mainThreadEnforcerProvider = mainThreadEnforcerProvider;
  }

  /**
   * All seven providers are resolved on every call, in the constructor's parameter order.
   */
  @Override
  public RealAuthorizationManager get() {
    return newInstance(readerSdkAuthenticatorProvider.get(),
        legacyAuthenticatorProvider.get(),
        appDelegateProvider.get(),
        resProvider.get(),
        mainThreadProvider.get(),
        accountStatusProvider.get(),
        mainThreadEnforcerProvider.get());
  }

  public static RealAuthorizationManager_Factory create(Provider<ReaderSdkAuthenticator> readerSdkAuthenticatorProvider,
      Provider<LegacyAuthenticator> legacyAuthenticatorProvider,
      Provider<AppDelegate> appDelegateProvider,
      Provider<Res> resProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<AccountStatusProvider> accountStatusProvider,
      Provider<ThreadEnforcer> mainThreadEnforcerProvider) {
    return new RealAuthorizationManager_Factory(readerSdkAuthenticatorProvider, legacyAuthenticatorProvider, appDelegateProvider, resProvider, mainThreadProvider, accountStatusProvider, mainThreadEnforcerProvider);
  }

  /**
   * Builds the manager from resolved values. It does not follow account status until its
   * onEnterScope runs, so until then getAuthorizationState reports only unauthorized or in
   * progress.
   */
  public static RealAuthorizationManager newInstance(ReaderSdkAuthenticator readerSdkAuthenticator,
      LegacyAuthenticator legacyAuthenticator, AppDelegate appDelegate, Res res,
      MainThread mainThread, AccountStatusProvider accountStatusProvider,
      ThreadEnforcer mainThreadEnforcer) {
    return new RealAuthorizationManager(readerSdkAuthenticator, legacyAuthenticator, appDelegate, res, mainThread, accountStatusProvider, mainThreadEnforcer);
  }
}
