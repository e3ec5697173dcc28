/*
 * Dagger factory that supplies a BlockedPrinterLogRunner by fetching a MainThread from its
 * provider and passing it to RegisterPrintModule.Prod. The factory keeps no instance, so each
 * get() call builds a new runner unless the binding is scoped elsewhere.
 */
package com.squareup.print;

import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterPrintModule_Prod_ProvideBlockedPrinterLogRunnerFactory
    implements Factory<BlockedPrinterLogRunner> {
  private final Provider<MainThread> mainThreadProvider;

  public RegisterPrintModule_Prod_ProvideBlockedPrinterLogRunnerFactory(
      Provider<MainThread> mainThreadProvider) {
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public BlockedPrinterLogRunner get() {
    return provideBlockedPrinterLogRunner(mainThreadProvider.get());
  }

  public static RegisterPrintModule_Prod_ProvideBlockedPrinterLogRunnerFactory create(
      Provider<MainThread> mainThreadProvider) {
    return new RegisterPrintModule_Prod_ProvideBlockedPrinterLogRunnerFactory(mainThreadProvider);
  }

  public static BlockedPrinterLogRunner provideBlockedPrinterLogRunner(MainThread mainThread) {
    // A null from the module method throws NullPointerException with this message, so a null
    // runner never enters the graph.
    return Preconditions.checkNotNull(
        RegisterPrintModule.Prod.provideBlockedPrinterLogRunner(mainThread),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
