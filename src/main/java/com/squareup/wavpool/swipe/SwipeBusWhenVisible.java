/*
 * Limits the swipe bus's successful and failed swipe streams to the times the activity is visible.
 * Both public streams go through whenVisible, which follows the presenter's visibility stream.
 */
package com.squareup.wavpool.swipe;

import com.squareup.visibilitypresenter.ActivityVisibilityPresenter;
import io.reactivex.Observable;

/** The swipes of the {@link SwipeBus} that come while the activity is visible; others are dropped. */
public class SwipeBusWhenVisible {
  private final SwipeBus swipeBus;
  private final ActivityVisibilityPresenter activityVisibilityPresenter;

  public SwipeBusWhenVisible(SwipeBus swipeBus,
      ActivityVisibilityPresenter activityVisibilityPresenter) {
    this.swipeBus = swipeBus;
    this.activityVisibilityPresenter = activityVisibilityPresenter;
  }

  public Observable<SwipeEvents.SuccessfulSwipe> successfulSwipes() {
    return whenVisible(swipeBus.DANGERdoNotUseDirectly().successfulSwipes());
  }

  public Observable<SwipeEvents.FailedSwipe> failedSwipes() {
    return whenVisible(swipeBus.DANGERdoNotUseDirectly().failedSwipes());
  }

  private <T> Observable<T> whenVisible(Observable<T> swipes) {
    // switchMap drops the previous inner stream on each visibility value. Going to hidden disposes
    // the bus subscription, and going visible again subscribes anew, so swipes that happen in
    // between are never delivered later.
    return activityVisibilityPresenter.activityVisible()
        .switchMap(visible -> visible ? swipes : Observable.<T>empty());
  }
}
