/*
 * Dagger factory for the Scoped service that ReaderSdkMainActivityComponent.Module makes from a
 * ReaderSdkLogoutListener. Each get() asks the provider for a listener and passes it to the module
 * method. Because the factory holds that provider, create() builds a new factory on every call
 * instead of sharing one through a holder class.
 */
package com.squareup.ui.main;

import com.squareup.sdk.reader.authorization.ReaderSdkLogoutListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.mortar.Scoped;

public final class ReaderSdkMainActivityComponent_Module_ProvideAdditionalMainActivityScopeServicesAsSetFactory implements Factory<Scoped> {
  private final Provider<ReaderSdkLogoutListener> listenerProvider;

  public ReaderSdkMainActivityComponent_Module_ProvideAdditionalMainActivityScopeServicesAsSetFactory(Provider<ReaderSdkLogoutListener> listenerProvider) {
    this.listenerProvider = listenerProvider;
  }

  @Override
  public Scoped get() {
    // The listener is fetched at this point on every get(), not when the factory is built.
    return provideAdditionalMainActivityScopeServicesAsSet(listenerProvider.get());
  }

  public static ReaderSdkMainActivityComponent_Module_ProvideAdditionalMainActivityScopeServicesAsSetFactory create(Provider<ReaderSdkLogoutListener> listenerProvider) {
    return new ReaderSdkMainActivityComponent_Module_ProvideAdditionalMainActivityScopeServicesAsSetFactory(listenerProvider);
  }

  /**
   * Takes a listener already in hand; a null result from the module method throws a
   * NullPointerException with this message.
   */
  public static Scoped provideAdditionalMainActivityScopeServicesAsSet(
      ReaderSdkLogoutListener listener) {
    return Preconditions.checkNotNull(ReaderSdkMainActivityComponent.Module.provideAdditionalMainActivityScopeServicesAsSet(listener), "Cannot return null from a non-@Nullable @Provides method");
  }
}
