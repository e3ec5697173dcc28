package com.squareup.ui.crm.cards.birthday;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.squareup.flowlegacy.DialogPopup;
import com.squareup.sdk.reader.api.R;

import shadow.com.squareup.mortar.PopupPresenter;

/**
 * Date picker for a customer's birthday. A picked date comes back with its year; Remove, and a
 * cancel while no birthday is known, come back as null (no birthday); a cancel otherwise gives
 * back the birthday shown.
 */
public class BirthdayPopup extends DialogPopup<BirthdayInfo, BirthdayInfo> {
  public BirthdayPopup(Context context) {
    super(context);
  }

  @Override protected Dialog createDialog(BirthdayInfo info, boolean firstShow,
      PopupPresenter<BirthdayInfo, BirthdayInfo> presenter) {
    DatePickerDialog dialog = new DatePickerDialog(getContext(),
        (picker, year, month, day) -> presenter.onDismissed(
            new BirthdayInfo(year, month, day, true, true)),
        info.year, info.month, info.day);
    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getContext().getString(R.string.remove),
        (d, which) -> presenter.onDismissed(null));
    dialog.setOnCancelListener(d -> presenter.onDismissed(info.dateIsKnown ? info : null));
    return dialog;
  }
}
