/*
 * Tracks two kinds of random ids per card reader: a session id that lives from attach to detach,
 * driven by the hub's attach callbacks, and a payment session id that lives from the start to the
 * end of an EMV payment. Ids come from the injected UUID generator. Removing or reading a payment
 * id that is absent fails a state check, as does removing an absent reader session.
 */
package com.squareup.log;

import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.util.Preconditions;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

public class ReaderSessionIds implements CardReaderHub.CardReaderAttachListener {
  /**
   * Keyed by reader id; a reader with no entry has no current session of that kind.
   */
  private final Map<CardReaderId, String> sessionIds;
  private final Map<CardReaderId, String> paymentSessionIds;
  private final UUIDGenerator uuidGenerator;

  @Inject public ReaderSessionIds(UUIDGenerator uuidGenerator) {
    sessionIds = new LinkedHashMap<>();
    paymentSessionIds = new LinkedHashMap<>();
    this.uuidGenerator = uuidGenerator;
  }

  public String getSessionId(CardReaderId cardReaderId) {
    // Returns null for a reader that is not attached.
    return sessionIds.get(cardReaderId);
  }

  @Override public void onCardReaderAdded(CardReader cardReader) {
    CardReaderId cardReaderId = cardReader.getId();
    // A repeated add for the same id replaces the old session id with a new one.
    sessionIds.put(cardReaderId, uuidGenerator.randomUUID());
  }

  @Override public void onCardReaderRemoved(CardReader cardReader) {
    Preconditions.checkState(sessionIds.containsKey(cardReader.getId()),
        "ReaderSessionIds::onCardReaderRemoved session ids doesn't contain card reader id");
    sessionIds.remove(cardReader.getId());
  }

  public void onEmvPaymentStarted(CardReaderId cardReaderId) {
    // Ignore subsequent calls to the same CardReader during a single payment session.
    if (hasPaymentSessionId(cardReaderId)) {
      return;
    }
    paymentSessionIds.put(cardReaderId, uuidGenerator.randomUUID());
  }

  public void onEmvPaymentTerminated(CardReaderId cardReaderId) {
    Preconditions.checkState(hasPaymentSessionId(cardReaderId),
        "ReaderSessionIds::onEmvPaymentTerminated payment session ids doesn't contain "
            + "reader id");
    paymentSessionIds.remove(cardReaderId);
  }

  public boolean hasPaymentSessionId(CardReaderId cardReaderId) {
    return paymentSessionIds.containsKey(cardReaderId);
  }

  /**
   * A 'per payment attempt' session id. The session id becomes available when
   * payment starts and goes away when payment is terminated.
   */
  public String getPaymentSessionId(CardReaderId cardReaderId) {
    // The message is formatted even when the check passes.
    Preconditions.checkState(hasPaymentSessionId(cardReaderId),
        String.format("No PaymentSessionId for CardReader: %s", cardReaderId));
    return paymentSessionIds.get(cardReaderId);
  }
}
