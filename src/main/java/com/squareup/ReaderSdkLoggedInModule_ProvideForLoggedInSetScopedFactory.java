/*
 * Supplies the set of Scoped objects for the logged-in scope. get takes the
 * RealAuthorizationManager from its provider and passes it to
 * ReaderSdkLoggedInModule.provideForLoggedInSetScoped, and the returned set is checked for null
 * before it is handed back.
 */
package com.squareup;

import com.squareup.sdk.reader.authorization.RealAuthorizationManager;
import java.util.Set;
import shadow.mortar.Scoped;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReaderSdkLoggedInModule_ProvideForLoggedInSetScopedFactory implements Factory<Set<Scoped>> {
  private final Provider<RealAuthorizationManager> realAuthorizationManagerProvider;

  public ReaderSdkLoggedInModule_ProvideForLoggedInSetScopedFactory(Provider<RealAuthorizationManager> realAuthorizationManagerProvider) {
    this.realAuthorizationManagerProvider = realAuthorizationManagerProvider;
  }

  @Override
  public Set<Scoped> get() {
    // The factory holds only the provider, not the manager, so the manager is looked up again at
    // each get.
    return provideForLoggedInSetScoped(realAuthorizationManagerProvider.get());
  }

  public static ReaderSdkLoggedInModule_ProvideForLoggedInSetScopedFactory create(Provider<RealAuthorizationManager> realAuthorizationManagerProvider) {
    return new ReaderSdkLoggedInModule_ProvideForLoggedInSetScopedFactory(realAuthorizationManagerProvider);
  }

  public static Set<Scoped> provideForLoggedInSetScoped(RealAuthorizationManager realAuthorizationManager) {
    // An empty set passes this check; only a null set fails, with a NullPointerException.
    return Preconditions.checkNotNull(ReaderSdkLoggedInModule.provideForLoggedInSetScoped(realAuthorizationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
