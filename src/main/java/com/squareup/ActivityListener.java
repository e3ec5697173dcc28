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
 * to the foreground (its first activity resumes) and leaves it (its last resumed activity pauses);
 * as the app's {@link ForegroundActivityProvider} it gives the activity resumed and the one last
 * created (absent once that activity pauses or is destroyed).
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
  private final BehaviorRelay<Optional<Activity>> resumed =
      BehaviorRelay.createDefault(Optional.empty());
  private final BehaviorRelay<Optional<Activity>> created =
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

  @Override public Observable<Optional<Activity>> resumedActivity() {
    return resumed;
  }

  @Override public Activity getForegroundActivity() {
    return resumed.getValue().getValueOrNull();
  }

  @Override public Observable<Optional<Activity>> latestCreatedActivity() {
    return created;
  }

  @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    activityCreatedCount++;
    created.accept(Optional.of(activity));
  }

  @Override public void onActivityResumed(Activity activity) {
    resumed.accept(Optional.of(activity));
    if (resumedCount++ == 0) {
      for (ResumedPausedListener listener : listeners) listener.onResume();
    }
  }

  @Override public void onActivityPaused(Activity activity) {
    if (getForegroundActivity() == activity) resumed.accept(Optional.empty());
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
    if (created.getValue().getValueOrNull() == activity) created.accept(Optional.empty());
  }
}
