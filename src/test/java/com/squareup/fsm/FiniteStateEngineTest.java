/*
 * Checks the finite state engine's rule choice and ordering on a small payment flow. Two rules
 * handle "reply" in CHARGING; the later one has a guard read from approved and an action that logs
 * the event. Exit and entry actions log too, so the log shows the order in which they run. The
 * engine must be started once before it takes events.
 */
package com.squareup.fsm;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

import static com.squareup.fsm.Rule.onEntry;
import static com.squareup.fsm.Rule.onExit;
import static com.squareup.fsm.Rule.transition;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class FiniteStateEngineTest {
  enum State { IDLE, CHARGING, DONE, FAILED }

  private final List<String> log = new ArrayList<>();
  /**
   * Read by the guard each time "reply" is handled in CHARGING.
   */
  private boolean approved;

  private FiniteStateEngine<State, String> engine() {
    return new FiniteStateEngine<>(
        transition(State.IDLE, "tap", State.CHARGING),
        transition(State.CHARGING, "reply", State.FAILED),
        Rule.<State, String>transition(State.CHARGING, "reply", State.DONE).onlyIf(() -> approved)
            .doAction(event -> log.add("paid on " + event)),
        onExit(State.IDLE, () -> log.add("exit idle")),
        onEntry(State.CHARGING, () -> log.add("enter charging")));
  }

  @Test public void guardedRuleWinsOverEarlierUnguardedOne() {
    FiniteStateEngine<State, String> engine = engine();
    approved = true;
    engine.startFromState(State.IDLE);
    // An event with no rule for the current state leaves the state as it is and logs nothing.
    engine.onEvent("unknown");
    assertEquals(State.IDLE, engine.peekStateToSave());
    engine.onEvent("tap");
    engine.onEvent("reply");
    assertEquals(State.DONE, engine.peekStateToSave());
    // Exit action first, then entry action, then the transition's own action.
    assertEquals(asList("exit idle", "enter charging", "paid on reply"), log);
  }

  @Test public void failingGuardFallsBackToUnguardedRule() {
    FiniteStateEngine<State, String> engine = engine();
    // Starting in CHARGING runs its entry action, which is the only log line this test sees.
    engine.startFromState(State.CHARGING);
    // approved is false, so the guard fails and the earlier unguarded rule moves to FAILED without
    // the payment action.
    engine.onEvent("reply");
    assertEquals(State.FAILED, engine.peekStateToSave());
    assertEquals(asList("enter charging"), log);
  }

  @Test public void engineMustBeStartedExactlyOnce() {
    FiniteStateEngine<State, String> engine = engine();
    try {
      // An event before the engine is started is refused with IllegalStateException.
      engine.onEvent("tap");
      fail();
    } catch (IllegalStateException expected) {
    }
    engine.startFromState(State.IDLE);
    try {
      // Starting a second time is refused the same way.
      engine.startFromState(State.IDLE);
      fail();
    } catch (IllegalStateException expected) {
    }
  }
}
