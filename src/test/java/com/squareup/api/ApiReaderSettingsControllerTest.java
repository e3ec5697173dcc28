/*
 * Tests how ApiReaderSettingsController ends a flow, using a real ApiRequestController on a
 * Robolectric activity and proxies for the clock, analytics and loggers. The shared proxy handler
 * records every logEvent argument in logged and reports uptime 1500, so a flow loaded at 1000 logs
 * a 500 ms duration. Both tests expect that a cancel or an error sets the activity's result and
 * leaves the controller no longer reporting an API request.
 */
package com.squareup.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import com.squareup.analytics.Analytics;
import com.squareup.log.CrashReporter;
import com.squareup.pauses.PauseAndResumeRegistrar;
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

/** How a Reader Settings API flow ends: a cancel answers RESULT_OK, an error RESULT_CANCELED with its code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiReaderSettingsControllerTest {
  /**
   * Logged events in call order; the flow outcome is read at index 1.
   */
  private final List<Object> logged = new ArrayList<>();
  private final Analytics analytics = proxy(Analytics.class);
  private final Clock clock = proxy(Clock.class);
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final ApiRequestController requestController = new ApiRequestController(
      new ApiSessionLogger(proxy(CrashReporter.class)), proxy(PauseAndResumeRegistrar.class),
      proxy(LocalSetting.class));
  private final ApiReaderSettingsController controller =
      new ApiReaderSettingsController(clock, analytics, requestController);

  /**
   * Any method other than logEvent and getUptimeMillis returns null.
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

  @Test public void cancelFinishesOkAndLogsUnsuccessfulFlow() {
    // Before any flow is loaded, a cancel is not handled and returns false.
    assertFalse(controller.handleReaderSettingsCanceled());
    requestController.onActivityCreated(activity);
    controller.loadReaderSettingsController("client-1", "seq-1", 1000L);

    // With a flow loaded, the same call handles the cancel and returns true.
    assertTrue(controller.handleReaderSettingsCanceled());

    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertTrue(activity.isFinishing());
    assertFalse(controller.isApiReaderSettingsRequest());
    // The cancel is logged as a flow-ended event with success false and a duration of 1500 - 1000
    // = 500.
    ReaderSettingsFlowSuccessEvent ended = (ReaderSettingsFlowSuccessEvent) logged.get(1);
    assertFalse(ended.success);
    assertEquals("client-1", ended.client_id);
    assertEquals(500L, ended.request_duration_ms);
  }

  @Test public void errorFinishesCanceledWithErrorCode() {
    requestController.onActivityCreated(activity);
    controller.loadReaderSettingsController("client-1", "seq-1", 1000L);

    // An error is answered as RESULT_CANCELED, with its name under the error-code extra. It is
    // also logged as a failure whose reason is that same name.
    controller.handleReaderSettingsError(ApiErrorResult.ADD_CARD_ON_FILE_CANCELED);

    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    assertEquals("ADD_CARD_ON_FILE_CANCELED",
        shadowOf(activity).getResultIntent().getStringExtra("com.squareup.pos.ERROR_CODE"));
    ReaderSettingsFlowFailureEvent failed = (ReaderSettingsFlowFailureEvent) logged.get(1);
    assertEquals("ADD_CARD_ON_FILE_CANCELED", failed.reason);
    assertEquals("seq-1", failed.sequenceUuid);
    assertFalse(controller.isApiReaderSettingsRequest());
  }
}
