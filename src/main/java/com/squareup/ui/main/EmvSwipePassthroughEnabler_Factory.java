/*
 * Supplies EmvSwipePassthroughEnabler instances to Dagger from providers of the offline mode
 * monitor, the BadBus and the card reader hub. create only stores the three providers. get
 * resolves each one and hands the results to newInstance, which calls the enabler's injectable
 * constructor.
 */
package com.squareup.ui.main;

import com.squareup.badbus.BadBus;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.payment.OfflineModeMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmvSwipePassthroughEnabler_Factory implements Factory<EmvSwipePassthroughEnabler> {
  private final Provider<OfflineModeMonitor> offlineModeMonitorProvider;
  private final Provider<BadBus> badBusProvider;
  private final Provider<CardReaderHub> cardReaderHubProvider;

  public EmvSwipePassthroughEnabler_Factory(
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<BadBus> badBusProvider,
      Provider<CardReaderHub> cardReaderHubProvider) {
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
    this.badBusProvider = badBusProvider;
    this.cardReaderHubProvider = cardReaderHubProvider;
  }

  @Override
  public EmvSwipePassthroughEnabler get() {
    // Each get asks all three providers again and builds a new enabler; the factory holds no
    // instance between calls.
    return newInstance(offlineModeMonitorProvider.get(), badBusProvider.get(), cardReaderHubProvider.get());
  }

  public static EmvSwipePassthroughEnabler_Factory create(
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<BadBus> badBusProvider,
      Provider<CardReaderHub> cardReaderHubProvider) {
    return new EmvSwipePassthroughEnabler_Factory(offlineModeMonitorProvider, badBusProvider, cardReaderHubProvider);
  }

  public static EmvSwipePassthroughEnabler newInstance(OfflineModeMonitor offlineModeMonitor,
      BadBus badBus, CardReaderHub cardReaderHub) {
    // Kept static so an enabler can be built from ready instances without a factory or any
    // providers.
    return new EmvSwipePassthroughEnabler(offlineModeMonitor, badBus, cardReaderHub);
  }
}
