package com.squareup.ui.crm.cards;

import android.content.Context;

import javax.inject.Inject;

/** Shows a loyalty account moving to another customer, then whether it moved. */
public class TransferringLoyaltyAccountDialog extends CrmProgressDialog {
  @Inject TransferringLoyaltyAccountPresenter presenter;

  public TransferringLoyaltyAccountDialog(Context context) {
    super(context);
  }
}
