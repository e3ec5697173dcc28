package com.squareup.ui.crm.cards;

import android.content.Context;

/** Shows a loyalty account being deleted, then whether it was. */
public class DeletingLoyaltyAccountDialog extends CrmProgressDialog {
  public DeletingLoyaltyAccountDialog(Context context) {
    super(context);
  }
}
