package com.squareup.fsm;

/**
 * Event-driven finite state machine. Keeps track of the current state, reacts to
 * {@linkplain #onEvent(Object) events} by running {@linkplain Rule rules}.
 *
 * Construct it with {@link Rule rules}. Use those rules to define side effects and transitions between your states.
 *
 * When an event comes in:
 * <ol>
 *   <li>
 *     The first guarded rule whose state, event and guard match is followed.
 *   </li>
 *   <li>
 *     If no guarded rule matched, the first unguarded rule whose state and event match is followed.
 *   </li>
 * </ol>
 * Following a rule fires the exit actions of the current state, moves to the rule's destination
 * state, runs the rule's action with the event, and fires the entry actions of the new state.
 * If no rule matches, nothing happens.
 */
@Deprecated
public final class FiniteStateEngine<S, E> extends AbstractFiniteStateEngine<S, E>  {

  /**
   * Constructs a new engine with the specified {@link Rule rules}.
   */
  @SafeVarargs public FiniteStateEngine(Rule<S, ? super E>... rules) {
    // The rule list is fixed here; the engine must still be started with startFromState before
    // onEvent.
    super(rules);
  }

  /** Reports that a new event has occurred. */
  public void onEvent(E event) {
    // Throws IllegalStateException if called before startFromState.
    doOnEvent(event);
  }
}
