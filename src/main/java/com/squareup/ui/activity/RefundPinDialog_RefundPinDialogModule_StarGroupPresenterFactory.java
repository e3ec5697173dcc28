/*
 * Supplies a StarGroupMessagePresenter to the Dagger graph and needs nothing but the module. Each
 * get() calls the module's starGroupPresenter method, which returns a new
 * StarGroupMessagePresenter, and null-checks the result.
 */
package com.squareup.ui.activity;

import com.squareup.ui.buyer.emv.pinpad.StarGroupMessagePresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory exposing RefundPinDialog.RefundPinDialogModule.starGroupPresenter to the graph:
 * the star line above the refund's PIN pad.
 */
public final class RefundPinDialog_RefundPinDialogModule_StarGroupPresenterFactory
    implements Factory<StarGroupMessagePresenter> {
  private final RefundPinDialog.RefundPinDialogModule module;

  public RefundPinDialog_RefundPinDialogModule_StarGroupPresenterFactory(
      RefundPinDialog.RefundPinDialogModule module) {
    this.module = module;
  }

  @Override
  public StarGroupMessagePresenter get() {
    return starGroupPresenter(module);
  }

  public static RefundPinDialog_RefundPinDialogModule_StarGroupPresenterFactory create(
      RefundPinDialog.RefundPinDialogModule module) {
    return new RefundPinDialog_RefundPinDialogModule_StarGroupPresenterFactory(module);
  }

  public static StarGroupMessagePresenter starGroupPresenter(
      RefundPinDialog.RefundPinDialogModule instance) {
    // The module builds its object with new, which cannot be null, so this check never fails for
    // the module shown.
    return Preconditions.checkNotNull(instance.starGroupPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
