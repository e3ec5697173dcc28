package com.squareup.print.popup.error;

import com.squareup.ui.main.PrintErrorPopupViewBinder;

import dagger.Binds;

/** For apps that show no popup when a print job fails. */
@dagger.Module
public abstract class NoOpPrintErrorPopupModule {
  @Binds abstract PrintErrorPopupViewBinder bindPrintErrorPopupViewBinder(
      PrintErrorPopupViewBinder.NoOp noOp);
}
