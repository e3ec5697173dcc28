/*
 * Dagger factory that hands out the EditInvoiceInTenderRunner from
 * ReaderSdkMainActivityComponent.Module. It keeps no fields, so one shared factory serves every
 * create() call, and each get() calls the module again.
 */
package com.squareup.ui.main;

import com.squareup.invoicesappletapi.EditInvoiceInTenderRunner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderSdkMainActivityComponent_Module_EditInvoiceInTenderRunnerFactory implements Factory<EditInvoiceInTenderRunner> {
  @Override
  public EditInvoiceInTenderRunner get() {
    return editInvoiceInTenderRunner();
  }

  public static ReaderSdkMainActivityComponent_Module_EditInvoiceInTenderRunnerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EditInvoiceInTenderRunner editInvoiceInTenderRunner() {
    return Preconditions.checkNotNull(ReaderSdkMainActivityComponent.Module.editInvoiceInTenderRunner(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM loads this holder on the first create() call, so the shared factory is built lazily
   * and only once by class initialization.
   */
  private static final class InstanceHolder {
    private static final ReaderSdkMainActivityComponent_Module_EditInvoiceInTenderRunnerFactory INSTANCE = new ReaderSdkMainActivityComponent_Module_EditInvoiceInTenderRunnerFactory();
  }
}
