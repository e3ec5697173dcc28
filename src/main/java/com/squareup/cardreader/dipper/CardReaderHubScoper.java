package com.squareup.cardreader.dipper;

import com.squareup.cardreader.CardReaderHub;
import javax.inject.Inject;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/** Keeps a reader attach listener on the hub for as long as a scope lives. */
public class CardReaderHubScoper {
  private final CardReaderHub cardReaderHub;

  @Inject public CardReaderHubScoper(CardReaderHub cardReaderHub) {
    this.cardReaderHub = cardReaderHub;
  }

  /** Adds the listener now and removes it when the scope exits. */
  public void scopeAttachListener(MortarScope scope,
      final CardReaderHub.CardReaderAttachListener listener) {
    scope.register(new Scoped() {
      @Override public void onEnterScope(MortarScope scope) {
        cardReaderHub.addCardReaderAttachListener(listener);
      }

      @Override public void onExitScope() {
        cardReaderHub.removeCardReaderAttachListener(listener);
      }
    });
  }
}
