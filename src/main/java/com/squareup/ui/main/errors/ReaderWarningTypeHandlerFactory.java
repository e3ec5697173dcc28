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
    switch (type) {
      case PAYMENT_DECLINED:
        return component.paymentDeclined();
      case DIP_REQUIRED_DURING_FALLBACK_SCREEN:
        return component.dipRequired();
      case NFC_ENABLED_WARNING:
        return component.disableNfcWarning();
      case R6_LOW_BATTERY:
        return component.r6LowBattery();
      case R12_LOW_BATTERY:
        return component.r12LowBattery();
      case R12_UPDATE_BLOCKING:
        return component.r12BlockingUpdate();
      default:
        return component.genericReaderWarning();
    }
  }
}
