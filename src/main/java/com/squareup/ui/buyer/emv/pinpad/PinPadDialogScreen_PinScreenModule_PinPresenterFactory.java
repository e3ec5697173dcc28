/*
 * Hands the PIN pad's presenter to the graph through the module's pinPresenter method. get() takes
 * the star line presenter, the listener and the locale override from their providers. It passes
 * them, with the module instance, to the static pinPresenter, which calls the module and rejects a
 * null result.
 */
package com.squareup.ui.buyer.emv.pinpad;

import com.squareup.buyer.language.BuyerLocaleOverride;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Dagger factory for PinPadDialogScreen.PinScreenModule.pinPresenter: the pad's presenter in the buyer's language. */
public final class PinPadDialogScreen_PinScreenModule_PinPresenterFactory implements Factory<PinPresenter> {
  /**
   * The module instance is held, not a provider for it, because pinPresenter is an instance method
   * of the module.
   */
  private final PinPadDialogScreen.PinScreenModule module;
  private final Provider<StarGroupMessagePresenter> starGroupPresenterProvider;
  private final Provider<PinPresenter.PinListener> pinListenerProvider;
  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  public PinPadDialogScreen_PinScreenModule_PinPresenterFactory(PinPadDialogScreen.PinScreenModule module, Provider<StarGroupMessagePresenter> starGroupPresenterProvider, Provider<PinPresenter.PinListener> pinListenerProvider, Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    this.module = module;
    this.starGroupPresenterProvider = starGroupPresenterProvider;
    this.pinListenerProvider = pinListenerProvider;
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
  }

  @Override
  public PinPresenter get() {
    // Whatever star line presenter this provider returns is the one the new PIN presenter writes
    // its prompt message and star count to.
    return pinPresenter(module, starGroupPresenterProvider.get(), pinListenerProvider.get(), buyerLocaleOverrideProvider.get());
  }

  public static PinPadDialogScreen_PinScreenModule_PinPresenterFactory create(PinPadDialogScreen.PinScreenModule module, Provider<StarGroupMessagePresenter> starGroupPresenterProvider, Provider<PinPresenter.PinListener> pinListenerProvider, Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    return new PinPadDialogScreen_PinScreenModule_PinPresenterFactory(module, starGroupPresenterProvider, pinListenerProvider, buyerLocaleOverrideProvider);
  }

  public static PinPresenter pinPresenter(PinPadDialogScreen.PinScreenModule instance, StarGroupMessagePresenter starGroupPresenter, PinPresenter.PinListener pinListener, BuyerLocaleOverride buyerLocaleOverride) {
    // checkNotNull throws a NullPointerException with this message if the module returns null. A
    // broken module therefore fails here, not at the presenter's first use.
    return Preconditions.checkNotNull(instance.pinPresenter(starGroupPresenter, pinListener, buyerLocaleOverride),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
