/*
 * Records a third-party card payment as an other tender. On entering its scope it copies the
 * tender type and note from the PayThirdPartyCardScreen key. record then starts a single-tender
 * bill payment and asks TenderCompleter to pay the other tender. It hands the completion result to
 * TenderScopeRunner to move the flow on.
 */
package com.squareup.ui.tender;

import com.squareup.money.MoneyLocaleHelper;
import com.squareup.payment.Transaction;
import com.squareup.protos.common.Money;
import com.squareup.server.account.protos.OtherTenderType;
import com.squareup.tenderpayment.TenderCompleter;
import com.squareup.text.Formatter;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Res;

import javax.inject.Inject;

import shadow.mortar.MortarScope;

/**
 * Presenter that records a payment made with a third-party card as an other tender.
 */
class PayThirdPartyCardPresenter extends AbstractThirdPartyCardPresenter {
  private final Transaction transaction;
  private final TenderScopeRunner tenderScopeRunner;
  private final TenderCompleter tenderCompleter;
  private OtherTenderType type;
  private String note;

  @Inject PayThirdPartyCardPresenter(Transaction transaction, MoneyLocaleHelper moneyLocaleHelper,
      Formatter<Money> moneyFormatter, Res res,
      TenderScopeRunner tenderScopeRunner,
      TenderCompleter tenderCompleter) {
    super(moneyLocaleHelper, moneyFormatter, res);
    this.transaction = transaction;
    this.tenderScopeRunner = tenderScopeRunner;
    this.tenderCompleter = tenderCompleter;
  }

  @Override
  protected void onEnterScope(MortarScope scope) {
    super.onEnterScope(scope);
    // The cast assumes the scope's key is a PayThirdPartyCardScreen, and any other key throws
    // ClassCastException. type and note stay null until this runs, so record must be called after
    // scope entry.
    PayThirdPartyCardScreen screen = (PayThirdPartyCardScreen) RegisterTreeKey.get(scope);
    type = screen.type;
    note = screen.note;
  }

  @Override Money getAmountDue() {
    return transaction.getAmountDue();
  }

  @Override
  void record(final Money tenderAmount) {
    // The amount passed is the remaining amount due after the single-tender payment starts.
    // tenderAmount, the value handed to record, is passed separately alongside it.
    Money amount = transaction.startSingleTenderBillPayment().getRemainingAmountDue();
    TenderCompleter.CompleteTenderResult result =
        tenderCompleter.payOtherTender(note, type, amount, tenderAmount);
    tenderScopeRunner.advanceToNextFlow(result);
  }
}
