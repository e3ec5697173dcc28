package com.squareup.ui.crm.cards;

import android.content.Context;

/** Shows a loyalty account moving to another customer, then whether it moved. */
public class TransferringLoyaltyAccountDialog extends CrmProgressDialog {
  public TransferringLoyaltyAccountDialog(Context context) {
    super(context);
  }
}
