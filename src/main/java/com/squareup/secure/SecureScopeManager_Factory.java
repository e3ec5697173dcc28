/*
 * Builds SecureScopeManager for the dependency graph. It holds a Provider of the PosContainer, and
 * each get() reads it and constructs a new manager around that container.
 */
package com.squareup.secure;

import com.squareup.ui.main.PosContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecureScopeManager_Factory implements Factory<SecureScopeManager> {
  private final Provider<PosContainer> posContainerProvider;

  public SecureScopeManager_Factory(Provider<PosContainer> posContainerProvider) {
    this.posContainerProvider = posContainerProvider;
  }

  @Override
  public SecureScopeManager get() {
    // The container is fetched on each call, not when the factory is built.
    return newInstance(posContainerProvider.get());
  }

  public static SecureScopeManager_Factory create(Provider<PosContainer> posContainerProvider) {
    return new SecureScopeManager_Factory(posContainerProvider);
  }

  public static SecureScopeManager newInstance(PosContainer posContainer) {
    return new SecureScopeManager(posContainer);
  }
}
