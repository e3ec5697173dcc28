/*
 * Supplies the app's whole User-Agent string to the Dagger graph: get() takes a UserAgentProvider
 * from its provider on each call and passes it to UserAgentModule.provideUserAgent, which reads
 * userAgentString.
 */
package com.squareup.http.useragent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserAgentModule_ProvideUserAgentFactory implements Factory<String> {
  private final Provider<UserAgentProvider> userAgentProviderProvider;

  public UserAgentModule_ProvideUserAgentFactory(Provider<UserAgentProvider> userAgentProviderProvider) {
    this.userAgentProviderProvider = userAgentProviderProvider;
  }

  @Override
  public String get() {
    return provideUserAgent(userAgentProviderProvider.get());
  }

  public static UserAgentModule_ProvideUserAgentFactory create(Provider<UserAgentProvider> userAgentProviderProvider) {
    return new UserAgentModule_ProvideUserAgentFactory(userAgentProviderProvider);
  }

  public static String provideUserAgent(UserAgentProvider userAgentProvider) {
    // checkNotNull throws with this message when the module returns null, because the binding is
    // not declared @Nullable.
    return Preconditions.checkNotNull(UserAgentModule.INSTANCE.provideUserAgent(userAgentProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
