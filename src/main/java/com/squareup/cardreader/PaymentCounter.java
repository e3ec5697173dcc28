package com.squareup.cardreader;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * <p>Maintains a count of the number of payments each card reader has started and decides when to
 * tell a smart reader to display the HUD requesting power.
 *
 * <p>Each number is associated with a single card reader. When a card reader is removed, its count
 * is removed too.
 */
public class PaymentCounter implements CardReaderHub.CardReaderAttachListener, Scoped {

  /**
   * A smart reader's count must reach this many started payments before the power HUD is due, for
   * example on the tenth start after a reset.
   */
  public static final int HUD_EVERY_X_TRANSACTIONS = 10;

  private final CardReaderHub cardReaderHub;
  private final Map<CardReaderId, Integer> cardReaderCounts;

  @Inject public PaymentCounter(CardReaderHub cardReaderHub) {
    this.cardReaderHub = cardReaderHub;
    this.cardReaderCounts = new LinkedHashMap<>();
  }

  public void onPaymentStarted(CardReaderId cardReaderId) {
    // A reader already in a payment is not counted again, so repeated start calls within one
    // payment add only one.
    if (cardReaderHub.getCardReader(cardReaderId).getCardReaderInfo().isInPayment()) {
      return;
    }
    Integer count = cardReaderCounts.get(cardReaderId);
    // The reader must already have an entry, set when it was added or by setCardReaderCounts,
    // because the stored Integer is unboxed here.
    cardReaderCounts.put(cardReaderId, count + 1);
  }

  public boolean shouldDisplayPowerHud(CardReaderId cardReaderId) {
    // Only smart readers qualify. The count keeps rising past the threshold until
    // powerHudDisplayed resets it, so the HUD stays due once it has been reached.
    return
        cardReaderHub.getCardReader(cardReaderId).getCardReaderInfo().isSmartReader()
            && cardReaderCounts.get(cardReaderId) >= HUD_EVERY_X_TRANSACTIONS;
  }

  /**
   * Call this once the HUD has been shown, so that the next HUD needs another full run of counted
   * payments.
   */
  public void powerHudDisplayed(CardReaderId cardReaderId) {
    reset(cardReaderId);
  }

  /**
   * The listener is registered before existing readers are seeded, and every reader attached at
   * entry starts from zero.
   */
  @Override public void onEnterScope(MortarScope scope) {
    cardReaderHub.addCardReaderAttachListener(this);
    for (CardReader cardReader : cardReaderHub.getCardReaders()) {
      onCardReaderAdded(cardReader);
    }
  }

  @Override public void onExitScope() {
    cardReaderHub.removeCardReaderAttachListener(this);
  }

  @Override public void onCardReaderAdded(CardReader cardReader) {
    reset(cardReader.getId());
  }

  @Override public void onCardReaderRemoved(CardReader cardReader) {
    cardReaderCounts.remove(cardReader.getId());
  }

  private void reset(CardReaderId id) {
    cardReaderCounts.put(id, 0);
  }

  /**
   * Replaces every count with the given map, including removing readers it does not list.
   */
  public void setCardReaderCounts(Map<CardReaderId, Integer> cardReaderCounts) {
    this.cardReaderCounts.clear();
    this.cardReaderCounts.putAll(cardReaderCounts);
  }

  /**
   * Unboxes the stored count, so the id must be one this counter currently tracks.
   */
  public int getCardReaderCount(CardReaderId cardReaderId) {
    return cardReaderCounts.get(cardReaderId);
  }
}
