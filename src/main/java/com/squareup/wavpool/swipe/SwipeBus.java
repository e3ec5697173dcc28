package com.squareup.wavpool.swipe;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

import javax.inject.Inject;

/** The com.squareup.wavpool.swipe bus sends us messages about successful and failed swipes. */
public class SwipeBus {
  /**
   * Separate relays keep successful and failed swipes as distinct streams; PublishRelay does not
   * replay, so subscribers only see swipes posted after they subscribe.
   */
  private final PublishRelay<SwipeEvents.SuccessfulSwipe> successfulSwipeRelay = PublishRelay.create();
  private final PublishRelay<SwipeEvents.FailedSwipe> failedSwipeRelay = PublishRelay.create();

  @Inject public SwipeBus() { }

  public void post(SwipeEvents.SuccessfulSwipe swipe) {
    successfulSwipeRelay.accept(swipe);
  }

  public void post(SwipeEvents.FailedSwipe failedSwipe) {
    failedSwipeRelay.accept(failedSwipe);
  }

  /**
   * Gives direct access to the swipe streams.  Use at your own risk.
   */
  public Danger DANGERdoNotUseDirectly() {
    // Returns the relays themselves as Observables; each call makes a new wrapper over the same
    // two streams.
    return new Danger() {
      @Override public Observable<SwipeEvents.SuccessfulSwipe> successfulSwipes() {
        return successfulSwipeRelay;
      }

      @Override public Observable<SwipeEvents.FailedSwipe> failedSwipes() {
        return failedSwipeRelay;
      }
    };
  }

  public interface Danger {
    Observable<SwipeEvents.SuccessfulSwipe> successfulSwipes();
    Observable<SwipeEvents.FailedSwipe> failedSwipes();
  }
}
