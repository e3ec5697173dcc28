/*
 * Connects a print error popup to its presenter: attachPrintErrorPopup builds a popup for the
 * given context and hands it to the presenter, and detachPrintErrorPopup drops that same popup, so
 * calls are meant to come in attach-then-detach pairs.
 */
package com.squareup.ui.main;

import android.content.Context;

import com.squareup.ui.print.PrintErrorPopup;
import com.squareup.ui.print.PrintErrorPopupPresenter;

import javax.inject.Inject;

public class RealPrintErrorPopupViewBinder implements PrintErrorPopupViewBinder {

  private final PrintErrorPopupPresenter printErrorPopupPresenter;
  /**
   * Each attach replaces this field, so detach drops only the popup made by the latest attach.
   */
  private PrintErrorPopup printErrorPopup;

  @Inject RealPrintErrorPopupViewBinder(PrintErrorPopupPresenter printErrorPopupPresenter) {
    this.printErrorPopupPresenter = printErrorPopupPresenter;
  }

  @Override public void attachPrintErrorPopup(Context context) {
    printErrorPopup = new PrintErrorPopup(context, printErrorPopupPresenter);
    printErrorPopupPresenter.takeView(printErrorPopup);
  }

  @Override public void detachPrintErrorPopup() {
    printErrorPopupPresenter.dropView(printErrorPopup);
  }
}
