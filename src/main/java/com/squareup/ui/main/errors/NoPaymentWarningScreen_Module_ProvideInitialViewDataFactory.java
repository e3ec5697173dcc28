/*
 * Supplies a no-payment warning screen's WarningScreenData by calling its Module with a Res read
 * from the provider on each get(). A null result from the module throws at once with the given
 * message instead of reaching the screen.
 */
package com.squareup.ui.main.errors;

import com.squareup.util.Res;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NoPaymentWarningScreen_Module_ProvideInitialViewDataFactory
    implements Factory<WarningScreenData> {
  /**
   * The module is held, not created here, so every call goes to that same module object.
   */
  private final NoPaymentWarningScreen.Module module;

  private final Provider<Res> resProvider;

  public NoPaymentWarningScreen_Module_ProvideInitialViewDataFactory(
      NoPaymentWarningScreen.Module module, Provider<Res> resProvider) {
    this.module = module;
    this.resProvider = resProvider;
  }

  @Override
  public WarningScreenData get() {
    return provideInitialViewData(module, resProvider.get());
  }

  public static NoPaymentWarningScreen_Module_ProvideInitialViewDataFactory create(
      NoPaymentWarningScreen.Module module, Provider<Res> resProvider) {
    return new NoPaymentWarningScreen_Module_ProvideInitialViewDataFactory(module, resProvider);
  }

  public static WarningScreenData provideInitialViewData(NoPaymentWarningScreen.Module module,
      Res res) {
    return Preconditions.checkNotNull(module.provideInitialViewData(res),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
