/*
 * Writes a notification id, title and text into a job request's extras under fixed keys, where
 * they can be read back with the same keys. Each key is prefixed with this class's fully qualified
 * name to keep it apart from other extras.
 */
package com.squareup.backgroundjob.notification;

import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import java.util.Random;

public final class BackgroundJobNotifications {
  public static final String QUALIFIED_NAME = BackgroundJobNotifications.class.getName();
  public static final String NOTIFICATION_TEXT_KEY =
      QUALIFIED_NAME + ":notification.text.key";
  public static final String NOTIFICATION_TITLE_KEY = QUALIFIED_NAME + ":notification.title.key";
  public static final String NOTIFICATION_ID_KEY =
      QUALIFIED_NAME + ":notification.id.key";
  private static final Random INTEGER_GENERATOR = new Random();

  public static void applyExtrasForNotification(
      JobRequest jobRequest,
      String title,
      String text
  ) {
    // The id is any int from the shared Random, negative values included, and two requests can
    // draw the same id.
    applyExtrasForNotification(jobRequest, INTEGER_GENERATOR.nextInt(), title, text);
  }

  // Stores the notification id, title and text in the request's extras.
  public static void applyExtrasForNotification(
      JobRequest jobRequest,
      int notificationId,
      String title,
      String text
  ) {
    PersistableBundleCompat extras = jobRequest.getExtras();
    extras.putInt(NOTIFICATION_ID_KEY, notificationId);
    extras.putString(NOTIFICATION_TITLE_KEY, title);
    extras.putString(NOTIFICATION_TEXT_KEY, text);
  }

  private BackgroundJobNotifications() {
    throw new AssertionError();
  }
}
