/*
 * Runs the tutorial workflow on a single-thread executor, collects every rendering and output into
 * blocking queues, and drives the workflow by calling the screens' callbacks. Each step polls the
 * next rendering, waiting up to ten seconds, so renderings must arrive in the order the test
 * expects. A missing one makes poll return null and fails the test there.
 */
package com.squareup.accessibility.pin.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.container.PosLayering;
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
import shadow.com.squareup.workflow.LaunchWorkflowKt;
import shadow.com.squareup.workflow.legacy.Screen;

/** The accessible PIN tutorial: a page, the quit dialog back to it, the done page, then out. */
@RunWith(RobolectricTestRunner.class)
public class RealAccessiblePinTutorialWorkflowTest {
  @Test public void closingOffersToQuitResumingReturnsAndIKnowLeaves() throws Exception {
    ExecutorService thread = Executors.newSingleThreadExecutor();
    // Coroutines run on that one executor thread, not the test thread, so the queues hand results
    // across.
    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(thread));
    BlockingQueue<Map<PosLayering, Screen<?, ?>>> renderings = new LinkedBlockingQueue<>();
    BlockingQueue<Object> outputs = new LinkedBlockingQueue<>();
    try {
      LaunchWorkflowKt.launchWorkflowIn(scope, new RealAccessiblePinTutorialWorkflow(),
          StateFlowKt.MutableStateFlow(Unit.INSTANCE), null, (sessionScope, session) -> {
            FlowKt.launchIn(FlowKt.onEach(session.getRenderingsAndSnapshots(), (r, c) -> {
              // Each rendering maps a layer to a screen. The pages and the done screen are read
              // from BODY, and the quit dialog from DIALOG.
              renderings.add((Map<PosLayering, Screen<?, ?>>) r.getRendering());
              return Unit.INSTANCE;
            }), sessionScope);
            FlowKt.launchIn(FlowKt.onEach(session.getOutputs(), (o, c) -> {
              outputs.add(o);
              return Unit.INSTANCE;
            }), sessionScope);
            return Unit.INSTANCE;
          });

      AccessiblePinTutorialStepScreen page = (AccessiblePinTutorialStepScreen)
          renderings.poll(10, TimeUnit.SECONDS).get(PosLayering.BODY).data;
      assertEquals(0, page.getPage());
      // Closing on page 0 brings up the quit dialog, and no output is produced yet.
      page.getOnClose().invoke(page.getPage());

      AccessiblePinTutorialDialogScreen dialog = (AccessiblePinTutorialDialogScreen)
          renderings.poll(10, TimeUnit.SECONDS).get(PosLayering.DIALOG).data;
      dialog.getOnEvent().invoke(
          AccessiblePinTutorialDialogScreen.AccessiblePinTutorialDialogEvent.ResumeTutorial.INSTANCE);
      page = (AccessiblePinTutorialStepScreen)
          renderings.poll(10, TimeUnit.SECONDS).get(PosLayering.BODY).data;
      page.getOnNext().invoke();

      AccessiblePinTutorialDoneScreen done = (AccessiblePinTutorialDoneScreen)
          renderings.poll(10, TimeUnit.SECONDS).get(PosLayering.BODY).data;
      // poll without a timeout returns null at once, so this shows that no output came before the
      // done screen.
      assertNull(outputs.poll());
      done.onDone();
      assertEquals(Unit.INSTANCE, outputs.poll(10, TimeUnit.SECONDS));
    } finally {
      // Cancels the workflow's coroutines before stopping their thread.
      CoroutineScopeKt.cancel(scope, null);
      thread.shutdownNow();
    }
  }
}
