package com.squareup.ui.crm.cards;

import android.content.Context;

/** Shows a card on file being removed, then whether it was. */
public class RemovingCardOnFileDialog extends CrmProgressDialog {
  public RemovingCardOnFileDialog(Context context) {
    super(context);
  }
}
