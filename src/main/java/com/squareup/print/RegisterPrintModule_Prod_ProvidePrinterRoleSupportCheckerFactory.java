/*
 * Dagger factory for PrinterRoleSupportChecker. Having no dependencies, it is a single shared
 * factory returned from create(), and each get() calls the module method again.
 */
package com.squareup.print;

import com.squareup.ui.settings.printerstations.station.PrinterRoleSupportChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegisterPrintModule_Prod_ProvidePrinterRoleSupportCheckerFactory
    implements Factory<PrinterRoleSupportChecker> {
  @Override
  public PrinterRoleSupportChecker get() {
    return providePrinterRoleSupportChecker();
  }

  public static RegisterPrintModule_Prod_ProvidePrinterRoleSupportCheckerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PrinterRoleSupportChecker providePrinterRoleSupportChecker() {
    return Preconditions.checkNotNull(
        RegisterPrintModule.Prod.providePrinterRoleSupportChecker(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Holder idiom: the JVM initializes INSTANCE once, on the first create() call, without explicit
   * locking.
   */
  private static final class InstanceHolder {
    private static final RegisterPrintModule_Prod_ProvidePrinterRoleSupportCheckerFactory INSTANCE =
        new RegisterPrintModule_Prod_ProvidePrinterRoleSupportCheckerFactory();
  }
}
