/*
 * Checks that RenderedPropsWorkflow, run by the workflow runtime, hands out each rendering paired
 * with the props it was made from, and passes the wrapped workflow's outputs through unchanged.
 * The runtime runs on a single-thread executor. The session callback collects renderings and
 * outputs into blocking queues, and the test polls those with a timeout. The test drives the
 * workflow by tapping the rendering and by changing the props state flow, then checks each new
 * rendering. The finally block cancels the coroutine scope and shuts the thread down, even when an
 * assertion fails.
 */
package com.squareup.container;

import static org.junit.Assert.assertEquals;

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
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import org.junit.Test;
import shadow.com.squareup.workflow.LaunchWorkflowKt;
import shadow.com.squareup.workflow.RenderContext;
import shadow.com.squareup.workflow.Sink;
import shadow.com.squareup.workflow.Snapshot;
import shadow.com.squareup.workflow.StatefulWorkflow;
import shadow.com.squareup.workflow.WorkflowAction;

/** A workflow runs wrapped in the workflow runtime: its rendering comes with the props, its outputs pass on. */
public class RenderedPropsWorkflowTest {
  /**
   * The rendering: the text to show and a tap action bound to the sink made in render.
   */
  static final class Counter {
    final String text;
    final Runnable tap;
    Counter(String text, Runnable tap) { this.text = text; this.tap = tap; }
  }

  /** Renders "props:count"; a tap counts one up and says "props tapped". */
  static final class CounterWorkflow extends StatefulWorkflow<String, Integer, String, Counter> {
    @Override public Integer initialState(String props, Snapshot snapshot) { return 0; }

    @Override public Counter render(String props, Integer state,
        RenderContext<Integer, ? super String> context) {
      Sink<WorkflowAction<Integer, String>> sink = context.makeActionSink();
      // The action is named "tap". It outputs the props followed by " tapped" and raises the count
      // by one. With props "first" and count 0, a tap outputs "first tapped" and the next
      // rendering reads "first:1".
      return new Counter(props + ":" + state, () -> sink.send(WorkflowAction.Companion.modifyState(
          () -> "tap", props + " tapped", count -> count + 1)));
    }

    @Override public Snapshot snapshotState(Integer state) { return Snapshot.EMPTY; }
  }

  @Test public void renderingCarriesPropsAndChildOutputsPassThrough() throws Exception {
    ExecutorService thread = Executors.newSingleThreadExecutor();
    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(thread));
    // Blocking queues hand values from the workflow thread to the test thread; poll waits up to
    // ten seconds and returns null if nothing comes.
    BlockingQueue<RenderedPropsWorkflow.PropsAndRendering<? extends String, ? extends Counter>> renderings = new LinkedBlockingQueue<>();
    BlockingQueue<String> outputs = new LinkedBlockingQueue<>();
    MutableStateFlow<String> props = StateFlowKt.MutableStateFlow("first");
    try {
      // The props start as "first". The session callback starts both collectors in the session's
      // scope and returns at once.
      LaunchWorkflowKt.launchWorkflowIn(scope, new RenderedPropsWorkflow<>(new CounterWorkflow()), props, null,
          (sessionScope, session) -> {
            FlowKt.launchIn(FlowKt.onEach(session.getRenderingsAndSnapshots(), (r, c) -> {
              renderings.add(r.getRendering());
              return Unit.INSTANCE;
            }), sessionScope);
            FlowKt.launchIn(FlowKt.onEach(session.getOutputs(), (o, c) -> {
              outputs.add(o);
              return Unit.INSTANCE;
            }), sessionScope);
            return Unit.INSTANCE;
          });

      RenderedPropsWorkflow.PropsAndRendering<? extends String, ? extends Counter> first = renderings.poll(10, TimeUnit.SECONDS);
      assertEquals("first", first.getProps());
      assertEquals("first:0", first.getWrappedRendering().text);

      first.getWrappedRendering().tap.run();
      assertEquals("first tapped", outputs.poll(10, TimeUnit.SECONDS));
      assertEquals("first:1", renderings.poll(10, TimeUnit.SECONDS).getWrappedRendering().text);

      // Changing the props re-renders with the new props but keeps the count at 1 from the earlier
      // tap.
      props.setValue("second");
      RenderedPropsWorkflow.PropsAndRendering<? extends String, ? extends Counter> changed = renderings.poll(10, TimeUnit.SECONDS);
      assertEquals("second", changed.getProps());
      assertEquals("second:1", changed.getWrappedRendering().text);
    } finally {
      // Cancelling the scope stops the workflow and the collectors before the executor is shut
      // down.
      CoroutineScopeKt.cancel(scope, null);
      thread.shutdownNow();
    }
  }
}
