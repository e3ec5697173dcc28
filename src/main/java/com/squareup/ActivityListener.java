package com.squareup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the app's activities: counts those created, and tells its listeners when the app comes
 * to the foreground (its first activity resumes) and leaves it (its last resumed activity pauses).
 */
public class ActivityListener implements Application.ActivityLifecycleCallbacks {
  /** Told when the app as a whole is resumed or paused. */
  public interface ResumedPausedListener {
    void onResume();

    void onPause();
  }

  private final CopyOnWriteArrayList<ResumedPausedListener> listeners =
      new CopyOnWriteArrayList<>();
  private int activityCreatedCount;
  private int resumedCount;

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
  }

  @Override public void onActivityResumed(Activity activity) {
    if (resumedCount++ == 0) {
      for (ResumedPausedListener listener : listeners) listener.onResume();
    }
  }

  @Override public void onActivityPaused(Activity activity) {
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
