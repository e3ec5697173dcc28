/*
 * Turns all applets' badges into one drawer-wide badge stream. With the notification-center
 * feature on, it reuses the badge stream of the first notification-center applet, or a constant
 * hidden badge if there is none. Otherwise it combines every applet's badge, hides it while that
 * applet is invisible, sums the visible counts, keeps the highest priority, and rate-limits the
 * result on the main scheduler. Static helpers format the badge text and the row text.
 */
package com.squareup.applet;

import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.thread.Main;
import com.squareup.util.Res;
import com.squareup.util.rx2.Rx2TransformersKt;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.comparisons.ComparisonsKt;

public class AppletsBadgeCounter {

  private final Observable<Applet.Badge> sampledTotalBadge;
  private static final int MAX_DISPLAYED_BADGE_COUNT_VALUE = 99;
  public static final int MAX_DISPLAYED_BADGE_COUNT_RATE_MS = 100;

  @Inject
  public AppletsBadgeCounter(Applets applets, Features features, @Main Scheduler mainScheduler) {
    // The feature flag is read once here, so later toggles do not affect this instance.
    if (features.isEnabled(Features.Feature.NOTIFICATION_CENTER)) {
      for (Applet applet : applets.getApplets()) {
        if (applet.isNotificationCenterApplet()) {
          sampledTotalBadge = applet.badge();
          return;
        }
      }
      sampledTotalBadge = Observable.just(Applet.Badge.Hidden.INSTANCE);
    } else {
      List<Observable<Applet.Badge>> observables = new ArrayList<>();
      for (Applet applet : applets.getApplets()) {
        Observable<Applet.Badge> modifiedBadgeObservable =
            Observable.combineLatest(applet.badge(), applet.visibility(),
                (badge, visible) -> (visible ? badge : Applet.Badge.Hidden.INSTANCE))
                .distinctUntilChanged();

        observables.add(modifiedBadgeObservable);
      }

      // combineLatest emits only once every applet stream has produced a value. With no applets it
      // completes without emitting.
      sampledTotalBadge = Observable.combineLatest(observables, objects -> {
        int total = 0;
        Applet.Badge.Priority priority = Applet.Badge.Priority.NORMAL;
        for (Object object : objects) {
          if (object instanceof Applet.Badge.Visible) {
            Applet.Badge.Visible visible = (Applet.Badge.Visible) object;
            // For example, counts 3 and 150 give a total of 153 and badge text "99". Priority
            // starts at NORMAL and rises to the highest seen.
            total += visible.getCount();
            priority = ComparisonsKt.maxOf(visible.getPriority(), priority);
          }
        }

        // A zero total hides the badge even if a count-zero visible badge carried a higher
        // priority.
        return total == 0 ? Applet.Badge.Hidden.INSTANCE
            : new Applet.Badge.Visible(total, getBadgeText(total), priority);
      }).distinctUntilChanged()
          .compose(Rx2TransformersKt.adaptiveSample(MAX_DISPLAYED_BADGE_COUNT_RATE_MS,
              TimeUnit.MILLISECONDS, mainScheduler));
    }
  }

  public Observable<Applet.Badge> sampledTotalBadge() {
    return sampledTotalBadge;
  }

  public static String getBadgeText(int newCount) {
    // Caps the text at 99: 150 becomes "99" and 5 stays "5". Negative counts pass through
    // unchanged.
    int value = Math.min(MAX_DISPLAYED_BADGE_COUNT_VALUE, newCount);
    return Integer.toString(value);
  }

  public static String getBadgeRowValueText(Res res, int newCount) {
    // 1 gives the singular string, above 1 the phrase with the count filled in, and 0 or negative
    // an empty string.
    if (newCount == 1) {
      return res.getString(R.string.new_message_one);
    } else if (newCount > 1) {
      return res.phrase(R.string.new_message_two_or_more)
          .put("count", newCount)
          .format().toString();
    } else {
      return "";
    }
  }
}
