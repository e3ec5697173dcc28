package com.squareup.user;

import com.squareup.server.account.protos.Notification;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The ids of the notifications the user dismissed, kept (as JSON through Gson) so that a dismissed
 * notification is not shown again.
 */
public class DismissedNotifications {
  private final Set<String> dismissed_ids = new LinkedHashSet<>();

  public void dismiss(Notification notification) {
    dismissed_ids.add(notification.id);
  }

  public boolean isDismissed(Notification notification) {
    return dismissed_ids.contains(notification.id);
  }
}
