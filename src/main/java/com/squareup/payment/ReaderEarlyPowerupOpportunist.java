package com.squareup.payment;

import com.squareup.badbus.BadBus;
import com.squareup.badbus.BadBusRegistrant;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.protos.client.bills.CardData.ReaderType;
import com.squareup.settings.server.Features;
import com.squareup.util.Clock;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * When the cart changes, a payment is likely to come: the R12 readers get a powerup hint so their
 * contactless part is awake by then (feature {@code R12_EARLY_K400_POWERUP}). A hint lasts
 * {@link #HINT_TIMEOUT_SECONDS}; the cart's further changes within it send none.
 */
public class ReaderEarlyPowerupOpportunist implements BadBusRegistrant {
  static final int HINT_TIMEOUT_SECONDS = 60;

  private final CardReaderHub cardReaderHub;
  private final Clock clock;
  private final Features features;
  private long lastHintAt = Long.MIN_VALUE;

  @Inject public ReaderEarlyPowerupOpportunist(CardReaderHub cardReaderHub, Clock clock,
      Features features) {
    this.cardReaderHub = cardReaderHub;
    this.clock = clock;
    this.features = features;
  }

  @Override public Disposable registerOnBus(BadBus bus) {
    return bus.events(OrderEntryEvents.CartChanged.class).subscribe(ignored -> onCartChanged());
  }

  private void onCartChanged() {
    if (!features.isEnabled(Features.Feature.R12_EARLY_K400_POWERUP)) return;
    long now = clock.getElapsedRealtime();
    if (lastHintAt != Long.MIN_VALUE && now - lastHintAt < HINT_TIMEOUT_SECONDS * 1000L) return;
    lastHintAt = now;
    for (CardReader reader : cardReaderHub.getCardReaders()) {
      if (reader.getCardReaderInfo().getReaderType() == ReaderType.R12) {
        reader.sendPowerupHint(HINT_TIMEOUT_SECONDS);
      }
    }
  }
}
