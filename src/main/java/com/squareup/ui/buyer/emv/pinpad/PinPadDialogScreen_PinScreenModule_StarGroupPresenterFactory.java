/*
 * Supplies the star line presenter by calling starGroupPresenter on the held module instance. The
 * module creates a new one on each call, and a null return is rejected with a
 * NullPointerException.
 */
package com.squareup.ui.buyer.emv.pinpad;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Dagger factory for PinPadDialogScreen.PinScreenModule.starGroupPresenter: the pad's star line. */
public final class PinPadDialogScreen_PinScreenModule_StarGroupPresenterFactory implements Factory<StarGroupMessagePresenter> {
  private final PinPadDialogScreen.PinScreenModule module;

  public PinPadDialogScreen_PinScreenModule_StarGroupPresenterFactory(PinPadDialogScreen.PinScreenModule module) {
    this.module = module;
  }

  @Override
  public StarGroupMessagePresenter get() {
    return starGroupPresenter(module);
  }

  public static PinPadDialogScreen_PinScreenModule_StarGroupPresenterFactory create(PinPadDialogScreen.PinScreenModule module) {
    return new PinPadDialogScreen_PinScreenModule_StarGroupPresenterFactory(module);
  }

  public static StarGroupMessagePresenter starGroupPresenter(PinPadDialogScreen.PinScreenModule instance) {
    return Preconditions.checkNotNull(instance.starGroupPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
