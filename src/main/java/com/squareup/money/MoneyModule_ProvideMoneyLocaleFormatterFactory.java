/*
 * Dagger factory for MoneyLocaleFormatter. It has no dependencies, so one shared factory instance
 * serves every create() call, while each get() still builds a new formatter through MoneyModule.
 */
package com.squareup.money;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoneyModule_ProvideMoneyLocaleFormatterFactory implements Factory<MoneyLocaleFormatter> {
  @Override
  public MoneyLocaleFormatter get() {
    return provideMoneyLocaleFormatter();
  }

  public static MoneyModule_ProvideMoneyLocaleFormatterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MoneyLocaleFormatter provideMoneyLocaleFormatter() {
    return Preconditions.checkNotNull(MoneyModule.provideMoneyLocaleFormatter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder defers creating INSTANCE until create() first touches it, relying on JVM class
   * initialization running once.
   */
  private static final class InstanceHolder {
    private static final MoneyModule_ProvideMoneyLocaleFormatterFactory INSTANCE = new MoneyModule_ProvideMoneyLocaleFormatterFactory();
  }
}
