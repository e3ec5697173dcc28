/*
 * Mortar scope for the activity applet: a single parcelable instance whose Dagger subcomponent
 * wires the refund, receipt, history, tip and instant deposit screens. Its module binds several
 * interfaces to concrete classes. register hands ActivityAppletScopeRunner to the Mortar scope, so
 * that runner follows the scope's enter and exit lifecycle.
 */
package com.squareup.ui.activity;

import android.os.Parcelable;

import com.squareup.activity.AbstractActivityCardPresenter;
import com.squareup.activity.TransactionsHistory;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.RegistersInScope;
import com.squareup.dagger.Components;
import com.squareup.debitcard.LinkDebitCardScope;
import com.squareup.debitcard.LinkDebitCardWorkflowRunner;
import com.squareup.instantdeposit.PriceChangeDialog;
import com.squareup.ui.WithComponent;
import com.squareup.ui.instantdeposits.InstantDepositsResultScreen;
import com.squareup.ui.main.EmvSwipePassthroughEnabler;
import com.squareup.ui.main.InMainActivityScope;

import dagger.Binds;
import dagger.Subcomponent;

import shadow.mortar.MortarScope;

@WithComponent(ActivityAppletScope.Component.class)
public final class ActivityAppletScope extends InMainActivityScope
    implements EmvSwipePassthroughEnabler.SwipePassthrough, RegistersInScope {

  /**
   * Each binding maps an interface the screens ask for to its implementation;
   * ActivityAppletScopeRunner is bound twice, as the debit card link result handler and as the
   * price change dialog runner.
   */
  @dagger.Module
  public abstract static class Module {

    @Binds abstract TransactionsHistoryRefundHelper provideTransactionsHistoryRefundHelper(
        RealActivityTransactionsHistoryRefundHelper real);

    @Binds abstract AbstractActivityCardPresenter.Runner provideController(
        BillHistoryRunner real);

    @Binds abstract LinkDebitCardWorkflowRunner.LinkDebitCardWorkflowResultHandler
        provideLinkDebitCardWorkflowResultHandler(ActivityAppletScopeRunner runner);

    @Binds abstract PriceChangeDialog.Runner providePriceChangeRunner(
        ActivityAppletScopeRunner runner);
  }

  /**
   * Extends the parent component interfaces of the refund, debit card and price change scopes so
   * those child scopes can be created from this component.
   */
  @Subcomponent(modules = Module.class)
  public interface Component
      extends IssueRefundScope.ParentComponent, LinkDebitCardScope.ParentComponent,
      PriceChangeDialog.ParentComponent {

    ActivityAppletScopeRunner activityAppletScopeRunner();

    IssueReceiptScreen.Component issueReceiptScreen();

    TransactionsHistoryScreen.Component salesHistoryScreen();

    BillHistoryDetailScreen.Component billHistoryDetailScreen();

    AwaitingTipRefundDialogScreen.Component awaitingTipRefundPopupScreen();

    TipSettlementFailedDialogScreen.Component tipSettlementFailedDialogScreen();

    BulkSettleScope.Component bulkSettleScope();

    TransactionsHistory transactionsHistory();

    AbstractActivityCardPresenter.Runner abstractActivityCardPresenterController();

    InstantDepositsResultScreen.Component instantDepositResultScreen();

    SelectRefundTenderScreen.Component selectRefundTenderScreen();

    SelectReceiptTenderScreen.Component selectReceiptTenderScreen();

    SelectGiftReceiptTenderScreen.Component selectGiftReceiptTenderScreen();
  }

  /**
   * Lets a parent component expose this subcomponent so the scope can be built beneath it.
   */
  public interface ParentComponent {
    Component activityAppletScope();
  }

  @Override public void register(final MortarScope mortarScope) {
    Component component = Components.component(mortarScope, Component.class);
    // Registering the runner makes Mortar call its onEnterScope now and its onExitScope when this
    // scope is destroyed.
    mortarScope.register(component.activityAppletScopeRunner());
  }

  static final ActivityAppletScope INSTANCE = new ActivityAppletScope();
  /**
   * Unparceling yields INSTANCE again rather than a new object, so a restored history refers to
   * the same singleton.
   */
  public static final Parcelable.Creator<ActivityAppletScope> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  private ActivityAppletScope() {
  }
}
