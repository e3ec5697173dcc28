package com.squareup.cardreader;

import javax.inject.Inject;

/**
 * Questions about the connected readers as a whole. A reader is ready for payments when it is
 * connected and holds a valid secure session.
 */
public class CardReaderHubUtils {
  /** What the connected readers can take together: swipes, dips or taps with a secure session. */
  public enum ConnectedReaderCapabilities {
    SUPPORTS_SWIPE,
    SUPPORTS_DIP_AND_HAS_SS,
    SUPPORTS_TAP_AND_HAS_SS
  }

  private final CardReaderHub cardReaderHub;

  @Inject public CardReaderHubUtils(CardReaderHub cardReaderHub) {
    this.cardReaderHub = cardReaderHub;
  }

  private static boolean isPaymentReady(CardReaderInfo info) {
    return info.isConnected() && info.hasSecureSession();
  }

  public boolean isPaymentReadySmartReaderConnected() {
    for (CardReader reader : cardReaderHub.getCardReaders()) {
      CardReaderInfo info = reader.getCardReaderInfo();
      if (info.isSmartReader() && isPaymentReady(info)) return true;
    }
    return false;
  }

  /** A reader that reads FeliCa (e-money) cards and is ready for payments. */
  public boolean isPaymentReadyFelicaReaderConnected() {
    for (CardReader reader : cardReaderHub.getCardReaders()) {
      CardReaderInfo info = reader.getCardReaderInfo();
      if (info.supportsFelicaCards() && isPaymentReady(info)) return true;
    }
    return false;
  }

  /** A card sits in a reader that also takes taps. */
  public boolean isCardInsertedOnAnyContactlessReader() {
    for (CardReader reader : cardReaderHub.getCardReaders()) {
      CardReaderInfo info = reader.getCardReaderInfo();
      if (info.supportsTaps() && info.isCardPresent()) return true;
    }
    return false;
  }

  /** A reader that takes taps is in a payment. */
  public boolean hasPaymentStartedOnContactlessReader() {
    for (CardReader reader : cardReaderHub.getCardReaders()) {
      CardReaderInfo info = reader.getCardReaderInfo();
      if (info.supportsTaps() && info.isInPayment()) return true;
    }
    return false;
  }

  /** The state of the connected audio jack reader, or null when none is connected. */
  public CardReaderInfo maybeGetAudioReader() {
    for (CardReader reader : cardReaderHub.getCardReaders()) {
      CardReaderInfo info = reader.getCardReaderInfo();
      if (info.isAudio()) return info;
    }
    return null;
  }
}
