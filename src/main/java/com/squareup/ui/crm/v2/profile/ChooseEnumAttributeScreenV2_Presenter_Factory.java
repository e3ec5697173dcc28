package com.squareup.ui.crm.v2.profile;

import com.squareup.util.Res;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory that builds a new ChooseEnumAttributeScreenV2.Presenter on every get() call.
 * The runner may come from a provider of any class that implements it, as the component passes
 * the scope's runner.
 */
public final class ChooseEnumAttributeScreenV2_Presenter_Factory
    implements Factory<ChooseEnumAttributeScreenV2.Presenter> {
  private final Provider<? extends ChooseEnumAttributeScreenV2.Runner> runnerProvider;

  private final Provider<Res> resProvider;

  public ChooseEnumAttributeScreenV2_Presenter_Factory(
      Provider<? extends ChooseEnumAttributeScreenV2.Runner> runnerProvider, Provider<Res> resProvider) {
    this.runnerProvider = runnerProvider;
    this.resProvider = resProvider;
  }

  @Override
  public ChooseEnumAttributeScreenV2.Presenter get() {
    return newInstance(runnerProvider.get(), resProvider.get());
  }

  public static ChooseEnumAttributeScreenV2_Presenter_Factory create(
      Provider<? extends ChooseEnumAttributeScreenV2.Runner> runnerProvider, Provider<Res> resProvider) {
    return new ChooseEnumAttributeScreenV2_Presenter_Factory(runnerProvider, resProvider);
  }

  public static ChooseEnumAttributeScreenV2.Presenter newInstance(
      ChooseEnumAttributeScreenV2.Runner runner, Res res) {
    return new ChooseEnumAttributeScreenV2.Presenter(runner, res);
  }
}
