package com.squareup.cardreader.squid.common;

import com.squareup.cardreader.CardReaderFeatureLegacy;
import com.squareup.cardreader.CardReaderPointer;
import com.squareup.cardreader.LcrBackend;
import com.squareup.cardreader.TimerApiLegacy;
import com.squareup.cardreader.lcr.CardreaderNativeInterface;

/**
 * The comms backend of a reader built into the device (T2, X2): the native library reaches the
 * reader itself over the device's secure payment engine (SPE), so the app feeds it nothing. This
 * makes the native SPE backend and the card reader on it, tells the library the reader is plugged
 * and shuts the backend down on reset. The reader is always powered, so there is no power-on.
 */
public class SpeBackend implements LcrBackend {
  private final CardreaderNativeInterface cardreaderNative;
  private LcrBackend.BackendSession backendSession;
  private CardReaderPointer cardReaderPointer;

  public SpeBackend(CardreaderNativeInterface cardreaderNative) {
    this.cardreaderNative = cardreaderNative;
  }

  @Override
  public CardReaderPointer initialize(TimerApiLegacy.TimerConfig timerConfig,
      CardReaderFeatureLegacy.CardReaderFeatureListener cardReaderFeatureListener,
      CardReaderFeatureLegacy cardReaderFeatureLegacy) {
    if (backendSession != null) {
      throw new IllegalStateException("SPE backend already exists!");
    }
    backendSession =
        new LcrBackend.BackendSession(cardreaderNative.initialize_backend_spe(this));
    cardReaderPointer = new CardReaderPointer(
        cardreaderNative.cardreader_initialize(backendSession.api, timerConfig.timer,
            cardReaderFeatureLegacy));
    return cardReaderPointer;
  }

  @Override
  public synchronized void cardReaderInitialized() {
    cardreaderNative.cr_cardreader_notify_reader_plugged(cardReaderPointer.getId());
  }

  @Override
  public synchronized void resetBackend() {
    if (backendSession != null) {
      cardreaderNative.cr_comms_backend_spe_shutdown(backendSession.api);
    }
    backendSession = null;
    cardReaderPointer = null;
  }

  @Override public void powerOnReader() {
    throw new IllegalStateException("Don't need to call powerOn on an SPE reader");
  }

  @Override public void onResume() {
    throw new IllegalStateException("Don't need to call resume on an SPE reader");
  }
}
