/*
 * Drives R12BlockingUpdateScreenLauncher with a LocalSetting backed by the lastShownOn field and a
 * buyer-flow proxy that answers every call with buyerFlowShowing. A real reader issue sink has a
 * handler that records each screen request. The test checks the launcher's answer and the recorded
 * requests as the buyer flow turns off and a second attempt follows the first.
 */
package com.squareup.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.cardreader.dipper.ReaderIssueNavigator;
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest;
import com.squareup.cardreader.ui.api.ReaderWarningType;
import com.squareup.settings.LocalSetting;
import com.squareup.ui.buyer.BuyerFlowStarter;
import com.squareup.x2.MaybeSquareDevice;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shadow.flow.TestFlows;

/** The blocking R12 update warning goes to the reader issue sink once a day, never over the buyer flow. */
@RunWith(RobolectricTestRunner.class)
public class R12BlockingUpdateScreenLauncherTest {
  private final List<ReaderIssueScreenRequest> requests = new ArrayList<>();
  /**
   * The navigator's container proxy returns null from every method; the requests checked here come
   * from the handler set in the test.
   */
  private final ReaderIssueScreenRequestSink sink = new ReaderIssueScreenRequestSink(
      new ReaderIssueNavigator(() -> TestFlows.create(new Object()), screen -> { },
          (PosContainer) Proxy.newProxyInstance(PosContainer.class.getClassLoader(),
              new Class<?>[] {PosContainer.class}, (proxy, method, args) -> null)));
  /**
   * Null until the launcher stores a value through the setting; the setting reads and writes only
   * this field.
   */
  private Long lastShownOn;
  private boolean buyerFlowShowing;

  private final LocalSetting<Long> setting = new LocalSetting<Long>() {
    @Override public Long get() { return lastShownOn; }
    // Returns the given default while nothing is stored.
    @Override public Long get(Long defaultValue) { return lastShownOn == null ? defaultValue : lastShownOn; }
    @Override public void set(Long value) { lastShownOn = value; }
    @Override public void remove() { lastShownOn = null; }
  };
  private final BuyerFlowStarter buyerFlowStarter = (BuyerFlowStarter) Proxy.newProxyInstance(
      BuyerFlowStarter.class.getClassLoader(), new Class<?>[] {BuyerFlowStarter.class},
      (proxy, method, args) -> buyerFlowShowing);
  private final R12BlockingUpdateScreenLauncher launcher = new R12BlockingUpdateScreenLauncher(
      setting, new MaybeSquareDevice.NonSquareDevice(), buyerFlowStarter, sink);

  @Test public void showsTheWarningOnceADayAndNotOverTheBuyerFlow() {
    // Records each request and returns Unit, as the Kotlin handler type requires.
    sink.setReaderIssueScreenRequestHandler(request -> {
      requests.add(request);
      return Unit.INSTANCE;
    });

    buyerFlowShowing = true;
    // While the buyer flow shows, the attempt fails and sends nothing.
    assertFalse(launcher.attemptToShowContent(null));
    buyerFlowShowing = false;
    // With the flow gone, the first attempt succeeds, sends the warning and stores when it was
    // shown.
    assertTrue(launcher.attemptToShowContent(null));
    // A second attempt straight after, on the same day, is refused.
    assertFalse(launcher.attemptToShowContent(null));

    // Only the one successful attempt produced a request.
    assertEquals(1, requests.size());
    ReaderIssueScreenRequest.ShowWarningScreen shown =
        (ReaderIssueScreenRequest.ShowWarningScreen) requests.get(0);
    assertEquals(ReaderWarningType.R12_UPDATE_BLOCKING, shown.parameters.warningType);
  }
}
