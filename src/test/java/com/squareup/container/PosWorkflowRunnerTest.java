/*
 * Checks that a WorkflowV2Runner runs its workflow in its Mortar scope and turns each rendering
 * into tree keys. It also checks that the runner stops when the workflow emits its first output,
 * which becomes the runner's result. The runner's services must be registered in a scope builder,
 * and the scope built, before startOrRestart. The observers of screens and results are subscribed
 * before the start. The workflow's screen holds a sink made during render, so sending an event to
 * the rendered screen is what drives the output and ends the run.
 */
package com.squareup.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.BehaviorSubject;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shadow.com.squareup.workflow.LayeredScreensKt;
import shadow.com.squareup.workflow.RenderContext;
import shadow.com.squareup.workflow.ScreenHint;
import shadow.com.squareup.workflow.Sink;
import shadow.com.squareup.workflow.Snapshot;
import shadow.com.squareup.workflow.SoftInputMode;
import shadow.com.squareup.workflow.StatefulWorkflow;
import shadow.com.squareup.workflow.Workflow;
import shadow.com.squareup.workflow.WorkflowAction;
import shadow.com.squareup.workflow.WorkflowViewFactory;
import shadow.com.squareup.workflow.legacy.Screen;
import shadow.flow.History;
import shadow.mortar.MortarScope;

/** A runner starts its workflow in its scope, shows each rendering as tree keys and ends at its first result. */
@RunWith(RobolectricTestRunner.class)
public class PosWorkflowRunnerTest {
  /**
   * One screen key is shared by the workflow's screen and the view factory's hint, so the factory
   * only answers for it.
   */
  static final Screen.Key<String, String> KEY = new Screen.Key<>("counter", "");

  /** Shows "count:0" on the body layer, not to be saved; its screen's event ends it with that event. */
  static final class CounterWorkflow
      extends StatefulWorkflow<Unit, Integer, String, Map<PosLayering, Screen<?, ?>>> {
    /**
     * Starts at count 0, which the rendering shows as "count:0".
     */
    @Override public Integer initialState(Unit props, Snapshot snapshot) { return 0; }

    @Override public Map<PosLayering, Screen<?, ?>> render(Unit props, Integer state,
        RenderContext<Integer, ? super String> context) {
      // Sending emitOutput through this sink makes the event the workflow's output, and the runner
      // takes it as its result.
      Sink<WorkflowAction<Integer, String>> sink = context.makeActionSink();
      Screen<String, String> screen = new Screen<>(KEY, "count:" + state,
          event -> sink.send(WorkflowAction.Companion.emitOutput(event)));
      // withPersistence(false) is why the tree key below reports isPersistent as false.
      return LayeredScreensKt.withPersistence(PosLayering.bodyScreen(screen), false);
    }

    @Override public Snapshot snapshotState(Integer state) { return Snapshot.EMPTY; }
  }

  /**
   * Gives a hint only for KEY and builds no views or dialogs, since the test reads keys and
   * renderings, not views.
   */
  static final class Views implements WorkflowViewFactory {
    @Override public Set<Screen.Key<Object, Object>> getKeys() { return Collections.emptySet(); }

    /**
     * The hint's values are passed as they stand; any other key gets null.
     */
    @Override public ScreenHint getHintForKey(Screen.Key<?, ?> screenKey) {
      return screenKey.equals(KEY) ? new ScreenHint(Orientation.UNLOCKED, Orientation.UNLOCKED, false,
          null, SoftInputMode.RESIZE, null, false, false, "counter") : null;
    }

    @Override public View buildView(Screen.Key<?, ?> screenKey, Observable<Screen<?, ?>> screens,
        ViewGroup container, Context contextForNewView) { return null; }

    @Override public Single<? extends Dialog> buildDialog(Screen.Key<?, ?> screenKey,
        Observable<Screen<?, ?>> screens, Context contextForNewDialog) { return null; }
  }

  /**
   * The name "counter-runner" comes back as the key's runnerServiceName, and the unconfined
   * dispatcher runs the workflow on the calling thread.
   */
  static final class Runner extends WorkflowV2Runner<String> {
    Runner(Observable<History> nextHistory) {
      super("counter-runner", nextHistory, new Views(), true, Dispatchers.getUnconfined());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override protected Workflow getWorkflow() { return new CounterWorkflow(); }
  }

  @Test public void rendersKeysAndEndsAtFirstResult() {
    // The history subject never emits in this test.
    Runner runner = new Runner(BehaviorSubject.<History>create());
    MortarScope.Builder builder = MortarScope.buildRootScope().build("root").buildChild();
    // Services are registered on a child builder of the root scope before it is built as "runner".
    runner.registerServices(builder);
    builder.build("runner");
    TestObserver<List<WorkflowTreeKey>> screens = runner.onUpdateScreens().test();
    TestObserver<Object> results = runner.onResult().map(it -> (Object) it).test();
    assertFalse(runner.isRunning());

    runner.startOrRestart();
    assertTrue(runner.isRunning());
    // Only the latest emitted list of keys is checked; it holds one body key for the single body
    // screen.
    List<WorkflowTreeKey> keys = screens.values().get(screens.values().size() - 1);
    assertEquals(1, keys.size());
    WorkflowTreeKey key = keys.get(0);
    assertTrue(key instanceof WorkflowBodyKey);
    assertEquals(KEY, key.screenKey);
    assertEquals("counter-runner", key.runnerServiceName);
    assertFalse(key.isPersistent());

    // The rendering map is read back, and its BODY entry is the screen the workflow made.
    Screen<?, ?> shown = runner.workflowPropsRenderingsSnapshots().blockingFirst().getRendering()
        .get(PosLayering.BODY);
    assertEquals("count:0", shown.data);
    @SuppressWarnings("unchecked") Screen<String, String> counter = (Screen<String, String>) shown;
    // The event runs the handler captured in render, which emits "done" as output, so it becomes
    // the result and the runner stops.
    counter.workflow.sendEvent("done");
    results.assertValue("done");
    assertFalse(runner.isRunning());
  }
}
