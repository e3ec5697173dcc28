package com.squareup.ui.tender;

import com.squareup.payment.Transaction;
import com.squareup.util.Strings;
import javax.inject.Inject;
import shadow.mortar.ViewPresenter;

/** Names the sale with what the seller typed, then starts the payment. */
public class TenderOrderTicketNamePresenter extends ViewPresenter<TenderOrderTicketNameView> {
  private final Transaction transaction;
  private final TenderScopeRunner tenderScopeRunner;

  @Inject TenderOrderTicketNamePresenter(Transaction transaction,
      TenderScopeRunner tenderScopeRunner) {
    this.transaction = transaction;
    this.tenderScopeRunner = tenderScopeRunner;
  }

  /** The name is trimmed and the cart can't be renamed after, so the payment starts right away. */
  void onCommitOrderName() {
    TenderOrderTicketNameView view = getView();
    String name = Strings.trim(view.getOrderTicketName());
    view.hideKeyboard();
    transaction.setCanRenameCart(false);
    transaction.setOrderTicketName(name);
    tenderScopeRunner.onOrderNameCommitted();
  }
}
