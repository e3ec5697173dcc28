/*
 * Builds a new ApiUrlSelector.LoggedInUrlMonitor on each get call. It pulls an
 * AccountStatusProvider and an ApiUrlSelector from their providers and passes both to the
 * monitor's constructor. The constructor and create only store the two providers, and newInstance
 * lets callers that already hold both objects skip the providers.
 */
package com.squareup;

import com.squareup.accountstatus.AccountStatusProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiUrlSelector_LoggedInUrlMonitor_Factory implements Factory<ApiUrlSelector.LoggedInUrlMonitor> {
  /**
   * Kept as a provider, so building this factory does not obtain the account status provider; that
   * happens in get.
   */
  private final Provider<AccountStatusProvider> accountStatusProvider;

  private final Provider<ApiUrlSelector> apiUrlSelectorProvider;

  public ApiUrlSelector_LoggedInUrlMonitor_Factory(
      Provider<AccountStatusProvider> accountStatusProvider,
      Provider<ApiUrlSelector> apiUrlSelectorProvider) {
    this.accountStatusProvider = accountStatusProvider;
    this.apiUrlSelectorProvider = apiUrlSelectorProvider;
  }

  @Override
  public ApiUrlSelector.LoggedInUrlMonitor get() {
    // Both providers are resolved at call time, in argument order, so each get sees what the graph
    // yields then.
    return newInstance(accountStatusProvider.get(), apiUrlSelectorProvider.get());
  }

  public static ApiUrlSelector_LoggedInUrlMonitor_Factory create(
      Provider<AccountStatusProvider> accountStatusProvider,
      Provider<ApiUrlSelector> apiUrlSelectorProvider) {
    return new ApiUrlSelector_LoggedInUrlMonitor_Factory(accountStatusProvider, apiUrlSelectorProvider);
  }

  public static ApiUrlSelector.LoggedInUrlMonitor newInstance(
      AccountStatusProvider accountStatusProvider, ApiUrlSelector apiUrlSelector) {
    return new ApiUrlSelector.LoggedInUrlMonitor(accountStatusProvider, apiUrlSelector);
  }
}
