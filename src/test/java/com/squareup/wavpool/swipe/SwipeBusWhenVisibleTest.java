/*
 * Posts three failed swipes to a bus around the start and stop of an activity visibility
 * presenter. It checks that the visibility-gated wrapper passes only the swipe posted while
 * visible.
 */
package com.squareup.wavpool.swipe;

import static org.junit.Assert.assertEquals;

import com.squareup.visibilitypresenter.ActivityVisibilityPresenter;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Swipes reach the screens only while the activity is visible. */
public class SwipeBusWhenVisibleTest {
  @Test public void swipesPassOnlyWhileVisible() {
    SwipeBus bus = new SwipeBus();
    ActivityVisibilityPresenter visibility = new ActivityVisibilityPresenter();
    SwipeBusWhenVisible whenVisible = new SwipeBusWhenVisible(bus, visibility);
    List<Boolean> failed = new ArrayList<>();
    whenVisible.failedSwipes().subscribe(swipe -> failed.add(swipe.swipeStraight));

    // Posted before activityStart: dropped, and not held back for delivery once the activity
    // becomes visible.
    bus.post(SwipeEvents.FailedSwipe.fromSwipeStraight(true));
    visibility.activityStart();
    bus.post(SwipeEvents.FailedSwipe.fromSwipeStraight(false));
    visibility.activityStop();
    bus.post(SwipeEvents.FailedSwipe.fromSwipeStraight(true));

    assertEquals(1, failed.size());
    // Only the swipeStraight false event, posted between start and stop, arrives.
    assertEquals(false, failed.get(0));
  }
}
