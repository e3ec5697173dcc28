/*
 * Dagger members injector for ProgressPopup: each injectMembers call asks the provider for a fresh
 * ProgressDialogCoordinator.Provider and writes it into the popup's coordinatorProvider field.
 */
package com.squareup.caller;

import com.squareup.caller.ProgressDialogCoordinator;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class ProgressPopup_MembersInjector implements MembersInjector<ProgressPopup> {
  private final Provider<ProgressDialogCoordinator.Provider> coordinatorProviderProvider;

  public ProgressPopup_MembersInjector(Provider<ProgressDialogCoordinator.Provider> coordinatorProviderProvider) {
    this.coordinatorProviderProvider = coordinatorProviderProvider;
  }

  public static MembersInjector<ProgressPopup> create(Provider<ProgressDialogCoordinator.Provider> coordinatorProviderProvider) {
    return new ProgressPopup_MembersInjector(coordinatorProviderProvider);
  }

  @Override
  public void injectMembers(ProgressPopup instance) {
    injectCoordinatorProvider(instance, coordinatorProviderProvider.get());
  }

  /**
   * Being static, it sets the field from a coordinator provider already in hand, with no injector
   * needed; it overwrites any value set before.
   */
  public static void injectCoordinatorProvider(ProgressPopup instance, ProgressDialogCoordinator.Provider coordinatorProvider) {
    instance.coordinatorProvider = coordinatorProvider;
  }
}
