package com.squareup.server.account;

import com.squareup.server.account.protos.Notification;

import java.util.List;

/** Helpers for the in-app notifications of the account status. */
public final class Notifications {
  private Notifications() {
  }

  /** The notification's buttons, in the server's order (none when it has none). */
  public static List<Notification.Button> getButtons(Notification notification) {
    return notification.buttons;
  }
}
