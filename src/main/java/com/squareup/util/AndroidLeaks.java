package com.squareup.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Works around the platform's leak of destroyed activities: the input method manager keeps the
 * last focused views of an activity after it is destroyed.
 */
public final class AndroidLeaks {
  private static final String[] SERVED_VIEW_FIELDS = {"mServedView", "mNextServedView"};

  public static void plugLeaks(Application application) {
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override public void onActivityDestroyed(Activity activity) {
        releaseServedViews(activity);
      }

      @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      }

      @Override public void onActivityStarted(Activity activity) {
      }

      @Override public void onActivityResumed(Activity activity) {
      }

      @Override public void onActivityPaused(Activity activity) {
      }

      @Override public void onActivityStopped(Activity activity) {
      }

      @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }
    });
  }

  private static void releaseServedViews(Activity activity) {
    Object manager = activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (!(manager instanceof InputMethodManager)) return;
    for (String name : SERVED_VIEW_FIELDS) {
      try {
        Field field = InputMethodManager.class.getDeclaredField(name);
        field.setAccessible(true);
        Object view = field.get(manager);
        if (view instanceof View && ((View) view).getContext() == activity) {
          field.set(manager, null);
        }
      } catch (ReflectiveOperationException | RuntimeException notOnThisVersion) {
        // The field is named otherwise on this platform version: nothing to release.
      }
    }
  }

  private AndroidLeaks() {
    throw new AssertionError();
  }
}
