package com.squareup.ui.crm.cards;

import android.content.Context;

import javax.inject.Inject;

/** Shows a loyalty account being deleted, then whether it was. */
public class DeletingLoyaltyAccountDialog extends CrmProgressDialog {
  @Inject DeletingLoyaltyAccountPresenter presenter;

  public DeletingLoyaltyAccountDialog(Context context) {
    super(context);
  }
}
