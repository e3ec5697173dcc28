/*
 * Injects the runner into an AddressLayout: injectMembers pulls one instance from the provider and
 * hands it to injectRunner, which writes the field directly.
 */
package com.squareup.address;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class AddressLayout_MembersInjector implements MembersInjector<AddressLayout> {
  private final Provider<AddressLayoutRunner> runnerProvider;

  public AddressLayout_MembersInjector(Provider<AddressLayoutRunner> runnerProvider) {
    this.runnerProvider = runnerProvider;
  }

  public static MembersInjector<AddressLayout> create(Provider<AddressLayoutRunner> runnerProvider) {
    return new AddressLayout_MembersInjector(runnerProvider);
  }

  @Override
  public void injectMembers(AddressLayout instance) {
    // The provider is asked once per call, so each injected layout gets whatever instance the
    // provider yields at that time.
    injectRunner(instance, runnerProvider.get());
  }

  public static void injectRunner(AddressLayout instance, AddressLayoutRunner runner) {
    instance.runner = runner;
  }
}
