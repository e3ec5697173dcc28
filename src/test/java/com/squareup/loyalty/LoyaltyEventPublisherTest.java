/*
 * Checks how LoyaltyEventPublisher turns a tender's loyalty statuses into events and into reasons
 * for missed points. Device settings come from preferences the tests switch through setters, and
 * the settings and feature flags are proxies whose program-active answer follows a field; a
 * TestObserver is subscribed before each trigger so every emission is captured in order.
 */
package com.squareup.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.loyalty.MaybeLoyaltyEvent.LoyaltyEvent;
import com.squareup.loyalty.MaybeLoyaltyEvent.NonLoyaltyEvent;
import com.squareup.payment.AddedTenderEvent;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.AddedTender;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.client.bills.Tender.LoyaltyDetails.ReasonForNoStars;
import com.squareup.protos.client.loyalty.LoyaltyStatus;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;
import io.reactivex.observers.TestObserver;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What a tender's loyalty status makes of the loyalty screen, and why no points were earned. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyEventPublisherTest {
  /**
   * Preferences backed by a named file of the Robolectric application.
   */
  private final RxSharedPreferences prefs = RxSharedPreferences.create(RuntimeEnvironment
      .getApplication().getSharedPreferences("loyalty-test", Context.MODE_PRIVATE));
  /**
   * Three preference-backed settings; the tests change them through setters between triggers.
   */
  private final LoyaltyDeviceSettings deviceSettings = new LoyaltyDeviceSettings(
      prefs.getBoolean("screens"), prefs.getBoolean("non-qualifying"), prefs.getLong("timeout"));
  /**
   * Read by the proxy on each isLoyaltyProgramActive call, so changing it mid-test changes the
   * next answer.
   */
  private boolean programActive = true;
  private final LoyaltyEventPublisher publisher = new LoyaltyEventPublisher(
      proxy(LoyaltySettings.class), deviceSettings, "unit-1", proxy(Features.class));

  @Test public void thePrimaryStatusMakesTheEventOfTheTender() {
    TestObserver<MaybeLoyaltyEvent> events = publisher.getMaybeLoyaltyEvent().test();
    // Two statuses: the first has no type, the second is PRIMARY; the expected 10, 40 and phone
    // come only from the PRIMARY one.
    publisher.maybeTriggerLoyaltyEvent(tender("t1",
        status(null, true, 0L, 5L, "555-0100"),
        status(AddedTender.LoyaltyStatus.LoyaltyProgramType.PRIMARY, true, 10L, 40L, "555-0199")));

    LoyaltyEvent event = (LoyaltyEvent) events.values().get(0);
    assertEquals(LoyaltyEvent.Type.EARN_POINTS, event.type);
    assertEquals(10, event.pointsEarnedInTransaction);
    assertEquals(40, event.pointsEarnedTotal);
    assertEquals("555-0199", event.obfuscatedPhoneNumber);
    assertEquals("unit-1", event.unitToken);
    assertTrue(event.isEnrolledWithPhone);
    // The event matches another tender only by client id: t1 matches, t2 does not.
    assertTrue(event.matchesOtherTenderIdPair(new IdPair.Builder().client_id("t1").build()));
    assertFalse(event.matchesOtherTenderIdPair(new IdPair.Builder().client_id("t2").build()));
  }

  @Test public void aSaleWithoutPointsIsShownOnlyWhenNonQualifyingEventsAre() {
    TestObserver<MaybeLoyaltyEvent> events = publisher.getMaybeLoyaltyEvent().test();
    // With non-qualifying events hidden, a tender earning 0 points gives a NonLoyaltyEvent.
    deviceSettings.setShowNonQualifyingLoyaltyEvents(false);
    publisher.maybeTriggerLoyaltyEvent(tender("t1", status(null, true, 0L, 5L, null)));

    deviceSettings.setShowNonQualifyingLoyaltyEvents(true);
    // Enrolled but earning 0 points is expected to show status without earning.
    publisher.maybeTriggerLoyaltyEvent(tender("t2", status(null, true, 0L, 5L, null)));
    // Not enrolled and earning 0 points is expected to offer enrolment without earning.
    publisher.maybeTriggerLoyaltyEvent(tender("t3", status(null, false, 0L, 0L, null)));

    // Events arrive in trigger order: t1, t2, t3.
    assertTrue(events.values().get(0) instanceof NonLoyaltyEvent);
    assertEquals(LoyaltyEvent.Type.SHOW_STATUS_WITHOUT_EARNING_POINTS,
        ((LoyaltyEvent) events.values().get(1)).type);
    assertEquals(LoyaltyEvent.Type.ENROLL_WITHOUT_EARNING_POINTS,
        ((LoyaltyEvent) events.values().get(2)).type);
  }

  @Test public void theFirstReasonForNoPointsIsKept() {
    TestObserver<ReasonForNoStars> reasons = publisher.getMissedLoyaltyReason().test();
    deviceSettings.setLoyaltyScreensEnabled(false);
    // Screens off: even a tender with points gives no event, and the device setting is the reason.
    publisher.maybeTriggerLoyaltyEvent(tender("t1", status(null, true, 10L, 40L, null)));
    deviceSettings.setLoyaltyScreensEnabled(true);
    // A tender with no statuses would have a reason of its own, but only the first reason is
    // emitted by this publisher.
    publisher.maybeTriggerLoyaltyEvent(tender("t2"));
    reasons.assertValues(ReasonForNoStars.CLIENT_DISABLED_LOYALTY);

    // A new publisher is needed to see a first reason again; it shares deviceSettings, where
    // screens are now enabled.
    LoyaltyEventPublisher other = new LoyaltyEventPublisher(
        proxy(LoyaltySettings.class), deviceSettings, "unit-1", proxy(Features.class));
    TestObserver<ReasonForNoStars> otherReasons = other.getMissedLoyaltyReason().test();
    programActive = false;
    other.maybeTriggerLoyaltyEvent(tender("t3"));
    // With the program inactive, a tender without loyalty info gives no reason at all.
    otherReasons.assertNoValues();
    programActive = true;
    other.maybeTriggerLoyaltyEvent(tender("t4"));
    // Once active, the same kind of tender gives MISSING_LOYALTY_INFO.
    otherReasons.assertValues(ReasonForNoStars.MISSING_LOYALTY_INFO);
  }

  private static AddedTender.LoyaltyStatus status(
      AddedTender.LoyaltyStatus.LoyaltyProgramType type, boolean enrolled, long earned, long current,
      String phone) {
    // Earned and current points and the phone sit in the nested punch status, not on the status
    // itself.
    return new AddedTender.LoyaltyStatus.Builder()
        .type(type)
        .is_enrolled(enrolled)
        .punch_status(new LoyaltyStatus.Builder()
            .earned_points(earned).current_points(current).obfuscated_phone_number(phone).build())
        .build();
  }

  /**
   * With no statuses the loyalty_status list is empty, which is the missing-info case above.
   */
  private static AddedTenderEvent tender(String clientId, AddedTender.LoyaltyStatus... statuses) {
    AddedTender addedTender = new AddedTender.Builder()
        .tender(new Tender.Builder()
            .tender_id_pair(new IdPair.Builder().client_id(clientId).build())
            .type(Tender.Type.CARD)
            .build())
        .loyalty_status(Arrays.asList(statuses))
        .build();
    // The bill id is derived from the tender id so each tender has its own bill.
    return new AddedTenderEvent(addedTender, new Cart.Builder().build(),
        new IdPair.Builder().client_id("bill-" + clientId).build());
  }

  @SuppressWarnings("unchecked")
  private <T> T proxy(Class<T> type) {
    // isLoyaltyProgramActive returns the field, other boolean methods false, and every other
    // method null.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          if (method.getName().equals("isLoyaltyProgramActive")) return programActive;
          if (method.getReturnType() == boolean.class) return false;
          return null;
        });
  }
}
