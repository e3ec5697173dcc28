/*
 * Supplies the refund runner's PIN listener to the Dagger graph. On every get() it asks the runner
 * provider for the current IssueRefundScopeRunner and passes it through the module's pinListener
 * method. The static pinListener method can also be called without a factory instance, and it
 * wraps the result in a null check.
 */
package com.squareup.ui.activity;

import com.squareup.ui.buyer.emv.pinpad.PinPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory exposing RefundPinDialog.RefundPinDialogModule.pinListener to the graph: the
 * refund runner's PIN listener.
 */
public final class RefundPinDialog_RefundPinDialogModule_PinListenerFactory
    implements Factory<PinPresenter.PinListener> {
  private final RefundPinDialog.RefundPinDialogModule module;

  private final Provider<IssueRefundScopeRunner> runnerProvider;

  public RefundPinDialog_RefundPinDialogModule_PinListenerFactory(
      RefundPinDialog.RefundPinDialogModule module,
      Provider<IssueRefundScopeRunner> runnerProvider) {
    this.module = module;
    this.runnerProvider = runnerProvider;
  }

  @Override
  public PinPresenter.PinListener get() {
    // The runner is fetched anew from its provider on each call, not cached here.
    return pinListener(module, runnerProvider.get());
  }

  public static RefundPinDialog_RefundPinDialogModule_PinListenerFactory create(
      RefundPinDialog.RefundPinDialogModule module,
      Provider<IssueRefundScopeRunner> runnerProvider) {
    return new RefundPinDialog_RefundPinDialogModule_PinListenerFactory(module, runnerProvider);
  }

  public static PinPresenter.PinListener pinListener(RefundPinDialog.RefundPinDialogModule instance,
      IssueRefundScopeRunner runner) {
    // If the module returns a null listener, this throws NullPointerException with the message
    // below, so the null never reaches the PinPresenter.
    return Preconditions.checkNotNull(instance.pinListener(runner),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
