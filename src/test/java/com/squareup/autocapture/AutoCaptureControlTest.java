/*
 * Drives RealAutoCaptureControl against a real job manager under Robolectric and reads back the
 * jobs scheduled under each tag. Each job is shown as its start in milliseconds plus the bill's
 * client id. The feature flag and each payment's canAutoCapture are read through reflective
 * proxies on every call. Assigning those fields mid-test therefore changes what later calls
 * schedule. Timer work is posted to the main looper, so tests advance it by hand with
 * idleMainLooper before checking the quick alarm.
 */
package com.squareup.autocapture;

import android.os.Handler;
import android.os.Looper;

import com.evernote.android.job.JobRequest;
import com.squareup.backgroundjob.BackgroundJobManager;
import com.squareup.backgroundjob.RealBackgroundJobManager;
import com.squareup.log.OhSnapLogger;
import com.squareup.payment.RequiresAuthorization;
import com.squareup.protos.client.IdPair;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.thread.executor.StoppableHandlerExecutor;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AutoCaptureControlTest {
  /**
   * Returned by the Features proxy on every isEnabled call, so clearing it changes what later
   * starts schedule.
   */
  private boolean autoCaptureEnabled = true;
  /**
   * Returned by every payment proxy's canAutoCapture.
   */
  private boolean covered = true;
  /**
   * Shared with the job creator and the timer starter, so scheduled() sees exactly the requests
   * the control made.
   */
  private final BackgroundJobManager jobManager =
      new RealBackgroundJobManager(RuntimeEnvironment.getApplication());
  // Made at login, as the logged-in scope does: its creator starts the job manager.
  private final AutoCaptureJobCreator creator = new AutoCaptureJobCreator(jobManager, () -> null);

  /**
   * The executor wraps a main-looper Handler, so posted timer work only runs when a test idles
   * that looper.
   */
  private final AutoCaptureControl control = new RealAutoCaptureControl(
      new AutoCaptureTimerStarter(settings(), AutoCaptureControlTimer.REAL, noLog(), jobManager,
          new StoppableHandlerExecutor(new Handler(Looper.getMainLooper()), false),
          AutoCaptureControlAlarm.REAL_AUTO_CAPTURE_CONTROL_ALARM));

  @Test public void authorizedPaymentGetsSlowAlarmAtOnceAndQuickAlarmAfterDebounce() {
    RequiresAuthorization payment = payment("bill-1");
    control.startQuickAndSlowTimers(payment);
    // The slow job exists at once with a 600000 ms start; no quick job is scheduled until the
    // posted work runs.
    assertEquals(asList("600000 bill-1"), scheduled(AutoCaptureJob.SLOW_AUTO_CAPTURE_TAG));
    assertEquals(asList(), scheduled(AutoCaptureJob.QUICK_AUTO_CAPTURE_TAG));

    // Activity within the debounce collapses into one quick alarm.
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    // Restarted 2 s in, then idled 3 s more. The tag ends with a single 120000 ms request rather
    // than one per call.
    control.restartQuickTimer(payment);
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    assertEquals(asList("120000 bill-1"), scheduled(AutoCaptureJob.QUICK_AUTO_CAPTURE_TAG));

    // Stopping removes the requests under both tags.
    control.stop();
    assertEquals(asList(), scheduled(AutoCaptureJob.SLOW_AUTO_CAPTURE_TAG));
    assertEquals(asList(), scheduled(AutoCaptureJob.QUICK_AUTO_CAPTURE_TAG));
  }

  @Test public void uncoveredPaymentStopsQuickAlarmAndDisabledFeatureSchedulesNothing() {
    control.startQuickAndSlowTimers(payment("bill-2"));
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    // Once the payment reports it cannot auto-capture, a restart leaves no quick job, while the
    // slow job from the start stays.
    covered = false;
    control.restartQuickTimer(payment("bill-2"));
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    assertEquals(asList(), scheduled(AutoCaptureJob.QUICK_AUTO_CAPTURE_TAG));
    assertEquals(asList("600000 bill-2"), scheduled(AutoCaptureJob.SLOW_AUTO_CAPTURE_TAG));

    control.stop();
    // With the feature off and the payment covered again, a start schedules nothing under either
    // tag, even after idling.
    autoCaptureEnabled = false;
    covered = true;
    control.startQuickAndSlowTimers(payment("bill-3"));
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    assertEquals(asList(), scheduled(AutoCaptureJob.SLOW_AUTO_CAPTURE_TAG));
    assertEquals(asList(), scheduled(AutoCaptureJob.QUICK_AUTO_CAPTURE_TAG));
  }

  /**
   * Formats each request as "startMs clientId". A request without the unique key shows an empty id
   * after the space.
   */
  private List<String> scheduled(String tag) {
    List<String> requests = new ArrayList<>();
    for (JobRequest request : jobManager.getAllJobRequestsForTag(tag)) {
      requests.add(request.getStartMs() + " "
          + request.getExtras().getString(AutoCaptureJob.UNIQUE_KEY, ""));
    }
    return requests;
  }

  private AccountStatusSettings settings() {
    // Only isEnabled gets an answer, the same one for every feature asked; every other Features
    // method returns null.
    Features features = (Features) Proxy.newProxyInstance(Features.class.getClassLoader(),
        new Class<?>[] {Features.class}, (proxy, method, args) ->
            method.getName().equals("isEnabled") ? autoCaptureEnabled : null);
    // Account settings built from an empty status response and the US locale.
    return new AccountStatusSettings(null, () -> new AccountStatusResponse.Builder().build(),
        () -> Locale.US, features, false, null);
  }

  /**
   * The bill id carries only a client id, which is the value read back under
   * AutoCaptureJob.UNIQUE_KEY in scheduled().
   */
  private RequiresAuthorization payment(String clientId) {
    return (RequiresAuthorization) Proxy.newProxyInstance(
        RequiresAuthorization.class.getClassLoader(), new Class<?>[] {RequiresAuthorization.class},
        (proxy, method, args) -> {
          switch (method.getName()) {
            case "getBillId": return new IdPair.Builder().client_id(clientId).build();
            case "canAutoCapture": return covered;
            default: return null;
          }
        });
  }

  /**
   * Logger whose every call does nothing and returns null.
   */
  private static OhSnapLogger noLog() {
    return (OhSnapLogger) Proxy.newProxyInstance(OhSnapLogger.class.getClassLoader(),
        new Class<?>[] {OhSnapLogger.class}, (proxy, method, args) -> null);
  }
}
