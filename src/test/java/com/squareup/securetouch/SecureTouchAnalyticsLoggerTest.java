/*
 * Checks the rows the PIN pad analytics logger sends, using a dynamic proxy of Analytics that
 * collects each SecureTouchAnalyticsEvent passed to logEvent. One test logs the start of a retry
 * and reads the row's fields. The other sends a series of key presses and checks which ones
 * produce rows and with what values.
 */
package com.squareup.securetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.analytics.Analytics;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The PIN pad's analytics rows: the flow's start with its attempt, and which key presses are logged as what. */
public class SecureTouchAnalyticsLoggerTest {
  private final List<SecureTouchAnalyticsEvent> logged = new ArrayList<>();
  /**
   * Only logEvent calls whose first argument is a SecureTouchAnalyticsEvent are kept, and the
   * proxy returns null from every method.
   */
  private final Analytics analytics = (Analytics) Proxy.newProxyInstance(
      Analytics.class.getClassLoader(), new Class<?>[] {Analytics.class}, (proxy, method, args) -> {
        if (method.getName().equals("logEvent") && args[0] instanceof SecureTouchAnalyticsEvent) {
          logged.add((SecureTouchAnalyticsEvent) args[0]);
        }
        return null;
      });
  /**
   * Locale, session id and the final 2 reappear unchanged in each row; the final 2 is what the row
   * reports as its version.
   */
  private final SecureTouchAnalyticsLogger logger =
      new SecureTouchAnalyticsLogger(analytics, "CA", "session-1", 2);

  @Test public void startOfARetryIsTheSecondAttemptOfTheSession() {
    logger.logStart(PinRetry.INSTANCE);

    assertEquals(1, logged.size());
    SecureTouchAnalyticsEvent row = logged.get(0);
    assertEquals("Reader", row.getSquid_secure_touch_events_event_type());
    // The attempt number of 2 comes from logging PinRetry.
    assertEquals(2, row.getSquid_secure_touch_events_attempt_number());
    assertEquals("CA", row.getSquid_secure_touch_events_seller_locale());
    assertEquals("session-1", row.getSquid_secure_touch_events_session_id());
    assertEquals(2, row.getSquid_secure_touch_events_version());
  }

  @Test public void buttonPressesAreLoggedAsActionsAndDigitsNever() {
    logger.logKeyPressEvent(KeypadDigitPressed.INSTANCE);
    logger.logKeyPressEvent(KeypadClearPressed.INSTANCE);
    // Digit and clear presses produce no row at all.
    assertTrue(logged.isEmpty());

    logger.logKeyPressEvent(SecureTouchUserCancelled.INSTANCE);
    logger.logKeyPressEvent(KeypadDeletePressed.INSTANCE);
    logger.logKeyPressEvent(KeypadAccessibilityPressed.INSTANCE);
    logger.logKeyPressEvent(SecureTouchUserDone.INSTANCE);

    List<String> values = new ArrayList<>();
    for (SecureTouchAnalyticsEvent row : logged) {
      assertEquals("Action", row.getSquid_secure_touch_events_event_type());
      values.add(row.getSquid_secure_touch_events_event_value());
    }
    // The values follow the order of the presses, and a delete press is logged as BackButton.
    assertEquals(List.of(CancelButton.INSTANCE.getEventValue(), BackButton.INSTANCE.getEventValue(),
        AccessibilityButton.INSTANCE.getEventValue(), DoneButton.INSTANCE.getEventValue()), values);
  }
}
