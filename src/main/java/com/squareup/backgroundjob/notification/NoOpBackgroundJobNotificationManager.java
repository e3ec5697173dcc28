package com.squareup.backgroundjob.notification;

import com.squareup.backgroundjob.JobParams;

/** Shows nothing: the release build's notification manager for background jobs. */
public class NoOpBackgroundJobNotificationManager implements BackgroundJobNotificationManager {
  @Override public void showNotification(JobParams params) {
  }
}
