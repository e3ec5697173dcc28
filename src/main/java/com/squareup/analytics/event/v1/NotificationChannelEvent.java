package com.squareup.analytics.event.v1;

import android.app.NotificationChannel;

import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

/** Logged at start for each of the app's notification channels: what the user left it set to. */
public class NotificationChannelEvent extends EventStreamEvent {
  public final String channel_id;
  public final int importance;
  public final boolean can_show_badge;
  public final boolean should_vibrate;
  public final boolean has_sound;

  public NotificationChannelEvent(NotificationChannel channel) {
    super(EventStream.Name.STATUS, "Notification Channel");
    channel_id = channel.getId();
    importance = channel.getImportance();
    can_show_badge = channel.canShowBadge();
    should_vibrate = channel.shouldVibrate();
    has_sound = channel.getSound() != null;
  }
}
