/*
 * Dagger factory that builds the HardwarePrinterExecutor by handing a MainThread to
 * RegisterPrintModule. The module method creates a new thread pool on each call, so every get()
 * here yields an executor with its own pool unless the binding is scoped elsewhere.
 */
package com.squareup.print;

import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterPrintModule_ProvideHardwarePrinterExecutorFactory
    implements Factory<HardwarePrinterExecutor> {
  private final Provider<MainThread> mainThreadProvider;

  public RegisterPrintModule_ProvideHardwarePrinterExecutorFactory(
      Provider<MainThread> mainThreadProvider) {
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public HardwarePrinterExecutor get() {
    return provideHardwarePrinterExecutor(mainThreadProvider.get());
  }

  public static RegisterPrintModule_ProvideHardwarePrinterExecutorFactory create(
      Provider<MainThread> mainThreadProvider) {
    return new RegisterPrintModule_ProvideHardwarePrinterExecutorFactory(mainThreadProvider);
  }

  public static HardwarePrinterExecutor provideHardwarePrinterExecutor(MainThread mainThread) {
    // A null result fails fast with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        RegisterPrintModule.provideHardwarePrinterExecutor(mainThread),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
