/*
 * Fixed set of notification channels, each pairing a stable id string, a string resource for its
 * visible name, a flag marking channels registered up front, and a system importance level. Lookup
 * by id walks the constants in declaration order.
 */
package com.squareup.notification;

import android.app.NotificationManager;

import com.squareup.sdk.reader.api.R;

/**
 * Android notification channel ids and display names.
 */
public enum Channels implements Channel {
  PAYMENTS("channel-1", R.string.notification_channel_payments, true, NotificationManager.IMPORTANCE_MAX),
  UPDATES("channel-2", R.string.notification_channel_updates, true, NotificationManager.IMPORTANCE_LOW),
  CUSTOMER_MESSAGES("channel-3", R.string.notification_channel_messages, true, NotificationManager.IMPORTANCE_DEFAULT),
  MERCHANT_PROFILE("channel-4", R.string.notification_channel_profile_errors, false, NotificationManager.IMPORTANCE_DEFAULT),
  APP_STORAGE_ERRORS("channel-5", R.string.notification_channel_storage_errors, false, NotificationManager.IMPORTANCE_DEFAULT),
  BACKGROUND_PROCESSING("channel-6", R.string.notification_channel_background_processing, true, NotificationManager.IMPORTANCE_LOW),
  SUPPORT_MESSAGE("channel-7", R.string.notification_channel_support_messaging, false, NotificationManager.IMPORTANCE_DEFAULT),
  ACCOUNT_ISSUE("channel-8", R.string.notification_channel_account_issues, false, NotificationManager.IMPORTANCE_MAX);

  /**
   * Id registered with the system. It must stay unique across constants, because getChannelById
   * returns the first constant that matches.
   */
  private final String channelId;
  private final int nameResId;
  /**
   * True for PAYMENTS, UPDATES, CUSTOMER_MESSAGES and BACKGROUND_PROCESSING.
   * createDefaultNotificationChannels registers exactly these when it is given values().
   */
  private final boolean defaultChannel;
  /**
   * One of the NotificationManager importance constants, passed in when a channel is created. The
   * system keeps the importance of a channel that already exists, so editing it here does not
   * change installed channels.
   */
  private final int importance;

  Channels(String channelId, int nameResId, boolean defaultChannel, int importance) {
    this.channelId = channelId;
    this.nameResId = nameResId;
    this.defaultChannel = defaultChannel;
    this.importance = importance;
  }

  /**
   * Compares each constant's stored id with the argument. A null or unknown id returns null rather
   * than throwing, because equals is called on the stored id.
   */
  public static Channels getChannelById(String channelId) {
    for (Channels channel : values()) {
      if (channel.channelId.equals(channelId)) {
        return channel;
      }
    }
    return null;
  }

  @Override
  public String getChannelId() {
    return channelId;
  }

  @Override
  public int getNameResId() {
    return nameResId;
  }

  @Override
  public boolean isDefaultChannel() {
    return defaultChannel;
  }

  @Override
  public int getImportance() {
    return importance;
  }
}
