package com.squareup.ui.crm.cards;

import android.content.Context;

import javax.inject.Inject;

/** Shows customers being merged, then whether they were. */
public class MergingCustomersDialog extends CrmProgressDialog {
  @Inject MergingCustomersPresenter presenter;

  public MergingCustomersDialog(Context context) {
    super(context);
  }
}
