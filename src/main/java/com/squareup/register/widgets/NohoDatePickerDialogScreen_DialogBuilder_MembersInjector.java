/*
 * Fills the runner field of NohoDatePickerDialogScreen.DialogBuilder: injectMembers fetches a
 * NohoDatePickerRunner from the provider on each call and hands it to the static injectRunner,
 * which sets the field directly.
 */
package com.squareup.register.widgets;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class NohoDatePickerDialogScreen_DialogBuilder_MembersInjector implements MembersInjector<NohoDatePickerDialogScreen.DialogBuilder> {
  private final Provider<NohoDatePickerRunner> runnerProvider;

  public NohoDatePickerDialogScreen_DialogBuilder_MembersInjector(Provider<NohoDatePickerRunner> runnerProvider) {
    this.runnerProvider = runnerProvider;
  }

  public static MembersInjector<NohoDatePickerDialogScreen.DialogBuilder> create(Provider<NohoDatePickerRunner> runnerProvider) {
    return new NohoDatePickerDialogScreen_DialogBuilder_MembersInjector(runnerProvider);
  }

  @Override
  public void injectMembers(NohoDatePickerDialogScreen.DialogBuilder instance) {
    // Injecting the same builder again overwrites its runner with whatever the provider returns
    // then.
    injectRunner(instance, runnerProvider.get());
  }

  public static void injectRunner(NohoDatePickerDialogScreen.DialogBuilder instance, NohoDatePickerRunner runner) {
    instance.runner = runner;
  }
}
