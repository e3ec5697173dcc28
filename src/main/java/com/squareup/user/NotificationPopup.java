/*
 * Builds a dialog that the user cannot dismiss with back or an outside touch, from a
 * Notification's title and message. The first two entries from Notifications.getButtons become the
 * positive and neutral buttons, and any further entries are not shown. Each click hands the chosen
 * button to the presenter's onDismissed. A Dismiss negative button, added only when lock_out is
 * false, reports CANCELED instead.
 */
package com.squareup.user;

import android.app.AlertDialog;
import android.content.Context;

import com.squareup.flowlegacy.DialogPopup;
import com.squareup.server.account.Notifications;
import com.squareup.server.account.protos.Notification;
import com.squareup.widgets.dialog.ThemedAlertDialog;

import java.util.List;

import shadow.com.squareup.mortar.PopupPresenter;

/**
 * Renders an in-app notification dialog.
 */
public class NotificationPopup extends DialogPopup<Notification, Notification.Button> {
  /**
   * An empty button reported by the Dismiss button, so that result is never one of the
   * notification's own buttons.
   */
  public static final Notification.Button CANCELED = new Notification.Button.Builder().build();

  /**
   * Checks only the upper bound, because callers pass just 0 or 1; on an empty list both checks
   * are false and no action button is added.
   */
  private static boolean hasIndex(List list, int index) {
    return index < list.size();
  }

  public NotificationPopup(Context context) {
    super(context);
  }

  @Override protected AlertDialog createDialog(final Notification notification,
      boolean firstShowing, final PopupPresenter<Notification, Notification.Button> dismissPresenter) {
    AlertDialog.Builder builder = new ThemedAlertDialog.Builder(getContext());

    builder.setTitle(notification.title).setMessage(notification.message);
    List<Notification.Button> buttons = Notifications.getButtons(notification);

    if (hasIndex(buttons, 0)) {
      final Notification.Button button = buttons.get(0);
      builder.setPositiveButton(button.label,
          (dialog, which) -> dismissPresenter.onDismissed(button));
    }

    if (hasIndex(buttons, 1)) {
      final Notification.Button button = buttons.get(1);
      builder.setNeutralButton(button.label,
          (dialog, which) -> dismissPresenter.onDismissed(button));
    }

    // Back and outside touches cannot close the dialog, so with lock_out set only the
    // notification's own buttons can end it.
    builder.setCancelable(false);
    if (!notification.lock_out) {
      builder.setNegativeButton(com.squareup.sdk.reader.api.R.string.dismiss,
          (dialog, which) -> dismissPresenter.onDismissed(CANCELED));
    }

    return builder.create();
  }
}
