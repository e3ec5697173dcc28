package com.squareup.backgroundjob.notification;

import com.squareup.backgroundjob.JobParams;

/**
 * Shows that a background job runs, with the title and text its request carries
 * ({@link BackgroundJobNotifications}).
 */
public interface BackgroundJobNotificationManager {
  void showNotification(JobParams params);
}
