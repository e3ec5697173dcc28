/*
 * Dagger factory that supplies the InvoicesAppletRunner from
 * ReaderSdkMainActivityComponent.Module. It has no fields, so create() returns the one holder
 * instance, and every get() calls the module method again.
 */
package com.squareup.ui.main;

import com.squareup.invoicesappletapi.InvoicesAppletRunner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderSdkMainActivityComponent_Module_ProvideInvoicesAppletRunnerFactory implements Factory<InvoicesAppletRunner> {
  @Override
  public InvoicesAppletRunner get() {
    return provideInvoicesAppletRunner();
  }

  public static ReaderSdkMainActivityComponent_Module_ProvideInvoicesAppletRunnerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module fails fast here with a NullPointerException, instead of reaching
   * whatever the runner is injected into.
   */
  public static InvoicesAppletRunner provideInvoicesAppletRunner() {
    return Preconditions.checkNotNull(ReaderSdkMainActivityComponent.Module.provideInvoicesAppletRunner(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ReaderSdkMainActivityComponent_Module_ProvideInvoicesAppletRunnerFactory INSTANCE = new ReaderSdkMainActivityComponent_Module_ProvideInvoicesAppletRunnerFactory();
  }
}
