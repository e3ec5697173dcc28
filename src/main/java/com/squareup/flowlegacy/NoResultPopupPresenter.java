package com.squareup.flowlegacy;

import android.os.Parcelable;
import shadow.com.squareup.mortar.PopupPresenter;

/** Shows a popup, such as a warning, whose closing gives no result to act on. */
public class NoResultPopupPresenter<D extends Parcelable> extends PopupPresenter<D, Void> {
  @Override protected void onPopupResult(Void result) {
  }
}
