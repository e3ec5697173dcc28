/*
 * Builds notifications and manages their system channels. getNotificationBuilder makes sure the
 * target channel exists on Android O and later, then returns a builder tied to that channel's id.
 * createDefaultNotificationChannels registers every channel flagged as default.
 * localizeChannelNames rewrites the names of already registered channels from the current string
 * resources. All three read names through the injected Res and reach NotificationManager from the
 * Context they are given.
 */
package com.squareup.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;

import javax.inject.Inject;

public class NotificationWrapper {

  private final Res res;

  @Inject public NotificationWrapper(Res res) {
    this.res = res;
  }

  public NotificationCompat.Builder getNotificationBuilder(Context context,
      Channel channel) {
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Channels exist only from O onward, and NotificationCompat ignores the channel id on older
    // versions. The check therefore keeps the channel APIs off those devices.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      maybeCreateNotificationChannel(channel, notificationManager);
    }
    // Every builder from here cancels its notification when tapped and uses the same small icon.
    // Callers can still override these settings on the returned builder.
    return new NotificationCompat.Builder(context, channel.getChannelId())
        .setAutoCancel(true)
        .setPriority(Notification.PRIORITY_DEFAULT)
        .setSmallIcon(R.drawable.notification_square);
  }

  @TargetApi(Build.VERSION_CODES.O)
  private void maybeCreateNotificationChannel(Channel channel, NotificationManager notificationManager) {
    // A channel is created only when the system has none with that id. A channel the user has
    // already adjusted is left untouched.
    if (notificationManager.getNotificationChannel(channel.getChannelId()) == null) {
      notificationManager.createNotificationChannel(
          new NotificationChannel(channel.getChannelId(), res.getString(channel.getNameResId()),
              channel.getImportance()));
    }
  }

  /**
   * Uses the O channel APIs without a version check, so it must run on O or later. Re-creating an
   * existing id here updates only that channel's name.
   */
  public void createDefaultNotificationChannels(Context context, Channel[] channels) {
    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    for (Channel channel : channels) {
      if (channel.isDefaultChannel()) {
        notificationManager.createNotificationChannel(
            new NotificationChannel(channel.getChannelId(), res.getString(channel.getNameResId()),
                channel.getImportance()));
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.O)
  public void localizeChannelNames(Context context) {
    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    for (NotificationChannel notificationChannel : notificationManager.getNotificationChannels()) {
      // Only ids that belong to Channels get renamed. Other ids make the lookup return null and
      // are left as they are.
      Channels channel = Channels.getChannelById(notificationChannel.getId());
      if (channel != null) {
        NotificationChannel localizedChannel =
            new NotificationChannel(notificationChannel.getId(),
                res.getString(channel.getNameResId()), notificationChannel.getImportance());
        notificationManager.createNotificationChannel(localizedChannel);
      }
    }
  }
}
