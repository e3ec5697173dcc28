package com.squareup.util;

import android.app.Activity;

import io.reactivex.Observable;

/**
 * Hosts visibility signals for activities, so that other
 * components can know when their underlying window is in the
 * foreground.
 */
public interface ForegroundActivityProvider {

  /**
   * Emits every time one of the host's activity is resumed.
   */
  Observable<Optional<Activity>> resumedActivity();

  /**
   * Returns the activity currently in the foreground.
   */
  Activity getForegroundActivity();

  /**
   * Emits every time one of the host's activity is created.
   */
  Observable<Optional<Activity>> latestCreatedActivity();
}
