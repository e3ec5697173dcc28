/*
 * Forwards every OhSnapLoggable event on the bus to the OhSnapLogger as an OTTO_EVENT entry that
 * carries the event's message.
 */
package com.squareup.log;

import com.squareup.badbus.BadBus;
import com.squareup.badbus.BadBusRegistrant;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public final class OhSnapBusBoy implements BadBusRegistrant {
  private final OhSnapLogger logger;

  @Inject public OhSnapBusBoy(OhSnapLogger logger) {
    this.logger = logger;
  }

  /**
   * The returned Disposable is the only handle on the subscription; disposing it stops the
   * forwarding.
   */
  @Override public Disposable registerOnBus(BadBus bus) {
    return bus.events(OhSnapLoggable.class)
        .subscribe(this::onLoggableEvent);
  }

  private void onLoggableEvent(OhSnapLoggable event) {
    logger.log(OhSnapLogger.EventType.OTTO_EVENT, event.getOhSnapMessage());
  }
}
