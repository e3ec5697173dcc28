/*
 * Keeps a card state for each attached reader and answers whether a card must be reinserted.
 * Attach and detach callbacks from CardReaderHub, registered only while the Mortar scope is
 * active, add and drop map entries. Insert, remove and EMV-completion events then move a reader
 * between REMOVED, INSERTED and MUST_BE_REMOVED.
 */
package com.squareup.cardreader;

import com.squareup.analytics.ReaderEventName;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Tracks the card state of each attached reader, so that a "dipped" card--a chip card that has
 * completed an EMV transaction--must be removed and re-inserted before it is used again.
 */
public class DippedCardTracker implements Scoped, CardReaderHub.CardReaderAttachListener {
  private final CardReaderHub cardReaderHub;
  private final CardReaderListeners cardReaderListeners;
  private final Map<CardReaderId, CardState> cardStates;

  @Inject
  public DippedCardTracker(CardReaderHub cardReaderHub, CardReaderListeners cardReaderListeners) {
    this.cardReaderHub = cardReaderHub;
    this.cardReaderListeners = cardReaderListeners;
    cardStates = new LinkedHashMap<>();
  }

  /**
   * Only a reader whose card is currently INSERTED is flagged; an untracked reader or one in
   * REMOVED stays as it is, so a completion that arrives after the card is pulled requires
   * nothing.
   */
  public void onEmvTransactionCompleted(CardReaderId cardReaderId) {
    if (cardStates.get(cardReaderId) == CardState.INSERTED) {
      cardStates.put(cardReaderId, CardState.MUST_BE_REMOVED);
    }
  }

  public void onCardInserted(CardReaderId cardReaderId) {
    cardStates.put(cardReaderId, CardState.INSERTED);
  }

  public void onCardRemoved(CardReaderId cardReaderId) {
    cardStates.put(cardReaderId, CardState.REMOVED);
  }

  /**
   * Returns true for the first tracked reader, in insertion order, that is still attached, has a
   * card present and is MUST_BE_REMOVED, and logs the event once. For example, insert, complete,
   * then query gives true; a remove and re-insert before the query resets the state to INSERTED
   * and gives false.
   */
  public boolean mustReinsertDippedCard() {
    for (CardReaderId cardReaderId : cardStates.keySet()) {
      CardReader cardReader = cardReaderHub.getCardReader(cardReaderId);
      if (cardReader != null
          && cardReader.getCardReaderInfo().isCardPresent()
          && cardStates.get(cardReaderId) == CardState.MUST_BE_REMOVED) {
        cardReaderListeners.getReaderEventLogger()
            .logEvent(cardReader.getCardReaderInfo(), ReaderEventName.PAYMENT_CARD_MUST_BE_REINSERTED);
        return true;
      }
    }
    return false;
  }

  @Override public void onEnterScope(MortarScope scope) {
    cardReaderHub.addCardReaderAttachListener(this);
  }

  @Override public void onExitScope() {
    cardReaderHub.removeCardReaderAttachListener(this);
  }

  @Override public void onCardReaderAdded(CardReader cardReader) {
    cardStates.put(cardReader.getId(), getCardState(cardReader));
  }

  @Override public void onCardReaderRemoved(CardReader cardReader) {
    cardStates.remove(cardReader.getId());
  }

  private CardState getCardState(CardReader cardReader) {
    return cardReader.getCardReaderInfo().isCardPresent() ? CardState.INSERTED : CardState.REMOVED;
  }

  enum CardState {
    REMOVED, INSERTED, MUST_BE_REMOVED
  }
}
