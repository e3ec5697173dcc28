package com.squareup.ui.main.errors;

import com.squareup.cardreader.ui.api.ReaderWarningType;
import com.squareup.dagger.Components;
import com.squareup.ui.buyer.emv.ReaderInPaymentWarningScreen;
import com.squareup.ui.main.RegisterTreeKey;

import shadow.mortar.MortarScope;

/** Picks the handler of a reader warning screen by its warning type, from the screen's component. */
public final class ReaderWarningTypeHandlerFactory {
  private ReaderWarningTypeHandlerFactory() {
  }

  /**
   * A warning inside an EMV payment asks for a dip after a refused swipe, or for a swipe when the
   * card's scheme falls back; the main activity's warnings share one generic handler.
   */
  public static ReaderWarningScreenHandler handlerForType(ReaderWarningType type,
      MortarScope scope) {
    if (RegisterTreeKey.get(scope) instanceof ReaderInPaymentWarningScreen) {
      ReaderInPaymentWarningScreen.Component inPayment =
          Components.component(scope, ReaderInPaymentWarningScreen.Component.class);
      return type == ReaderWarningType.DIP_REQUIRED_DURING_FALLBACK_SCREEN
          ? inPayment.dipRequiredFallback() : inPayment.emvSchemeFallback();
    }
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
