/*
 * Builds RealAccountStatusSettingsApiUrl objects for injection, handing each one the
 * status-response Provider itself rather than a resolved response.
 */
package com.squareup.settings.server;

import com.squareup.server.account.protos.AccountStatusResponse;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealAccountStatusSettingsApiUrl_Factory implements Factory<RealAccountStatusSettingsApiUrl> {
  private final Provider<AccountStatusResponse> statusResponseProvider;

  public RealAccountStatusSettingsApiUrl_Factory(
      Provider<AccountStatusResponse> statusResponseProvider) {
    this.statusResponseProvider = statusResponseProvider;
  }

  @Override
  public RealAccountStatusSettingsApiUrl get() {
    // Each call creates a new instance. The provider is not queried here.
    return newInstance(statusResponseProvider);
  }

  public static RealAccountStatusSettingsApiUrl_Factory create(
      Provider<AccountStatusResponse> statusResponseProvider) {
    return new RealAccountStatusSettingsApiUrl_Factory(statusResponseProvider);
  }

  public static RealAccountStatusSettingsApiUrl newInstance(
      Provider<AccountStatusResponse> statusResponseProvider) {
    return new RealAccountStatusSettingsApiUrl(statusResponseProvider);
  }
}
