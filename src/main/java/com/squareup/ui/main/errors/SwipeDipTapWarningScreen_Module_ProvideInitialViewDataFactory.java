/*
 * Dagger factory that supplies a screen's initial WarningScreenData. It delegates to the screen's
 * Module, which in turn calls the enclosing screen's getInitialViewData. Each get() resolves Res
 * anew and asks the module again, so no data is cached.
 */
package com.squareup.ui.main.errors;

import com.squareup.util.Res;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SwipeDipTapWarningScreen_Module_ProvideInitialViewDataFactory
    implements Factory<WarningScreenData> {
  private final SwipeDipTapWarningScreen.Module module;

  private final Provider<Res> resProvider;

  public SwipeDipTapWarningScreen_Module_ProvideInitialViewDataFactory(
      SwipeDipTapWarningScreen.Module module, Provider<Res> resProvider) {
    this.module = module;
    this.resProvider = resProvider;
  }

  @Override
  public WarningScreenData get() {
    return provideInitialViewData(module, resProvider.get());
  }

  public static SwipeDipTapWarningScreen_Module_ProvideInitialViewDataFactory create(
      SwipeDipTapWarningScreen.Module module, Provider<Res> resProvider) {
    return new SwipeDipTapWarningScreen_Module_ProvideInitialViewDataFactory(module, resProvider);
  }

  public static WarningScreenData provideInitialViewData(SwipeDipTapWarningScreen.Module module,
      Res res) {
    // If the subclass returns null, checkNotNull throws a NullPointerException carrying this
    // message, so a null never reaches the workflow.
    return Preconditions.checkNotNull(module.provideInitialViewData(res),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
