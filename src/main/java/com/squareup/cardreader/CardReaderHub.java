package com.squareup.cardreader;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.dipper.events.CardReaderConnectionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The card readers that are connected now. The factory adds a reader's context when the reader
 * comes and removes its reader when it goes; the hub tells its attach listeners, emits a
 * connection event, and keeps the readers' states ({@link #cardReaderInfos()}) current: a change
 * of any reader's {@link CardReaderInfo} emits the states again.
 */
public class CardReaderHub {
  /** Told of each reader that comes or goes. */
  public interface CardReaderAttachListener {
    void onCardReaderAdded(CardReader cardReader);

    void onCardReaderRemoved(CardReader cardReader);
  }

  private final Map<CardReaderId, CardReaderContext> contexts = new LinkedHashMap<>();
  private final Set<CardReaderAttachListener> attachListeners = new LinkedHashSet<>();
  private final BehaviorRelay<Collection<CardReaderInfo>> cardReaderInfos =
      BehaviorRelay.create(Collections.<CardReaderInfo>emptyList());
  private final PublishRelay<CardReaderConnectionEvent> connectionEvents = PublishRelay.create();

  public void addCardReader(CardReaderContext context) {
    List<CardReaderAttachListener> listeners;
    synchronized (this) {
      contexts.put(context.cardReaderId, context);
      listeners = new ArrayList<>(attachListeners);
    }
    // Attaching the callback reports the reader's state at once, with the reader among the states.
    context.cardReaderInfo.setCallback(info -> publishInfos());
    for (CardReaderAttachListener listener : listeners) {
      listener.onCardReaderAdded(context.cardReader);
    }
    connectionEvents.accept(
        new CardReaderConnectionEvent.CardReaderConnected(context.cardReader));
  }

  /** Removing a reader the hub doesn't hold does nothing. */
  public void removeCardReader(CardReader cardReader) {
    List<CardReaderAttachListener> listeners;
    synchronized (this) {
      CardReaderContext context = contexts.get(cardReader.getId());
      if (context == null || context.cardReader != cardReader) return;
      contexts.remove(cardReader.getId());
      context.cardReaderInfo.setCallback(null);
      listeners = new ArrayList<>(attachListeners);
    }
    publishInfos();
    for (CardReaderAttachListener listener : listeners) {
      listener.onCardReaderRemoved(cardReader);
    }
    connectionEvents.accept(new CardReaderConnectionEvent.CardReaderDisconnected(cardReader));
  }

  public synchronized boolean hasCardReaderContext(CardReaderContext context) {
    return contexts.get(context.cardReaderId) == context;
  }

  public synchronized boolean hasCardReader() {
    return !contexts.isEmpty();
  }

  /** The reader with this id, or null when none is connected under it. */
  public synchronized CardReader getCardReader(CardReaderId cardReaderId) {
    CardReaderContext context = contexts.get(cardReaderId);
    return context == null ? null : context.cardReader;
  }

  /** The connected readers, in the order they came. */
  public synchronized Collection<CardReader> getCardReaders() {
    List<CardReader> readers = new ArrayList<>(contexts.size());
    for (CardReaderContext context : contexts.values()) {
      readers.add(context.cardReader);
    }
    return Collections.unmodifiableList(readers);
  }

  /** Adding a listener adds it once; it hears of the readers that come or go from then on. */
  public synchronized void addCardReaderAttachListener(CardReaderAttachListener listener) {
    attachListeners.add(listener);
  }

  public synchronized void removeCardReaderAttachListener(CardReaderAttachListener listener) {
    attachListeners.remove(listener);
  }

  /** The states of the connected readers: now, then at each change. */
  public rx.Observable<Collection<CardReaderInfo>> cardReaderInfos() {
    return cardReaderInfos;
  }

  /** Each reader that connects or disconnects from now on. */
  public io.reactivex.Observable<CardReaderConnectionEvent> cardReaderConnectionEvents() {
    return connectionEvents;
  }

  private void publishInfos() {
    List<CardReaderInfo> infos;
    synchronized (this) {
      infos = new ArrayList<>(contexts.size());
      for (CardReaderContext context : contexts.values()) {
        infos.add(context.cardReaderInfo);
      }
    }
    cardReaderInfos.call(Collections.unmodifiableList(infos));
  }
}
