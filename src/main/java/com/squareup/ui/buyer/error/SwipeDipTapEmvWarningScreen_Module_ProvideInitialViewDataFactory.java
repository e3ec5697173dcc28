/*
 * Dagger factory that asks a SwipeDipTapEmvWarningScreen.Module for the WarningScreenData the
 * screen starts with, passing the module a Res taken from the provider.
 */
package com.squareup.ui.buyer.error;

import com.squareup.ui.main.errors.WarningScreenData;
import com.squareup.util.Res;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Dagger factory for SwipeDipTapEmvWarningScreen.Module.provideInitialViewData: the warning the screen opens with. */
public final class SwipeDipTapEmvWarningScreen_Module_ProvideInitialViewDataFactory implements Factory<WarningScreenData> {
  private final SwipeDipTapEmvWarningScreen.Module module;
  private final Provider<Res> resProvider;

  public SwipeDipTapEmvWarningScreen_Module_ProvideInitialViewDataFactory(SwipeDipTapEmvWarningScreen.Module module, Provider<Res> resProvider) {
    this.module = module;
    this.resProvider = resProvider;
  }

  @Override
  public WarningScreenData get() {
    // The module instance is fixed when the factory is built, and only Res is fetched anew on each
    // get.
    return provideInitialViewData(module, resProvider.get());
  }

  public static SwipeDipTapEmvWarningScreen_Module_ProvideInitialViewDataFactory create(SwipeDipTapEmvWarningScreen.Module module, Provider<Res> resProvider) {
    return new SwipeDipTapEmvWarningScreen_Module_ProvideInitialViewDataFactory(module, resProvider);
  }

  public static WarningScreenData provideInitialViewData(SwipeDipTapEmvWarningScreen.Module instance, Res res) {
    // A null from the module fails here as a NullPointerException with this message, rather than
    // failing later where the data is used.
    return Preconditions.checkNotNull(instance.provideInitialViewData(res),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
