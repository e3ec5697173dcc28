package com.squareup.ui.crm.cards;

import android.content.Context;

import javax.inject.Inject;

/** Shows a card on file being removed, then whether it was. */
public class RemovingCardOnFileDialog extends CrmProgressDialog {
  @Inject RemovingCardOnFilePresenter presenter;

  public RemovingCardOnFileDialog(Context context) {
    super(context);
  }
}
