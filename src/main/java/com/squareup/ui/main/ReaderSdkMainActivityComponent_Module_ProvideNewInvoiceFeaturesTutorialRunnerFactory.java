/*
 * Dagger Factory for NewInvoiceFeaturesTutorialRunner; get() and the static method both delegate
 * to the module's provider, which returns the NOT_SUPPORTED constant.
 */
package com.squareup.ui.main;

import com.squareup.invoicesappletapi.NewInvoiceFeaturesTutorialRunner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderSdkMainActivityComponent_Module_ProvideNewInvoiceFeaturesTutorialRunnerFactory implements Factory<NewInvoiceFeaturesTutorialRunner> {
  @Override
  public NewInvoiceFeaturesTutorialRunner get() {
    return provideNewInvoiceFeaturesTutorialRunner();
  }

  public static ReaderSdkMainActivityComponent_Module_ProvideNewInvoiceFeaturesTutorialRunnerFactory create(
  ) {
    // Returns the holder's singleton. InstanceHolder is initialised only on first use, and JVM
    // class initialisation guarantees that the instance is created once, even across threads.
    return InstanceHolder.INSTANCE;
  }

  public static NewInvoiceFeaturesTutorialRunner provideNewInvoiceFeaturesTutorialRunner() {
    return Preconditions.checkNotNull(ReaderSdkMainActivityComponent.Module.provideNewInvoiceFeaturesTutorialRunner(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ReaderSdkMainActivityComponent_Module_ProvideNewInvoiceFeaturesTutorialRunnerFactory INSTANCE = new ReaderSdkMainActivityComponent_Module_ProvideNewInvoiceFeaturesTutorialRunnerFactory();
  }
}
