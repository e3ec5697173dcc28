package com.squareup.ui;

import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.container.ContainerTreeKey;

import javax.inject.Inject;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Takes contactless (NFC) payments on the connected readers. Only the parts the built code uses
 * are here so far: how it shows a contactless payment's warning screen, and cancelling the
 * contactless payments (a swiped card takes over).
 */
public class NfcProcessor implements NfcProcessorInterface, Scoped {
  private final CardReaderHub cardReaderHub;

  @Inject public NfcProcessor(CardReaderHub cardReaderHub) {
    this.cardReaderHub = cardReaderHub;
  }

  /** Cancels the payment on each connected reader that takes taps. */
  @Override public void cancelPaymentOnAllContactlessReaders() {
    for (CardReader cardReader : cardReaderHub.getCardReaders()) {
      if (cardReader.getCardReaderInfo().supportsTaps()) {
        cardReader.cancelPayment();
      }
    }
  }

  @Override public void onEnterScope(MortarScope scope) {
  }

  /** No screen is left to take a tap: the readers stop waiting for one. */
  @Override public void onExitScope() {
    cancelPaymentOnAllContactlessReaders();
  }

  /** Shows a warning screen about a contactless payment. */
  public interface DisplaysWarningScreen {
    void showWarningScreen(ContainerTreeKey screen);
  }
}
