package com.squareup.ui.main.errors;

import com.squareup.cardreader.ui.api.ReaderWarningType;
import com.squareup.dagger.Components;

import shadow.mortar.MortarScope;

/** Picks the handler of a reader warning screen by its warning type, from the screen's component. */
public final class ReaderWarningTypeHandlerFactory {
  private ReaderWarningTypeHandlerFactory() {
  }

  public static ReaderWarningScreenHandler handlerForType(ReaderWarningType type,
      MortarScope scope) {
    RootReaderWarningScreen.Component component =
        Components.component(scope, RootReaderWarningScreen.Component.class);
    return component.genericReaderWarning();
  }
}
