package com.squareup.cardreader.dipper;

import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import javax.inject.Inject;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * The one reader that drives the payment now. The first reader to ask becomes the active one and
 * stays so until it is unset; another reader asking meanwhile is refused. The last active reader is
 * remembered after it is unset.
 */
public class ActiveCardReader implements Scoped {
  private final CardReaderHub cardReaderHub;
  private CardReaderId activeCardReaderId;
  private CardReaderId mostRecentActiveCardReaderId;

  @Inject public ActiveCardReader(CardReaderHub cardReaderHub) {
    this.cardReaderHub = cardReaderHub;
  }

  /** True when the reader is (now) the active one, false when another reader is. */
  public boolean setActiveCardReader(CardReaderId cardReaderId) {
    if (activeCardReaderId == null) {
      activeCardReaderId = cardReaderId;
      mostRecentActiveCardReaderId = cardReaderId;
      return true;
    }
    return activeCardReaderId.equals(cardReaderId);
  }

  /** True when the reader was the active one and no longer is; false when it wasn't active. */
  public boolean unsetActiveCardReader(CardReaderId cardReaderId) {
    if (activeCardReaderId != null && activeCardReaderId.equals(cardReaderId)) {
      activeCardReaderId = null;
      return true;
    }
    return false;
  }

  public boolean hasActiveCardReader() {
    return activeCardReaderId != null;
  }

  public boolean isActiveCardReader(CardReaderId cardReaderId) {
    return activeCardReaderId != null && activeCardReaderId.equals(cardReaderId);
  }

  public CardReaderId getActiveCardReaderId() {
    return activeCardReaderId;
  }

  public CardReaderId getMostRecentActiveCardReaderId() {
    return mostRecentActiveCardReaderId;
  }

  /** The active reader, or null when none is active or it has gone from the hub. */
  public CardReader getActiveCardReader() {
    return activeCardReaderId == null ? null : cardReaderHub.getCardReader(activeCardReaderId);
  }

  /** Cancels the payment on the active reader, if one is connected. */
  public void cancelPayment() {
    CardReader cardReader = getActiveCardReader();
    if (cardReader != null) {
      cardReader.cancelPayment();
    }
  }

  /** Cancels the payments of every connected reader but the active one. */
  public void cancelPaymentsOnNonActiveCardReaders() {
    for (CardReader cardReader : cardReaderHub.getCardReaders()) {
      if (!isActiveCardReader(cardReader.getId())) {
        cardReader.cancelPayment();
      }
    }
  }

  @Override public void onEnterScope(MortarScope scope) {
  }

  /** The signed-in session ends: no reader drives a payment any more. */
  @Override public void onExitScope() {
    activeCardReaderId = null;
  }
}
