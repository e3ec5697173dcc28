/*
 * Acts as a shared registry through which card reader callbacks reach their listeners. Most
 * listener kinds sit in a single slot with set, unset and get methods. BLE pairing listeners are
 * kept as a set, and reader, dipper, TMN and secure touch events are exposed as observables.
 */
package com.squareup.cardreader;

import com.squareup.dipper.events.CardReaderDataEvent;
import com.squareup.dipper.events.DipperEvent;
import com.squareup.dipper.events.TmnEvent;
import com.squareup.securetouch.SecureTouchFeatureEvent;

import java.util.Set;

import rx.Observable;

/**
 * Contains references to all of the CardReader-related listeners
 */
public interface CardReaderListeners {
  /**
   * Each get here returns at most one listener of its kind, unlike the BLE pairing listeners
   * below, which are added and removed one at a time and returned as a set.
   */
  void setCardReaderStatusListener(CardReaderStatusListener cardReaderStatusListener);

  void unsetCardReaderStatusListener();

  CardReaderStatusListener getCardReaderStatusListener();

  void setLibraryLoadErrorListener(LibraryLoadErrorListener libraryLoadErrorListener);

  void unsetLibraryLoadErrorListener();

  LibraryLoadErrorListener getLibraryLoadErrorListener();

  /** Getter/setters for various payment related listeners. */
  void setPaymentCompletionListener(PaymentCompletionListener l);

  void unsetPaymentCompletionListener();

  PaymentCompletionListener getPaymentCompletionListener();

  /** Setters/getters for firmware update listener. */
  void setFirmwareUpdateListener(FirmwareUpdater.Listener l);

  void unsetFirmwareUpdateListener();

  FirmwareUpdater.Listener getFirmwareUpdateListener();

  void setNfcListener(NfcListener nfcListener);

  void unsetNfcListener();

  NfcListener getNfcListener();

  void setMagSwipeListener(MagSwipeListener magSwipeListener);

  void unsetMagSwipeListener();

  MagSwipeListener getMagSwipeListener();

  void setEmvListener(EmvListener emvListener);

  void unsetEmvListener();

  EmvListener getEmvListener();

  void setPinRequestListener(PinRequestListener listener);

  void unsetPinRequestListener();

  PinRequestListener getPinRequestListener();

  void addBlePairingListener(BlePairingListener listener);

  void removeBlePairingListener(BlePairingListener listener);

  Set<BlePairingListener> getBlePairingListeners();

  /**
   * These two streams use the rx package's Observable, while the three below use
   * io.reactivex.Observable; the types are not interchangeable, so subscribers must use the
   * matching library's operators.
   */
  Observable<CardReaderDataEvent> cardReaderDataEvents();
  Observable<DipperEvent> dipperEvents();

  io.reactivex.Observable<TmnEvent> tmnEvents();

  io.reactivex.Observable<Boolean> isSecureTouchEnabled();

  io.reactivex.Observable<SecureTouchFeatureEvent> secureTouchEvents();

  void setReaderEventLogger(ReaderEventLogger readerEventLogger);

  /**
   * DippedCardTracker calls logEvent on this result without a null check, so a logger must be set
   * before it finds a card that must be reinserted.
   */
  ReaderEventLogger getReaderEventLogger();

  void logPaymentFeatureEvent(ReaderEventLogger.PaymentFeatureEvent event);
}
