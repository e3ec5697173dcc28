/*
 * Dagger factory that supplies the cancel-split-tender dialog screen by handing a
 * TenderScopeRunner from its provider to TenderScope.Module's provides method.
 */
package com.squareup.ui.tender;

import com.squareup.cancelsplit.CancelSplitTenderTransactionDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.squareup.workflow.legacy.Screen;

public final class TenderScope_Module_ProvideCancelSplitTenderDialogScreenFactory implements Factory<Screen<
    CancelSplitTenderTransactionDialog.ScreenData, CancelSplitTenderTransactionDialog.Event>> {
  /**
   * The module instance whose provides method builds the screen.
   */
  private final TenderScope.Module module;

  private final Provider<TenderScopeRunner> runnerProvider;

  public TenderScope_Module_ProvideCancelSplitTenderDialogScreenFactory(
      TenderScope.Module module, Provider<TenderScopeRunner> runnerProvider) {
    this.module = module;
    this.runnerProvider = runnerProvider;
  }

  @Override
  public Screen<CancelSplitTenderTransactionDialog.ScreenData, CancelSplitTenderTransactionDialog.Event>
      get() {
    // The runner is fetched from its provider on every get, not when the factory is created.
    return provideCancelSplitTenderDialogScreen(module, runnerProvider.get());
  }

  public static TenderScope_Module_ProvideCancelSplitTenderDialogScreenFactory create(
      TenderScope.Module module, Provider<TenderScopeRunner> runnerProvider) {
    return new TenderScope_Module_ProvideCancelSplitTenderDialogScreenFactory(
        module, runnerProvider);
  }

  public static Screen<CancelSplitTenderTransactionDialog.ScreenData, CancelSplitTenderTransactionDialog.Event>
      provideCancelSplitTenderDialogScreen(TenderScope.Module instance, TenderScopeRunner runner) {
    // A null screen from the module is rejected here with the given message, not passed on to the
    // graph.
    return Preconditions.checkNotNull(
        instance.provideCancelSplitTenderDialogScreen(runner),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
