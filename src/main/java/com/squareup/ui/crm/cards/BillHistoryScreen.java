/*
 * Defines the bill history card: its parceled state, its Dagger subcomponent, the Runner it
 * navigates through and the presenter that drives BillHistoryCardView. On load the presenter sets
 * the action bar. It then subscribes to the runner's bill-or-error stream and to the four button
 * streams of the embedded BillHistoryView, and each subscription ends when the view detaches. The
 * up button shows a back arrow when goBackable is true and an X when it is false.
 */
package com.squareup.ui.crm.cards;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.activity.billhistory.BillHistoryView;
import com.squareup.ui.crm.flow.BillHistoryFlow;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.RxViews;
import com.squareup.util.rx2.Rx2Views;
import com.squareup.widgets.warning.Warning;

import dagger.Subcomponent;

import io.reactivex.Observable;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

/**
 * Card of one bill, opened from a customer's activity or conversation: the bill's detail with its
 * receipt, refund, reprint and gift receipt buttons. A bill that can't be loaded closes the card
 * and shows the server's warning.
 */
@CardScreen
@WithComponent(BillHistoryScreen.Component.class)
public class BillHistoryScreen extends InCrmScope implements LayoutScreen {
  /**
   * Parceled as an int: 1 for true, 0 for false.
   */
  final boolean goBackable;

  public BillHistoryScreen(RegisterTreeKey crmPath, boolean goBackable) {
    super(crmPath);
    this.goBackable = goBackable;
  }

  @SuppressWarnings("UnusedDeclaration")
  public static final Parcelable.Creator<BillHistoryScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel((parcel) -> new BillHistoryScreen(
          parcel.readParcelable(RegisterTreeKey.class.getClassLoader()), parcel.readInt() != 0));

  @Override public int screenLayout() {
    return R.layout.crm_bill_history_card_view;
  }

  @Override protected void doWriteToParcel(Parcel parcel, int flags) {
    super.doWriteToParcel(parcel, flags);
    parcel.writeParcelable(crmPath, flags);
    parcel.writeInt(goBackable ? 1 : 0);
  }

  /**
   * Extends BillHistoryView.Component and ErrorsBarView.Component, so this one subcomponent also
   * exposes what those interfaces declare, under BillHistoryView.SharedScope.
   */
  @BillHistoryView.SharedScope
  @Subcomponent
  public interface Component extends BillHistoryView.Component, ErrorsBarView.Component {
    void inject(BillHistoryCardView view);
  }

  public interface Runner {
    String getTitleForBillHistoryCard();

    Observable<BillHistoryFlow.BillHistoryOrServerError> billHistoryOrServerError();

    void closeBillHistoryCard();

    void showFirstIssueRefundScreen();

    void showFirstIssueReceiptScreen();

    void startPrintGiftReceiptFlow();

    void reprintTicket();

    void closeBillHistoryCardAndShowWarning(Warning warning);
  }

  static class Presenter extends ViewPresenter<BillHistoryCardView> {
    private final Runner runner;
    private BillHistoryScreen screen;

    /**
     * Asks for BillHistoryFlow rather than any Runner, so Dagger must bind BillHistoryFlow itself.
     * For this assignment to compile, that flow must implement Runner.
     */
    @Inject Presenter(BillHistoryFlow runner) {
      this.runner = runner;
    }

    @Override protected void onEnterScope(MortarScope scope) {
      super.onEnterScope(scope);
      // The screen is read from the scope here so that onLoad can check goBackable. onLoad relies
      // on this having run first.
      screen = RegisterTreeKey.get(scope);
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      BillHistoryCardView view = getView();
      view.setActionBarConfig(new MarinActionBar.Config.Builder()
          .setUpButtonGlyphAndText(
              screen.goBackable ? GlyphTypeface.Glyph.BACK_ARROW : GlyphTypeface.Glyph.X,
              runner.getTitleForBillHistoryCard())
          .showUpButton(runner::closeBillHistoryCard)
          .build());

      // Each emission either shows the bill or hands the server error's warning strings to the
      // runner, which closes the card.
      Rx2Views.disposeOnDetach(view, () -> runner.billHistoryOrServerError()
          .subscribe(billOrError -> {
            if (billOrError.hasBillHistory()) {
              view.showBill(billOrError.billHistory);
            } else {
              runner.closeBillHistoryCardAndShowWarning(
                  billOrError.serverError.toWarningStrings());
            }
          }));

      // Each button subscription ends when the view detaches, so a view that attaches again and
      // loads again starts fresh subscriptions instead of stacking handlers.
      BillHistoryView bill = view.billHistoryView();
      RxViews.unsubscribeOnDetach(view, () -> bill.onReceiptButtonClicked()
          .subscribe(ignored -> runner.showFirstIssueReceiptScreen()));
      RxViews.unsubscribeOnDetach(view, () -> bill.onRefundButtonClicked()
          .subscribe(ignored -> runner.showFirstIssueRefundScreen()));
      RxViews.unsubscribeOnDetach(view, () -> bill.onReprintTicketButtonClicked()
          .subscribe(ignored -> {
            // The button is disabled before the runner is called, so a quick second tap meets a
            // disabled button instead of asking for another reprint.
            bill.temporarilyDisableReprintTicketButton();
            runner.reprintTicket();
          }));
      RxViews.unsubscribeOnDetach(view, () -> bill.onPrintGiftReceiptButtonClicked()
          .subscribe(ignored -> {
            // Same order as the reprint: disable the button first, then start the gift receipt
            // flow.
            bill.temporarilyDisablePrintGiftReceiptButton();
            runner.startPrintGiftReceiptFlow();
          }));
    }
  }
}
