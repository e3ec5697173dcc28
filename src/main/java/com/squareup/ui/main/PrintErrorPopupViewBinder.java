package com.squareup.ui.main;

import android.content.Context;

/** Ties the print error popup to the root view's context while the root view is attached. */
public interface PrintErrorPopupViewBinder {
  void attachPrintErrorPopup(Context context);

  void detachPrintErrorPopup();

  /** For apps that print nothing: no popup. */
  final class NoOp implements PrintErrorPopupViewBinder {
    @Override public void attachPrintErrorPopup(Context context) {
    }

    @Override public void detachPrintErrorPopup() {
    }
  }
}
