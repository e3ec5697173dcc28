package com.squareup.log.terminal;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterReaderName;
import com.squareup.badbus.BadBus;
import com.squareup.badbus.BadBusRegistrant;
import com.squareup.wavpool.swipe.SwipeBus;
import com.squareup.wavpool.swipe.SwipeEvents;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Logs the readers' events as reader events: the audio reader's requests to contact support (from
 * the bus) and every swipe, good or failed (from the swipe bus).
 */
public class ReaderEventBusBoy implements BadBusRegistrant {
  private final Analytics analytics;
  private final SwipeBus swipeBus;

  @Inject public ReaderEventBusBoy(Analytics analytics, SwipeBus swipeBus) {
    this.analytics = analytics;
    this.swipeBus = swipeBus;
  }

  @Override public Disposable registerOnBus(BadBus bus) {
    return bus.events(SwipeEvents.ContactSupport.class)
        .subscribe(event -> analytics.log("Reader: contact support"));
  }

  public Disposable registerOnSwipeBus() {
    SwipeBus.Danger swipes = swipeBus.DANGERdoNotUseDirectly();
    return new CompositeDisposable(
        swipes.successfulSwipes()
            .subscribe(swipe -> analytics.logReaderEvent(RegisterReaderName.SWIPE_SUCCESS)),
        swipes.failedSwipes()
            .subscribe(swipe -> analytics.logReaderEvent(RegisterReaderName.SWIPE_FAILED)));
  }
}
