/*
 * Builds a PinPresenter from three providers and the module. On each get() it pulls a star-group
 * presenter, the resources and the PIN listener, then calls the module. The module passes them to
 * the PinPresenter constructor in the order res, star group, listener. The result is null-checked
 * before it is returned.
 */
package com.squareup.ui.activity;

import com.squareup.ui.buyer.emv.pinpad.PinPresenter;
import com.squareup.ui.buyer.emv.pinpad.StarGroupMessagePresenter;
import com.squareup.util.Res;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory exposing RefundPinDialog.RefundPinDialogModule.pinPresenter to the graph: the
 * refund's PIN pad, reporting to the refund runner's PIN listener.
 */
public final class RefundPinDialog_RefundPinDialogModule_PinPresenterFactory
    implements Factory<PinPresenter> {
  private final RefundPinDialog.RefundPinDialogModule module;

  private final Provider<StarGroupMessagePresenter> starGroupPresenterProvider;

  private final Provider<Res> resProvider;

  /**
   * Supplies the PinPresenter.PinListener binding, which RefundPinDialogModule provides from the
   * refund runner.
   */
  private final Provider<PinPresenter.PinListener> pinListenerProvider;

  public RefundPinDialog_RefundPinDialogModule_PinPresenterFactory(
      RefundPinDialog.RefundPinDialogModule module,
      Provider<StarGroupMessagePresenter> starGroupPresenterProvider,
      Provider<Res> resProvider,
      Provider<PinPresenter.PinListener> pinListenerProvider) {
    this.module = module;
    this.starGroupPresenterProvider = starGroupPresenterProvider;
    this.resProvider = resProvider;
    this.pinListenerProvider = pinListenerProvider;
  }

  @Override
  public PinPresenter get() {
    // Each get() calls every provider once, in this order, before the module runs. A provider that
    // throws stops the presenter from being built.
    return pinPresenter(module, starGroupPresenterProvider.get(), resProvider.get(),
        pinListenerProvider.get());
  }

  public static RefundPinDialog_RefundPinDialogModule_PinPresenterFactory create(
      RefundPinDialog.RefundPinDialogModule module,
      Provider<StarGroupMessagePresenter> starGroupPresenterProvider,
      Provider<Res> resProvider,
      Provider<PinPresenter.PinListener> pinListenerProvider) {
    return new RefundPinDialog_RefundPinDialogModule_PinPresenterFactory(module,
        starGroupPresenterProvider, resProvider, pinListenerProvider);
  }

  /**
   * The static form lets callers that already hold the three values build the presenter without
   * providers. It still applies the null check.
   */
  public static PinPresenter pinPresenter(RefundPinDialog.RefundPinDialogModule instance,
      StarGroupMessagePresenter starGroupPresenter, Res res,
      PinPresenter.PinListener pinListener) {
    return Preconditions.checkNotNull(instance.pinPresenter(starGroupPresenter, res, pinListener),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
