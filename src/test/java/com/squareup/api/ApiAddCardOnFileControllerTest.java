/*
 * Runs ApiAddCardOnFileController against a real ApiRequestController on a Robolectric activity,
 * with every other collaborator a dynamic proxy. The proxies share one handler: it records each
 * logEvent argument in logged, and getUptimeMillis answers 1500. With a request started at 1000,
 * the logged duration is therefore 500. Each test attaches the activity and loads the request
 * before answering it. It then reads the activity's result code, the result intent and the second
 * logged event.
 */
package com.squareup.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import com.squareup.analytics.Analytics;
import com.squareup.log.CrashReporter;
import com.squareup.log.OhSnapLogger;
import com.squareup.pauses.PauseAndResumeRegistrar;
import com.squareup.sdk.reader.checkout.Card;
import com.squareup.sdk.reader.crm.StoreCardResultParcelable;
import com.squareup.settings.LocalSetting;
import com.squareup.util.Clock;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A store-card request answers with the stored card, or with the cancel error; both name the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiAddCardOnFileControllerTest {
  /**
   * Events from any proxied logger, in call order. The outcome is read at index 1, so one event is
   * expected to be logged before it.
   */
  private final List<Object> logged = new ArrayList<>();
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final ApiRequestController requestController = new ApiRequestController(
      new ApiSessionLogger(proxy(CrashReporter.class)), proxy(PauseAndResumeRegistrar.class),
      proxy(LocalSetting.class));
  private final ApiAddCardOnFileController controller = new ApiAddCardOnFileController(
      proxy(Clock.class), proxy(Analytics.class), activity.getResources(), requestController,
      proxy(OhSnapLogger.class));

  /**
   * Any method other than the two named gets null. A proxy method with a primitive return type
   * would then throw, so only calls returning objects or void are expected here.
   */
  @SuppressWarnings("unchecked")
  private <T> T proxy(Class<T> type) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> {
          if (method.getName().equals("logEvent")) logged.add(args[0]);
          if (method.getName().equals("getUptimeMillis")) return 1500L;
          return null;
        });
  }

  @Test public void successReturnsStoredCard() {
    // Attaches the activity that later receives the result and is finished.
    requestController.onActivityCreated(activity);
    // The request starts at uptime 1000 and the fake clock reports 1500, so the success event's
    // duration is 1500 - 1000 = 500.
    controller.loadAddCustomerCardController(null, "seq-1", "client-1", 1000L);
    assertTrue(controller.isApiAddCustomerCardRequest());

    controller.onSuccess(new Card(Card.Brand.VISA, "1111"));

    // Success answers RESULT_OK and finishes the activity, with the stored card parcelled in the
    // result intent.
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertTrue(activity.isFinishing());
    StoreCardResultParcelable result = shadowOf(activity).getResultIntent()
        .getParcelableExtra(StoreCardResultParcelable.EXTRA_STORED_CARD);
    assertEquals("1111", result.card.getLastFourDigits());
    StoreCardSuccessEvent success = (StoreCardSuccessEvent) logged.get(1);
    assertEquals("client-1", success.client_id);
    assertEquals("seq-1", success.sequenceUuid);
    assertEquals(500L, success.request_duration_ms);
  }

  @Test public void cancelAnswersCanceledWithErrorCode() {
    requestController.onActivityCreated(activity);
    controller.loadAddCustomerCardController(null, "seq-1", "client-1", 1000L);

    controller.onCancel();

    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    // A cancel answers RESULT_CANCELED, with the error code sent as a string extra under this key.
    assertEquals("ADD_CARD_ON_FILE_CANCELED",
        shadowOf(activity).getResultIntent().getStringExtra("com.squareup.pos.ERROR_CODE"));
    StoreCardCancelledEvent cancelled = (StoreCardCancelledEvent) logged.get(1);
    assertEquals("client-1", cancelled.client_id);
    assertEquals("seq-1", cancelled.sequenceUuid);
  }
}
