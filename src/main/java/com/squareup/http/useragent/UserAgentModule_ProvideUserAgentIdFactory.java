/*
 * Supplies the product name at the head of the User-Agent: get() fetches Resources from its
 * provider on each call and passes them to UserAgentModule.provideUserAgentId, which reads the
 * user_agent_id string.
 */
package com.squareup.http.useragent;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserAgentModule_ProvideUserAgentIdFactory implements Factory<String> {
  private final Provider<Resources> resourcesProvider;

  public UserAgentModule_ProvideUserAgentIdFactory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public String get() {
    return provideUserAgentId(resourcesProvider.get());
  }

  public static UserAgentModule_ProvideUserAgentIdFactory create(Provider<Resources> resourcesProvider) {
    return new UserAgentModule_ProvideUserAgentIdFactory(resourcesProvider);
  }

  public static String provideUserAgentId(Resources resources) {
    // A null string from the module fails here with this message instead of reaching whatever
    // injects the name.
    return Preconditions.checkNotNull(UserAgentModule.INSTANCE.provideUserAgentId(resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
