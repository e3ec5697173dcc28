package com.squareup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.squareup.util.ForegroundActivityProvider;
import com.squareup.util.Optional;
import io.reactivex.Observable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the app's activities: counts those created, and tells its listeners when the app comes
 * to the foreground (its first activity resumes) and leaves it (its last resumed activity pauses).
 */
public class ActivityListener
    implements Application.ActivityLifecycleCallbacks, ForegroundActivityProvider {
  /** Told when the app as a whole is resumed or paused. */
  public interface ResumedPausedListener {
    void onResume();

    void onPause();
  }

  private final CopyOnWriteArrayList<ResumedPausedListener> listeners =
      new CopyOnWriteArrayList<>();
  private int activityCreatedCount;
  private int resumedCount;
  private final BehaviorRelay<Optional<Activity>> resumedActivity =
      BehaviorRelay.createDefault(Optional.empty());
  private final BehaviorRelay<Optional<Activity>> latestCreatedActivity =
      BehaviorRelay.createDefault(Optional.empty());

  public void registerResumedPausedListener(ResumedPausedListener listener) {
    listeners.addIfAbsent(listener);
  }

  public void unregisterResumedPausedListener(ResumedPausedListener listener) {
    listeners.remove(listener);
  }

  /** How many activities have been created since the app started. */
  public int getActivityCreatedCount() {
    return activityCreatedCount;
  }

  @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    activityCreatedCount++;
    latestCreatedActivity.accept(Optional.of(activity));
  }

  @Override public Observable<Optional<Activity>> resumedActivity() {
    return resumedActivity;
  }

  /** The activity resumed last, while it is not paused; else null. */
  @Override public Activity getForegroundActivity() {
    return resumedActivity.getValue().getValueOrNull();
  }

  @Override public Observable<Optional<Activity>> latestCreatedActivity() {
    return latestCreatedActivity;
  }

  @Override public void onActivityResumed(Activity activity) {
    resumedActivity.accept(Optional.of(activity));
    if (resumedCount++ == 0) {
      for (ResumedPausedListener listener : listeners) listener.onResume();
    }
  }

  @Override public void onActivityPaused(Activity activity) {
    if (getForegroundActivity() == activity) resumedActivity.accept(Optional.empty());
    if (resumedCount > 0 && --resumedCount == 0) {
      for (ResumedPausedListener listener : listeners) listener.onPause();
    }
  }

  @Override public void onActivityStarted(Activity activity) {
  }

  @Override public void onActivityStopped(Activity activity) {
  }

  @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override public void onActivityDestroyed(Activity activity) {
  }
}
