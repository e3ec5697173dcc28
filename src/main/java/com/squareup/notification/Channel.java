package com.squareup.notification;

/** A notification channel the app posts to (Android O and later group notifications by channel). */
public interface Channel {
  String getChannelId();

  /** The channel's name, shown in the system settings. */
  int getNameResId();

  /** True for the channels made when the app starts, before anything is posted to them. */
  boolean isDefaultChannel();

  /** One of the {@code NotificationManager.IMPORTANCE_} levels. */
  int getImportance();
}
