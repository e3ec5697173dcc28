/*
 * Runs RealSecureTouchAccessibilityWorkflow on a single-thread coroutine scope, with the real
 * tutorial workflow, a Features proxy that reports flags as enabled, and a PIN entry child that
 * always renders a fixed body screen. Collectors started in the session callback copy each
 * rendering and output into blocking queues. The test thread then walks the flow through those
 * queues: glass dialog, a tutorial step, the done screen, the EnableSecureTouchAccessibilityMode
 * output, and finally the PIN entry body.
 */
package com.squareup.securetouch.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import com.squareup.accessibility.AccessibilitySettings;
import com.squareup.accessibility.pin.impl.AccessiblePinTutorialDoneScreen;
import com.squareup.accessibility.pin.impl.AccessiblePinTutorialStepScreen;
import com.squareup.accessibility.pin.impl.RealAccessiblePinTutorialWorkflow;
import com.squareup.container.PosLayering;
import com.squareup.securetouch.EnableSecureTouchAccessibilityMode;
import com.squareup.securetouch.PinFirstTry;
import com.squareup.settings.server.Features;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.com.squareup.workflow.LaunchWorkflowKt;
import shadow.com.squareup.workflow.RenderContext;
import shadow.com.squareup.workflow.StatefulWorkflow;
import shadow.com.squareup.workflow.StatelessWorkflow;
import shadow.com.squareup.workflow.legacy.Screen;
import shadow.com.squareup.workflow.legacy.WorkflowInput;

/** With the tutorial on, the accessible PIN flow waits behind a glass dialog, runs the tutorial, then takes the PIN. */
@RunWith(RobolectricTestRunner.class)
public class RealSecureTouchAccessibilityWorkflowTest {
  /**
   * The screen's data is the string "pin-entry", which the final assertion looks for in the body
   * layer.
   */
  private static final Screen<?, ?> PIN_ENTRY = new Screen<>(
      new Screen.Key<>("pin-entry", ""), "pin-entry", WorkflowInput.Companion.disabled());

  /**
   * It ignores its props and renders only the body layer, so the PIN entry step is recognizable by
   * its data alone.
   */
  private final StatelessWorkflow<SecureTouchAccessibilityInput, Object, Map<PosLayering, Screen<?, ?>>>
      fakePinEntry = new StatelessWorkflow<SecureTouchAccessibilityInput, Object, Map<PosLayering, Screen<?, ?>>>() {
        @Override public Map<PosLayering, Screen<?, ?>> render(SecureTouchAccessibilityInput props,
            RenderContext context) {
          return Collections.singletonMap(PosLayering.BODY, PIN_ENTRY);
        }
      };

  @Test public void tutorialThenPinEntryInAccessibilityMode() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Calls named enabled get Single.just(true), and every other call gets false.
    Features features = (Features) Proxy.newProxyInstance(Features.class.getClassLoader(),
        new Class<?>[] {Features.class},
        (proxy, method, args) -> method.getName().equals("enabled") ? Single.just(true) : false);
    RealSecureTouchAccessibilityWorkflow workflow = new RealSecureTouchAccessibilityWorkflow(
        new RealAccessiblePinTutorialWorkflow(),
        new SecureTouchAccessibilityPinEntryWorkflow() {
          @Override public StatefulWorkflow asStatefulWorkflow() {
            return fakePinEntry.asStatefulWorkflow();
          }
        },
        features, Observable::never, new AccessibilitySettings(app,
            (AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE)));

    ExecutorService thread = Executors.newSingleThreadExecutor();
    // The workflow runs on its own thread, so the test never steps the runtime itself; it waits on
    // the queues with timeouts instead.
    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(thread));
    BlockingQueue<Map<PosLayering, Screen<?, ?>>> renderings = new LinkedBlockingQueue<>();
    BlockingQueue<Object> outputs = new LinkedBlockingQueue<>();
    try {
      LaunchWorkflowKt.launchWorkflowIn(scope, workflow, StateFlowKt.MutableStateFlow(
          new SecureTouchAccessibilityInput(PinFirstTry.INSTANCE, true)), null,
          (sessionScope, session) -> {
            FlowKt.launchIn(FlowKt.onEach(session.getRenderingsAndSnapshots(), (r, c) -> {
              renderings.add((Map<PosLayering, Screen<?, ?>>) r.getRendering());
              return Unit.INSTANCE;
            }), sessionScope);
            FlowKt.launchIn(FlowKt.onEach(session.getOutputs(), (o, c) -> {
              outputs.add(o);
              return Unit.INSTANCE;
            }), sessionScope);
            return Unit.INSTANCE;
          });

      // The first rendering must put GlassDialogScreen in the dialog layer. If nothing arrives
      // within 10 seconds, poll returns null and the get call throws.
      assertEquals(GlassDialogScreen.INSTANCE,
          renderings.poll(10, TimeUnit.SECONDS).get(PosLayering.DIALOG).data);
      ((AccessiblePinTutorialStepScreen) body(renderings, AccessiblePinTutorialStepScreen.class))
          .getOnNext().invoke();
      AccessiblePinTutorialDoneScreen done =
          (AccessiblePinTutorialDoneScreen) body(renderings, AccessiblePinTutorialDoneScreen.class);
      // Nothing has been output while the tutorial is still open.
      assertNull(outputs.poll());
      done.onDone();

      // Only after onDone does the workflow output the mode switch, and then it renders the PIN
      // entry body.
      assertEquals(EnableSecureTouchAccessibilityMode.INSTANCE, outputs.poll(10, TimeUnit.SECONDS));
      assertEquals("pin-entry", body(renderings, String.class));
    } finally {
      // Cancelling the scope stops the workflow and its collectors; shutdownNow then interrupts
      // the single worker thread.
      CoroutineScopeKt.cancel(scope, null);
      thread.shutdownNow();
    }
  }

  /**
   * Returns the data of the first body screen of the wanted type, discarding every rendering
   * before it.
   */
  private static Object body(BlockingQueue<Map<PosLayering, Screen<?, ?>>> renderings,
      Class<?> type) throws InterruptedException {
    while (true) {
      Map<PosLayering, Screen<?, ?>> rendering = renderings.poll(10, TimeUnit.SECONDS);
      // A poll that times out returns null and ends the search with an AssertionError naming the
      // wanted type.
      if (rendering == null) throw new AssertionError("no " + type.getSimpleName() + " rendered");
      Screen<?, ?> body = rendering.get(PosLayering.BODY);
      // A rendering without a body, or with a body of another type, is skipped and the next one is
      // taken.
      if (body != null && type.isInstance(body.data)) return body.data;
    }
  }
}
