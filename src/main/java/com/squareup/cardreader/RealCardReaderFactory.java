/*
 * Creates, tracks and tears down one dependency graph per card reader. Each for… method builds a
 * Dagger component from two things: the parent set in initialize, and a module holding a fresh
 * CardReaderId. It then takes the CardReaderContext out of that component, records it in
 * cardReaderContexts and starts its graph. Wired and audio readers are also added to cardReaderHub
 * and told to initialize, while BLE readers are only recorded and started. The destroy methods
 * find contexts in the same map and pass them to destroyContext, which undoes the registration and
 * tears the graph down; initialize must run before any build call.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.audio.AudioCardReaderContextComponent;
import com.squareup.cardreader.ble.BleCardReaderContextComponent;
import com.squareup.cardreader.ble.BleConnectType;
import com.squareup.cardreader.ble.BleDeviceModule;
import com.squareup.cardreader.squid.t2.T2CardReaderContextComponent;
import com.squareup.cardreader.squid.x2.X2CardReaderContextComponent;
import com.squareup.dagger.Components;
import com.squareup.protos.client.bills.CardData;
import com.squareup.settings.server.Features;
import com.squareup.util.Preconditions;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.functions.Func1;

public class RealCardReaderFactory implements CardReaderFactory {
  private final CardReaderHub cardReaderHub;
  private final Features features;
  /**
   * Live contexts keyed by reader id, filled in initializeCardReaderContext and emptied in
   * destroyContext. ConcurrentHashMap iterators never throw ConcurrentModificationException, so
   * the destroy loops can remove entries while they iterate over values().
   */
  private final Map<CardReaderId, CardReaderContext> cardReaderContexts;
  /**
   * Each build call takes the current value and then increments it, so the first reader built gets
   * id 1 and the next gets 2. Ids are not reused after a destroy.
   */
  private int nextIdNo = 1;
  /**
   * Stays null until initialize runs, and both build paths refuse to run while it is null.
   */
  protected CardReaderContextParent parentComponent;

  public RealCardReaderFactory(CardReaderHub cardReaderHub, Features features) {
    this.cardReaderHub = cardReaderHub;
    this.features = features;
    this.cardReaderContexts = new ConcurrentHashMap<>();
  }

  /**
   * A second call throws even when it passes the same parent. A first call with null leaves the
   * field null, so a later call is still accepted.
   */
  @Override public void initialize(CardReaderContextParent parentComponent) {
    if (this.parentComponent != null) {
      throw new IllegalStateException("You can only initialize CardReaderFactory once!");
    } else {
      this.parentComponent = parentComponent;
    }
  }

  /**
   * Only wireless contexts are compared, so wired and audio readers never match, whatever their
   * address.
   */
  @Override public boolean hasCardReaderWithAddress(String address) {
    for (CardReaderContext cardReaderContext : cardReaderContexts.values()) {
      if (cardReaderContext.cardReaderInfo.isWireless() && cardReaderContext.cardReaderInfo
          .getAddress()
          .equals(address)) {
        return true;
      }
    }
    return false;
  }

  @Override public CardReaderContext forT2() {
    return buildAndInitializeCardReaderContext(CardData.ReaderType.T2,
        this::createT2CardReaderComponent);
  }

  @Override public CardReaderContext forX2() {
    return buildAndInitializeCardReaderContext(CardData.ReaderType.X2,
        this::createX2CardReaderComponent);
  }

  @Override public CardReaderContext forAudio() {
    // Audio readers are recorded with ReaderType.UNKNOWN.
    return buildAndInitializeCardReaderContext(CardData.ReaderType.UNKNOWN,
        this::createAudioCardReaderComponent);
  }

  @Override public CardReaderContext forBle(WirelessConnection connection) {
    return buildAndInitializeBleCardReaderContext(connection,
        BleConnectType.CONNECT_IMMEDIATELY);
  }

  /**
   * Does the same build as forBle but with CONNECT_WHEN_AVAILABLE, and the context is not
   * returned. It can later be found by address through hasCardReaderWithAddress or removed through
   * destroyWirelessAutoConnect.
   */
  @Override public void forBleAutoConnect(WirelessConnection connection) {
    buildAndInitializeBleCardReaderContext(connection, BleConnectType.CONNECT_WHEN_AVAILABLE);
  }

  @Override public void destroyAllReaders() {
    for (CardReaderContext context : cardReaderContexts.values()) {
      destroyContext(context);
    }
  }

  @Override public void destroyAllBluetoothReaders() {
    for (CardReaderContext context : cardReaderContexts.values()) {
      if (context.cardReaderInfo.isWireless()) {
        destroyContext(context);
      }
    }
  }

  /**
   * An unknown id gives null from the map, and destroyContext ignores null.
   */
  @Override public void destroy(CardReaderId cardReaderId) {
    destroyContext(cardReaderContexts.get(cardReaderId));
  }

  /**
   * Destroys every wireless context whose address matches, so several are removed if several share
   * one address.
   */
  @Override public void destroyWirelessAutoConnect(String address) {
    for (CardReaderContext context : cardReaderContexts.values()) {
      if (context.cardReaderInfo.isWireless() && context.cardReaderInfo
          .getAddress()
          .equals(address)) {
        destroyContext(context);
      }
    }
  }

  /**
   * Builds the component from the parent graph plus a CardReaderModule bound to the given id. The
   * T2, X2 and audio variants differ only in the component class.
   */
  protected CardReaderContextComponent createT2CardReaderComponent(CardReaderId id) {
    CardReaderModule cardReaderModule = new CardReaderModule(id);
    return (CardReaderContextComponent) Components.createComponent(
        T2CardReaderContextComponent.class,
        Arrays.asList(new Object[] {this.parentComponent, cardReaderModule}));
  }

  protected CardReaderContextComponent createX2CardReaderComponent(CardReaderId id) {
    CardReaderModule cardReaderModule = new CardReaderModule(id);
    return (CardReaderContextComponent) Components.createComponent(
        X2CardReaderContextComponent.class,
        Arrays.asList(new Object[] {this.parentComponent, cardReaderModule}));
  }

  protected CardReaderContextComponent createAudioCardReaderComponent(CardReaderId id) {
    CardReaderModule cardReaderModule = new CardReaderModule(id);
    return (CardReaderContextComponent) Components.createComponent(
        AudioCardReaderContextComponent.class,
        Arrays.asList(new Object[] {this.parentComponent, cardReaderModule}));
  }

  protected CardReaderContextComponent createBleCardReaderComponent(WirelessConnection connection,
      CardReaderId id,
      BleConnectType connectType) {
    // The feature flag is read each time a BLE component is built, so toggling it affects only
    // readers created afterwards.
    BleDeviceModule bleDeviceModule = new BleDeviceModule(connection, connectType,
        features.isEnabled(Features.Feature.USE_V2_BLE_STATE_MACHINE));

    return (CardReaderContextComponent) Components.createComponent(
        BleCardReaderContextComponent.class,
        Arrays.asList(new Object[] {this.parentComponent, new CardReaderModule(id), bleDeviceModule}));
  }

  /**
   * Unlike buildAndInitializeCardReaderContext, this path neither adds the context to
   * cardReaderHub nor calls initializeCardReader. It always records the reader type as R12.
   */
  private CardReaderContext buildAndInitializeBleCardReaderContext(
      WirelessConnection connection,
      BleConnectType connectType) {
    if (this.parentComponent == null) {
      throw new IllegalStateException("parentComponent is null. "
          + "Make sure you call #initialize during app start");
    }

    CardReaderContextComponent component = createBleCardReaderComponent(connection,
        new CardReaderId(nextIdNo++), connectType);
    CardReaderContext context = component.cardReaderContext();

    initializeCardReaderContext(context, CardData.ReaderType.R12);
    return context;
  }

  /**
   * createComponentCallback receives the new id, for example new CardReaderId(1) for the first
   * reader, and returns the component whose context is then registered.
   */
  private CardReaderContext buildAndInitializeCardReaderContext(
      CardData.ReaderType cardReaderType,
      Func1<CardReaderId, CardReaderContextComponent> createComponentCallback) {
    Preconditions.checkState(this.parentComponent != null,
        "parentComponent is null. Make sure you call #initialize during app start");

    CardReaderContextComponent component =
        createComponentCallback.call(new CardReaderId(nextIdNo++));

    CardReaderContext context = component.cardReaderContext();
    // The context is recorded and its graph started before the hub sees it, and
    // initializeCardReader runs last, after the reader is fully registered.
    initializeCardReaderContext(context, cardReaderType);

    cardReaderHub.addCardReader(context);

    context.cardReaderDispatch.initializeCardReader();

    return context;
  }

  private void initializeCardReaderContext(CardReaderContext cardReaderContext,
      CardData.ReaderType cardReaderType) {
    // A context whose id is already present replaces the earlier entry.
    cardReaderContexts.put(cardReaderContext.cardReaderId, cardReaderContext);
    cardReaderContext.cardReaderInfo.setReaderType(cardReaderType);
    cardReaderContext.cardReaderGraphInitializer.initialize();
  }

  private void destroyContext(CardReaderContext context) {
    if (context == null) {
      return;
    }

    // The reader is reset and removed from the hub while its graph is still alive. The map entry
    // is removed by the reader's own id, and the graph is destroyed last.
    CardReader oldCardReader = context.cardReader;
    oldCardReader.reset();
    cardReaderHub.removeCardReader(oldCardReader);
    cardReaderContexts.remove(oldCardReader.getId());
    context.cardReaderGraphInitializer.destroy();
  }
}
