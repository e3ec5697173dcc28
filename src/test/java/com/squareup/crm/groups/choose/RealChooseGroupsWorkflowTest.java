/*
 * Runs the group chooser workflow on its own thread and watches its renderings and outputs through
 * blocking queues. The props offer two manual groups and one audience group, with VIP chosen. The
 * first rendering lists a create row followed by the manual groups by name, a toggle produces a
 * new rendering, and closing emits the chosen groups. A second test round-trips a state through
 * its snapshot.
 */
package com.squareup.crm.groups.choose;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.crm.groups.edit.EditGroupWorkflow;
import com.squareup.protos.client.rolodex.Group;
import com.squareup.protos.client.rolodex.GroupType;
import java.util.Collections;
import java.util.HashSet;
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
import shadow.com.squareup.workflow.StatefulWorkflow;

/** Choosing a contact's groups: only manual groups by name, toggles, the chosen groups out, state kept in a snapshot. */
@RunWith(RobolectricTestRunner.class)
public class RealChooseGroupsWorkflowTest {
  private static Group group(String token, String name, GroupType type) {
    return new Group.Builder().group_token(token).display_name(name).group_type(type).build();
  }

  /**
   * Manual groups are listed; the audience group is passed in but never shown.
   */
  private final Group vip = group("g1", "VIP", GroupType.MANUAL_GROUP);
  private final Group friends = group("g2", "Friends", GroupType.MANUAL_GROUP);
  private final Group audience = group("g3", "Lapsed", GroupType.AUDIENCE_GROUP);
  /**
   * The editor child fails the test if it is ever started, since no step here creates a group.
   */
  private final RealChooseGroupsWorkflow workflow = new RealChooseGroupsWorkflow(
      new EditGroupWorkflow() {
        @Override public StatefulWorkflow asStatefulWorkflow() {
          throw new AssertionError("the editor is not opened here");
        }
      });
  /**
   * All three groups offered, with only "g1" (VIP) chosen at the start.
   */
  private final ChooseGroupsProps props = new ChooseGroupsProps(
      asList(vip, audience, friends), new HashSet<>(Collections.singletonList("g1")));

  @Test public void listsManualGroupsTogglesAndOutputsTheChosen() throws Exception {
    // One thread runs the workflow runtime; the test thread only waits on the queues.
    ExecutorService thread = Executors.newSingleThreadExecutor();
    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(thread));
    BlockingQueue<ChooseGroupsRendering> renderings = new LinkedBlockingQueue<>();
    BlockingQueue<ChooseGroupsOutput> outputs = new LinkedBlockingQueue<>();
    try {
      // The props never change after launch and no snapshot is given, so the workflow starts from
      // the props alone. The callback subscribes to renderings and outputs in the session's scope
      // and copies each into a queue.
      LaunchWorkflowKt.launchWorkflowIn(scope, workflow, StateFlowKt.MutableStateFlow(props), null,
          (sessionScope, session) -> {
            FlowKt.launchIn(FlowKt.onEach(session.getRenderingsAndSnapshots(), (r, c) -> {
              renderings.add((ChooseGroupsRendering) r.getRendering());
              return Unit.INSTANCE;
            }), sessionScope);
            FlowKt.launchIn(FlowKt.onEach(session.getOutputs(), (o, c) -> {
              outputs.add(o);
              return Unit.INSTANCE;
            }), sessionScope);
            return Unit.INSTANCE;
          });

      // Each poll waits up to 10 seconds; a timeout returns null, and the next line then fails.
      ChooseGroupsRendering first = renderings.poll(10, TimeUnit.SECONDS);
      // Three rows: the create row first, then the manual groups sorted by name, Friends before
      // VIP; the audience group is left out.
      assertEquals(3, first.getRows().size());
      assertTrue(first.getRows().get(0) instanceof ChooseGroupsRendering.Row.CreateGroupRow);
      ChooseGroupsRendering.Row.GroupRow friendsRow =
          (ChooseGroupsRendering.Row.GroupRow) first.getRows().get(1);
      ChooseGroupsRendering.Row.GroupRow vipRow =
          (ChooseGroupsRendering.Row.GroupRow) first.getRows().get(2);
      assertEquals("Friends", friendsRow.getTitle());
      assertEquals(false, friendsRow.getChecked());
      assertEquals("VIP", vipRow.getTitle());
      assertEquals(true, vipRow.getChecked());

      // Checking Friends yields a new rendering in which its row is on, so both groups are now
      // chosen.
      friendsRow.getOnCheckedChange().invoke(true);
      ChooseGroupsRendering second = renderings.poll(10, TimeUnit.SECONDS);
      assertEquals(true, ((ChooseGroupsRendering.Row.GroupRow) second.getRows().get(1)).getChecked());

      // Closing emits the chosen groups in row order, Friends then VIP.
      second.getOnClose().invoke();
      assertEquals(asList(friends, vip), outputs.poll(10, TimeUnit.SECONDS).getSelectedGroups());
    } finally {
      // Cancelling the scope ends the runtime and the collectors, and shutting down the executor
      // then releases its thread so nothing outlives the test.
      CoroutineScopeKt.cancel(scope, null);
      thread.shutdownNow();
    }
  }

  @Test public void stateComesBackFromItsSnapshot() {
    // Two groups with both tokens chosen, unlike the props, which choose only "g1".
    ChooseGroupsState state = new ChooseGroupsState.CreatingGroup(
        asList(friends, vip), new HashSet<>(asList("g1", "g2")));
    // The restored state equals the saved one, so a snapshot takes precedence over the props
    // passed alongside it.
    assertEquals(state, workflow.initialState(props, workflow.snapshotState(state)));
  }
}
