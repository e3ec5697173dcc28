/*
 * Creates a CardReaderPowerMonitor from the main thread, the reader hub and the clock, each
 * resolved from its Provider. Both get() and newInstance call the constructor directly, while
 * create() only wraps the three Providers.
 */
package com.squareup.cardreader;

import com.squareup.thread.executor.MainThread;
import com.squareup.util.Clock;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardReaderPowerMonitor_Factory implements Factory<CardReaderPowerMonitor> {
  private final Provider<MainThread> mainThreadProvider;

  private final Provider<CardReaderHub> cardReaderHubProvider;

  private final Provider<Clock> clockProvider;

  public CardReaderPowerMonitor_Factory(Provider<MainThread> mainThreadProvider,
      Provider<CardReaderHub> cardReaderHubProvider, Provider<Clock> clockProvider) {
    this.mainThreadProvider = mainThreadProvider;
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public CardReaderPowerMonitor get() {
    // Each get() builds a new monitor, so any sharing of one instance must come from scoping
    // outside this factory.
    return new CardReaderPowerMonitor(mainThreadProvider.get(), cardReaderHubProvider.get(),
        clockProvider.get());
  }

  public static CardReaderPowerMonitor_Factory create(Provider<MainThread> mainThreadProvider,
      Provider<CardReaderHub> cardReaderHubProvider, Provider<Clock> clockProvider) {
    return new CardReaderPowerMonitor_Factory(mainThreadProvider, cardReaderHubProvider,
        clockProvider);
  }

  /**
   * Lets callers construct a monitor from instances they already have, without going through the
   * Providers.
   */
  public static CardReaderPowerMonitor newInstance(MainThread mainThread,
      CardReaderHub cardReaderHub, Clock clock) {
    return new CardReaderPowerMonitor(mainThread, cardReaderHub, clock);
  }
}
