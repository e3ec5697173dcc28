/*
 * Checks which account-status notification NotificationPresenter shows after each check. The
 * status supplier reads the status field afresh, and answering() replaces that field. An in-memory
 * LocalSetting keeps the dismissed notifications across checks, and the URL opener does nothing.
 */
package com.squareup.user;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.Notification;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The account status' notifications are shown one at a time: a lockout before any other, and a
 * notification the user dismissed never again.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationPresenterTest {
  private AccountStatusResponse status;
  private DismissedNotifications dismissed;

  /**
   * Keeps the value in a field; get with a default returns that default while nothing is stored.
   */
  private final LocalSetting<DismissedNotifications> dismissedSetting =
      new LocalSetting<DismissedNotifications>() {
        @Override public DismissedNotifications get() {
          return dismissed;
        }

        @Override public DismissedNotifications get(DismissedNotifications defaultValue) {
          return dismissed == null ? defaultValue : dismissed;
        }

        @Override public void set(DismissedNotifications value) {
          dismissed = value;
        }

        @Override public void remove() {
          dismissed = null;
        }
      };

  private final NotificationPresenter presenter = NotificationPresenter.forTest(
      () -> new AccountStatusSettings(null, () -> status, Locale::getDefault, null, false, null),
      dismissedSetting, (context, url) -> { });

  private static Notification notification(String id, boolean lockOut) {
    // The id doubles as the title, so two notifications built with different ids are distinct.
    return new Notification.Builder().id(id).title(id).lock_out(lockOut).build();
  }

  private void answering(Notification... notifications) {
    status = new AccountStatusResponse.Builder().notifications(asList(notifications)).build();
  }

  @Test public void aLockoutComesFirstAndStaysWhileListed() {
    Notification news = notification("news", false);
    Notification lockout = notification("lockout", true);
    // The lockout is listed after the news but is shown first, and it stays shown until the server
    // stops listing it.
    answering(news, lockout);

    presenter.check();
    assertEquals(lockout, presenter.getShowsNotification().showing());

    presenter.check();
    assertEquals(lockout, presenter.getShowsNotification().showing());

    answering(news);
    presenter.check();
    assertEquals(news, presenter.getShowsNotification().showing());
  }

  @Test public void aDismissedNotificationIsNotShownAgain() {
    Notification first = notification("first", false);
    Notification second = notification("second", false);
    answering(first, second);

    presenter.check();
    assertEquals(first, presenter.getShowsNotification().showing());
    // A CANCELED dismissal is stored, so the next check moves to the second notification, and once
    // both are dismissed nothing is shown.
    presenter.getShowsNotification().onDismissed(NotificationPopup.CANCELED);
    presenter.check();
    assertEquals(second, presenter.getShowsNotification().showing());
    presenter.getShowsNotification().onDismissed(NotificationPopup.CANCELED);
    presenter.check();

    assertNull(presenter.getShowsNotification().showing());
  }
}
