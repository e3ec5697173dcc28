package com.squareup.radiography;

import android.app.Activity;
import java.lang.ref.WeakReference;
import javax.inject.Inject;
import javax.inject.Singleton;

/** Knows the activity now in front, so its views can be looked at; holds it only weakly. */
@Singleton
public class FocusedActivityScanner {
  private WeakReference<Activity> focusedActivity = new WeakReference<>(null);

  @Inject public FocusedActivityScanner() {
  }

  public void setFocusedActivity(Activity activity) {
    focusedActivity = new WeakReference<>(activity);
  }

  public void resetFocusedActivity() {
    focusedActivity.clear();
  }

  /** The view hierarchy of the activity in front; empty when there is none. */
  public String scanFocusedActivity() {
    Activity activity = focusedActivity.get();
    if (activity == null) return "";
    return Xrays.create().scan(activity.getWindow().getDecorView());
  }
}
