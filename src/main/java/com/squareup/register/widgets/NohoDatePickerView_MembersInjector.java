/*
 * Sets a NohoDatePickerView's runner field: injectMembers fetches a NohoDatePickerRunner from the
 * provider and assigns it through the static injectRunner, which also serves callers that already
 * hold a runner.
 */
package com.squareup.register.widgets;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class NohoDatePickerView_MembersInjector implements MembersInjector<NohoDatePickerView> {
  private final Provider<NohoDatePickerRunner> runnerProvider;

  public NohoDatePickerView_MembersInjector(Provider<NohoDatePickerRunner> runnerProvider) {
    this.runnerProvider = runnerProvider;
  }

  public static MembersInjector<NohoDatePickerView> create(Provider<NohoDatePickerRunner> runnerProvider) {
    return new NohoDatePickerView_MembersInjector(runnerProvider);
  }

  @Override
  public void injectMembers(NohoDatePickerView instance) {
    // A repeated call replaces the runner with whatever the provider returns at that time.
    injectRunner(instance, runnerProvider.get());
  }

  public static void injectRunner(NohoDatePickerView instance, NohoDatePickerRunner runner) {
    instance.runner = runner;
  }
}
