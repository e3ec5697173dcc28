/*
 * Fills two fields of NohoDurationPickerDialogScreen.DialogBuilder, runner and res. injectMembers
 * fetches each from its provider and sets them through the static injectRunner and injectRes,
 * runner first. The two setters are independent, so either can also be called alone.
 */
package com.squareup.register.widgets;

import com.squareup.util.Res;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class NohoDurationPickerDialogScreen_DialogBuilder_MembersInjector implements MembersInjector<NohoDurationPickerDialogScreen.DialogBuilder> {
  private final Provider<NohoDurationPickerRunner> runnerProvider;
  private final Provider<Res> resProvider;

  public NohoDurationPickerDialogScreen_DialogBuilder_MembersInjector(Provider<NohoDurationPickerRunner> runnerProvider, Provider<Res> resProvider) {
    this.runnerProvider = runnerProvider;
    this.resProvider = resProvider;
  }

  public static MembersInjector<NohoDurationPickerDialogScreen.DialogBuilder> create(Provider<NohoDurationPickerRunner> runnerProvider, Provider<Res> resProvider) {
    return new NohoDurationPickerDialogScreen_DialogBuilder_MembersInjector(runnerProvider, resProvider);
  }

  @Override
  public void injectMembers(NohoDurationPickerDialogScreen.DialogBuilder instance) {
    // Runner is set before res; neither setter reads the other field, so this order carries no
    // dependency.
    injectRunner(instance, runnerProvider.get());
    injectRes(instance, resProvider.get());
  }

  public static void injectRunner(NohoDurationPickerDialogScreen.DialogBuilder instance, NohoDurationPickerRunner runner) {
    instance.runner = runner;
  }

  public static void injectRes(NohoDurationPickerDialogScreen.DialogBuilder instance, Res res) {
    instance.res = res;
  }
}
