/*
 * Shows account notifications from the account status settings in a popup and records which ones
 * the user has dismissed. check() does the choosing: it leaves a showing non-lockout popup alone,
 * and replaces a lockout popup only once the settings stop listing it. Otherwise it shows the
 * first lockout, or else the first non-lockout not yet dismissed. The inner PopupPresenter handles
 * buttons: cancel stores the current notification as dismissed, and any other button opens its url
 * and runs check() again. The current notification is saved to and restored from the Bundle.
 */
package com.squareup.user;

import android.content.Context;
import android.os.Bundle;

import com.squareup.logging.RemoteLog;
import com.squareup.server.account.protos.Notification;
import com.squareup.server.account.protos.Notification.Button;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.util.RegisterIntents;

import java.util.List;

import javax.inject.Provider;

import rx.functions.Action2;

import shadow.com.squareup.mortar.HasContext;
import shadow.com.squareup.mortar.Popup;
import shadow.com.squareup.mortar.PopupPresenter;
import shadow.mortar.Presenter;
import shadow.mortar.bundler.BundleService;

/**
 * Presents {@link Notification notifications} taken from the
 * {@link #settings account status settings}.
 */
public class NotificationPresenter extends Presenter<NotificationPresenter.View> {
  /**
   * Bundle key under which onSave stores the current notification and onLoad reads it back.
   */
  private static final String CURRENT_NOTIFICATION_KEY = "Current Notification Key";

  /**
   * Browser launcher for production; forTest accepts any Action2 in its place.
   */
  private static final Action2<Context, String> REAL_LAUNCH_BROWSER = RegisterIntents::launchBrowser;

  private final Provider<AccountStatusSettings> settings;
  private final LocalSetting<DismissedNotifications> dismissedNotificationsSetting;

  private final PopupPresenter<Notification, Button> showsNotification;
  /**
   * The notification last chosen or seen showing, or null. check() overwrites it, cancel clears
   * it, and it outlives view recreation through the Bundle.
   */
  private Notification current;

  static NotificationPresenter forProduction(Provider<AccountStatusSettings> settings,
      LocalSetting<DismissedNotifications> dismissedNotificationsSetting) {
    return new NotificationPresenter(settings, dismissedNotificationsSetting, REAL_LAUNCH_BROWSER);
  }

  static NotificationPresenter forTest(Provider<AccountStatusSettings> settings,
      LocalSetting<DismissedNotifications> dismissedNotificationsSetting,
      Action2<Context, String> launchBrowser) {
    return new NotificationPresenter(settings, dismissedNotificationsSetting, launchBrowser);
  }

  private NotificationPresenter(Provider<AccountStatusSettings> settings,
      LocalSetting<DismissedNotifications> dismissedNotificationsSetting,
      Action2<Context, String> launchBrowser) {
    this.settings = settings;
    this.dismissedNotificationsSetting = dismissedNotificationsSetting;
    this.showsNotification = new PopupPresenter<Notification, Button>() {
      @Override protected void onPopupResult(Button button) {
        // Cancel is the dismissal path and launches no browser. The dismissed set only affects
        // getFirstNewNonLockout, because getLockout ignores it, so a cancelled lockout can still
        // be chosen again.
        if (button == NotificationPopup.CANCELED) {
          if (current != null) {
            doNotShowAgain(current);
            current = null;
          } else {
            RemoteLog.w(new IllegalStateException("The current non-lockout notification is null."));
          }
          return;
        }

        // Every other button carries a url. After opening it, check() re-evaluates which
        // notification should be up.
        launchBrowser.call(getView().getContext(), button.url);

        NotificationPresenter.this.check();
      }
    };
  }

  @Override protected BundleService extractBundleService(View view) {
    return BundleService.getBundleService(view.getContext());
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);

    // The popup must be attached before check() below, because check() reads and shows through
    // showsNotification.
    showsNotification.takeView(getView().getNotificationPopup());

    // On recreation with saved state and no live current, the saved notification is restored
    // without a check. In every other case check() picks one from the settings.
    if (current == null && savedInstanceState != null) {
      current = savedInstanceState.getParcelable(CURRENT_NOTIFICATION_KEY);
    } else {
      check();
    }
  }

  @Override protected void onSave(Bundle outState) {
    super.onSave(outState);
    outState.putParcelable(CURRENT_NOTIFICATION_KEY, current);
  }

  @Override public void dropView(View view) {
    showsNotification.dropView(view.getNotificationPopup());
    super.dropView(view);
  }

  /**
   * If there is a {@link Notification#lock_out locking} notification in
   * {@link #settings the account settings}, or else a non-locking notification
   * that has not been {@link #dismissedNotificationsSetting dismissed}, shows
   * it in a {@link NotificationPopup}.
   */
  public void check() {
    current = showsNotification.showing();
    if (current != null) {
      if (!current.lock_out) {
        // A non-lockout notification is already showing; leave it up.
        return;
      }
      // Current is lockout notification, we do not want to allow user interact the app before
      // it's been removed from the backend.
      if (!checkDismissLockOut(current)) return;
    }

    // Example: with [A non-lockout, B lockout], B is shown. With A and C both non-lockout and A
    // dismissed, C is shown. If all are dismissed, nothing is shown and current ends null.
    List<Notification> notifications = settings.get().getNotifications();
    current = getLockout(notifications);
    // show the lockout notification if there is one, or show the non-lockout if there is no lockout
    if (current != null) {
      showsNotification.show(current);
    } else {
      current = getFirstNewNonLockout(notifications);
      if (current != null) {
        showsNotification.show(current);
      }
    }
  }

  /**
   * If the notification is not in the account status, dismisses its popup and returns true. If the
   * notification exists in the account status return false
   */
  private boolean checkDismissLockOut(Notification notification) {
    // contains uses Notification equality, so the lockout counts as removed once no equal entry is
    // left in the latest settings.
    if (!settings.get().getNotifications().contains(notification)) {
      showsNotification.dismiss();
      return true;
    }
    return false;
  }

  Notification getLockout(List<Notification> notifications) {
    for (Notification candidate : notifications) {
      // Only the first lockout in list order is returned. Later ones wait until it leaves the
      // settings.
      if (candidate.lock_out) return candidate;
    }
    return null;
  }

  private Notification getFirstNewNonLockout(List<Notification> notifications) {
    DismissedNotifications dismissed = dismissedNotifications();
    for (Notification candidate : notifications) {
      if (!candidate.lock_out && !dismissed.isDismissed(candidate)) {
        return candidate;
      }
    }
    return null;
  }

  private void doNotShowAgain(Notification notification) {
    DismissedNotifications dismissedNotifications = dismissedNotifications();
    dismissedNotifications.dismiss(notification);
    // Set back on the LocalSetting after the change, so the setting records the updated set.
    dismissedNotificationsSetting.set(dismissedNotifications);
  }

  private DismissedNotifications dismissedNotifications() {
    DismissedNotifications dismissedNotifications = dismissedNotificationsSetting.get();
    // A setting that was never written reads as null. An empty set is created and stored, so
    // callers always get a non-null DismissedNotifications.
    if (dismissedNotifications == null) {
      dismissedNotifications = new DismissedNotifications();
      dismissedNotificationsSetting.set(dismissedNotifications);
    }
    return dismissedNotifications;
  }

  Notification getCurrent() {
    return current;
  }

  PopupPresenter<Notification, Button> getShowsNotification() {
    return showsNotification;
  }

  /**
   * The host view supplies the context used for bundle lookup and for launching the browser, plus
   * the popup that notifications appear in.
   */
  public interface View extends HasContext {
    Popup<Notification, Button> getNotificationPopup();
  }
}
