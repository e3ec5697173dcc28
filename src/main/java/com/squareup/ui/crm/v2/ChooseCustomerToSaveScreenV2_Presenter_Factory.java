package com.squareup.ui.crm.v2;

import com.squareup.util.Res;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory that builds a new ChooseCustomerToSaveScreenV2.Presenter on every get() call.
 * The runner may come from a provider of any class that implements it, as the component passes
 * the scope's runner.
 */
public final class ChooseCustomerToSaveScreenV2_Presenter_Factory implements Factory<ChooseCustomerToSaveScreenV2.Presenter> {
  private final Provider<? extends ChooseCustomerToSaveScreenV2.Runner> runnerProvider;

  private final Provider<Res> resProvider;

  public ChooseCustomerToSaveScreenV2_Presenter_Factory(Provider<? extends ChooseCustomerToSaveScreenV2.Runner> runnerProvider, Provider<Res> resProvider) {
    this.runnerProvider = runnerProvider;
    this.resProvider = resProvider;
  }

  @Override
  public ChooseCustomerToSaveScreenV2.Presenter get() {
    return newInstance(runnerProvider.get(), resProvider.get());
  }

  public static ChooseCustomerToSaveScreenV2_Presenter_Factory create(Provider<? extends ChooseCustomerToSaveScreenV2.Runner> runnerProvider, Provider<Res> resProvider) {
    return new ChooseCustomerToSaveScreenV2_Presenter_Factory(runnerProvider, resProvider);
  }

  public static ChooseCustomerToSaveScreenV2.Presenter newInstance(ChooseCustomerToSaveScreenV2.Runner runner, Res res) {
    return new ChooseCustomerToSaveScreenV2.Presenter(runner, res);
  }
}
