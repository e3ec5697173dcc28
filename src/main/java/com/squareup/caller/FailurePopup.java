package com.squareup.caller;

import android.app.Dialog;
import android.content.Context;

import com.squareup.flowlegacy.DialogPopup;
import com.squareup.register.widgets.FailureAlertDialogFactory;

import shadow.com.squareup.mortar.PopupPresenter;

/**
 * Shows a failed server call as an alert; the result is true when the seller asks to try again.
 */
public class FailurePopup extends DialogPopup<FailureAlertDialogFactory, Boolean> {
  public FailurePopup(Context context) {
    super(context);
  }

  @Override protected Dialog createDialog(FailureAlertDialogFactory factory, boolean firstShow,
      PopupPresenter<FailureAlertDialogFactory, Boolean> presenter) {
    return factory.createFailureAlertDialog(getContext(), presenter::onDismissed).blockingGet();
  }
}
