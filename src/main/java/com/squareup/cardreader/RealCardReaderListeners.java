/*
 * Holds the one current listener for each kind of card reader callback, a set of BLE pairing
 * listeners, and relays that turn published events into observable streams. Each listener field
 * starts as UnsetCardReaderListeners.UNSET_LISTENER, and each unset… method puts it back, so a
 * get… method returns that object rather than null until a listener is set. The publish… methods
 * push into the relays, and the matching …Events and isSecureTouchEnabled methods hand out those
 * same relays as observables.
 */
package com.squareup.cardreader;

import com.jakewharton.rxrelay.PublishRelay;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.squareup.dipper.events.CardReaderDataEvent;
import com.squareup.dipper.events.DipperEvent;
import com.squareup.dipper.events.TmnEvent;
import com.squareup.securetouch.SecureTouchFeatureEvent;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import rx.Observable;

/**
 * The concrete implementation for {@link CardReaderListeners}, which allows consumers of
 * the Dipper library to set listeners, respond to events and log them to a {@link
 * ReaderEventLogger}.
 */
public class RealCardReaderListeners implements CardReaderListeners {
  /**
   * A PublishRelay only delivers events sent after a subscriber joins. These two come from the
   * RxJava 1 relay library, so they are published with call.
   */
  private final PublishRelay<DipperEvent> dipperEventRelay = PublishRelay.create();
  private final PublishRelay<CardReaderDataEvent> cardReaderDataEventRelay = PublishRelay.create();
  /**
   * The TMN and secure touch relays come from rxrelay2 and are exposed as RxJava 2 observables, so
   * they are published with accept.
   */
  private final com.jakewharton.rxrelay2.PublishRelay<TmnEvent> tmnEventRelay =
      com.jakewharton.rxrelay2.PublishRelay.create();

  private final com.jakewharton.rxrelay2.PublishRelay<SecureTouchFeatureEvent>
      secureTouchEventRelay = com.jakewharton.rxrelay2.PublishRelay.create();
  /**
   * A BehaviorRelay replays its latest value to each new subscriber. This one is created without a
   * seed, so it emits nothing until publishSecureTouchEnabled or publishSecureTouchDisabled runs.
   */
  private final BehaviorRelay<Boolean>
      isSecureTouchEnabledRelay = BehaviorRelay.create();

  /**
   * CopyOnWriteArraySet ignores duplicate adds and iterates over a snapshot, so listeners may add
   * or remove themselves while the set is being walked.
   */
  Set<BlePairingListener> blePairingListeners = new CopyOnWriteArraySet<>();

  /**
   * UNSET_LISTENER can be assigned to every listener type below, so one shared object fills all
   * the default slots.
   */
  LibraryLoadErrorListener libraryLoadErrorListener = UnsetCardReaderListeners.UNSET_LISTENER;

  CardReaderStatusListener cardReaderStatusListener = UnsetCardReaderListeners.UNSET_LISTENER;

  FirmwareUpdater.Listener firmwareUpdateListener = UnsetCardReaderListeners.UNSET_LISTENER;

  MagSwipeListener magSwipeListener = UnsetCardReaderListeners.UNSET_LISTENER;

  EmvListener emvListener = UnsetCardReaderListeners.UNSET_LISTENER;

  NfcListener nfcListener = UnsetCardReaderListeners.UNSET_LISTENER;

  PaymentCompletionListener paymentCompletionListener = UnsetCardReaderListeners.UNSET_LISTENER;

  PinRequestListener pinRequestListener = UnsetCardReaderListeners.UNSET_LISTENER;

  ReaderEventLogger readerEventLogger = UnsetCardReaderListeners.UNSET_LISTENER;

  /**
   * The constructor is package-private, so instances are made only from within this package.
   */
  RealCardReaderListeners() {
  }

  @Override public MagSwipeListener getMagSwipeListener() {
    return magSwipeListener;
  }

  /**
   * No null check is made; passing null makes the getter return null until the listener is unset
   * or set again.
   */
  @Override public void setMagSwipeListener(MagSwipeListener magSwipeListener) {
    this.magSwipeListener = magSwipeListener;
  }

  /**
   * Restores the shared default object rather than null.
   */
  @Override public void unsetMagSwipeListener() {
    this.magSwipeListener = UnsetCardReaderListeners.UNSET_LISTENER;
  }

  @Override public CardReaderStatusListener getCardReaderStatusListener() {
    return cardReaderStatusListener;
  }

  @Override public void setCardReaderStatusListener(CardReaderStatusListener cardStatusListener) {
    this.cardReaderStatusListener = cardStatusListener;
  }

  @Override public void unsetCardReaderStatusListener() {
    this.cardReaderStatusListener = UnsetCardReaderListeners.UNSET_LISTENER;
  }

  @Override public EmvListener getEmvListener() {
    return emvListener;
  }

  @Override public void setEmvListener(EmvListener emvListener) {
    this.emvListener = emvListener;
  }

  @Override public void unsetEmvListener() {
    this.emvListener = UnsetCardReaderListeners.UNSET_LISTENER;
  }

  @Override public NfcListener getNfcListener() {
    return nfcListener;
  }

  @Override public void setNfcListener(NfcListener nfcListener) {
    this.nfcListener = nfcListener;
  }

  @Override public void unsetNfcListener() {
    this.nfcListener = UnsetCardReaderListeners.UNSET_LISTENER;
  }

  @Override public PaymentCompletionListener getPaymentCompletionListener() {
    return paymentCompletionListener;
  }

  @Override public void setPaymentCompletionListener(PaymentCompletionListener paymentCompletionListener) {
    this.paymentCompletionListener = paymentCompletionListener;
  }

  @Override public void unsetPaymentCompletionListener() {
    this.paymentCompletionListener = UnsetCardReaderListeners.UNSET_LISTENER;
  }

  @Override public PinRequestListener getPinRequestListener() {
    return pinRequestListener;
  }

  @Override public void setPinRequestListener(PinRequestListener pinRequestListener) {
    this.pinRequestListener = pinRequestListener;
  }

  @Override public void unsetPinRequestListener() {
    this.pinRequestListener = UnsetCardReaderListeners.UNSET_LISTENER;
  }

  @Override public FirmwareUpdater.Listener getFirmwareUpdateListener() {
    return firmwareUpdateListener;
  }

  @Override public void setFirmwareUpdateListener(FirmwareUpdater.Listener firmwareUpdateListener) {
    this.firmwareUpdateListener = firmwareUpdateListener;
  }

  @Override public void unsetFirmwareUpdateListener() {
    this.firmwareUpdateListener = UnsetCardReaderListeners.UNSET_LISTENER;
  }

  @Override public LibraryLoadErrorListener getLibraryLoadErrorListener() {
    return libraryLoadErrorListener;
  }

  @Override public void setLibraryLoadErrorListener(LibraryLoadErrorListener libraryLoadErrorListener) {
    this.libraryLoadErrorListener = libraryLoadErrorListener;
  }

  @Override public void unsetLibraryLoadErrorListener() {
    this.libraryLoadErrorListener = UnsetCardReaderListeners.UNSET_LISTENER;
  }

  /**
   * The returned set is a read-only view over the live set, so it shows later add and remove
   * calls. Trying to change it throws UnsupportedOperationException.
   */
  @Override public Set<BlePairingListener> getBlePairingListeners() {
    return Collections.unmodifiableSet(blePairingListeners);
  }

  @Override public void addBlePairingListener(
      BlePairingListener blePairingListener) {
    blePairingListeners.add(blePairingListener);
  }

  @Override public void removeBlePairingListener(
      BlePairingListener blePairingListener) {
    blePairingListeners.remove(blePairingListener);
  }

  @Override public void setReaderEventLogger(ReaderEventLogger readerEventLogger) {
    this.readerEventLogger = readerEventLogger;
  }

  @Override public ReaderEventLogger getReaderEventLogger() {
    return readerEventLogger;
  }

  /**
   * The relay itself is returned as the observable, so every subscriber shares the one stream fed
   * by publishDipperEvent.
   */
  @Override public Observable<DipperEvent> dipperEvents() {
    return dipperEventRelay;
  }

  @Override public Observable<CardReaderDataEvent> cardReaderDataEvents() {
    return cardReaderDataEventRelay;
  }

  @Override public io.reactivex.Observable<TmnEvent> tmnEvents() {
    return tmnEventRelay;
  }

  /**
   * Delegates to whichever logger is current, which is UNSET_LISTENER until setReaderEventLogger
   * runs.
   */
  @Override public void logPaymentFeatureEvent(ReaderEventLogger.PaymentFeatureEvent event) {
    readerEventLogger.logPaymentFeatureEvent(event);
  }

  /**
   * Unlike the dipper and data event publishers, this one does not check the calling thread.
   */
  public void publishTmnEvent(TmnEvent event) {
    tmnEventRelay.accept(event);
  }

  public void publishDipperEvent(DipperEvent event) {
    // Throws when called off the Android main thread. The relay emits on the thread that calls it,
    // so subscribers receive these events on the main thread.
    AndroidMainThreadEnforcer.checkMainThread();
    dipperEventRelay.call(event);
  }

  public void publishCardReaderDataEvent(CardReaderDataEvent event) {
    AndroidMainThreadEnforcer.checkMainThread();
    cardReaderDataEventRelay.call(event);
  }

  @Override public io.reactivex.Observable<SecureTouchFeatureEvent> secureTouchEvents() {
    return secureTouchEventRelay;
  }

  @Override public io.reactivex.Observable<Boolean> isSecureTouchEnabled() {
    return isSecureTouchEnabledRelay;
  }

  public void publishSecureTouchEvent(SecureTouchFeatureEvent event) {
    secureTouchEventRelay.accept(event);
  }

  /**
   * Any later subscriber to isSecureTouchEnabled receives true at once, until
   * publishSecureTouchDisabled replaces it with false.
   */
  public void publishSecureTouchEnabled() {
    isSecureTouchEnabledRelay.accept(true);
  }

  public void publishSecureTouchDisabled() {
    isSecureTouchEnabledRelay.accept(false);
  }

}
