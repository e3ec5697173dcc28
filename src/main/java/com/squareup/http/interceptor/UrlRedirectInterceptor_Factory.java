/*
 * Builds a UrlRedirectInterceptor for Dagger from three providers: the redirectingServer Server,
 * the RedirectUrlSelector and the UrlRedirectSetting that tells whether redirection is enabled.
 * get takes one value from each, in the constructor's order, and builds a new interceptor;
 * newInstance does the same for a caller that already holds the values.
 */
package com.squareup.http.interceptor;

import com.squareup.http.RedirectUrlSelector;
import com.squareup.http.Server;
import com.squareup.http.UrlRedirectSetting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UrlRedirectInterceptor_Factory implements Factory<UrlRedirectInterceptor> {
  /**
   * A plain Server binding with no qualifier on it.
   */
  private final Provider<Server> redirectingServerProvider;

  private final Provider<RedirectUrlSelector> redirectUrlSelectorProvider;

  private final Provider<UrlRedirectSetting> settingProvider;

  public UrlRedirectInterceptor_Factory(Provider<Server> redirectingServerProvider, Provider<RedirectUrlSelector> redirectUrlSelectorProvider, Provider<UrlRedirectSetting> settingProvider) {
    this.redirectingServerProvider = redirectingServerProvider;
    this.redirectUrlSelectorProvider = redirectUrlSelectorProvider;
    this.settingProvider = settingProvider;
  }

  @Override
  public UrlRedirectInterceptor get() {
    // Read in order server, selector, setting; each get builds a new interceptor.
    return newInstance(redirectingServerProvider.get(), redirectUrlSelectorProvider.get(), settingProvider.get());
  }

  public static UrlRedirectInterceptor_Factory create(Provider<Server> redirectingServerProvider, Provider<RedirectUrlSelector> redirectUrlSelectorProvider, Provider<UrlRedirectSetting> settingProvider) {
    return new UrlRedirectInterceptor_Factory(redirectingServerProvider, redirectUrlSelectorProvider, settingProvider);
  }

  public static UrlRedirectInterceptor newInstance(Server redirectingServer, RedirectUrlSelector redirectUrlSelector, UrlRedirectSetting setting) {
    return new UrlRedirectInterceptor(redirectingServer, redirectUrlSelector, setting);
  }
}
