package com.squareup.fsm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base class for {@linkplain FiniteStateEngine finite state engines}. Provides most of what a
 * {@link FiniteStateEngine} needs, without requiring that events be strongly typed.
 *
 * @param <S> the type of the state to keep track of
 * @param <E> the type of the events accepted by a {@link FiniteStateEngine}
 */
@Deprecated
abstract class AbstractFiniteStateEngine<S, E> {
  private static final Logger log = Logger.getLogger(AbstractFiniteStateEngine.class.getName());
  private static final Level logLevel = Level.FINE;
  private final List<Rule<S, ? super E>> rules;

  private S state;

  /**
   * The rules are copied into an unmodifiable list, so changing the caller's array afterwards does
   * not affect the engine.
   */
  @SafeVarargs AbstractFiniteStateEngine(Rule<S, ? super E>... rules) {
    this.rules = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(rules)));
    log(toString());
  }

  /** Returns the current state. */
  public S peekStateToSave() {
    return state;
  }

  /** Starts the {@link FiniteStateEngine} in the specified state. */
  public void startFromState(S state) {
    // A null state is treated as "not started", so starting from null leaves the engine startable
    // again and able to reject events.
    if (this.state != null) {
      throw new IllegalStateException("Can only be started once.");
    }
    this.state = state;
    fireEntryActions();
  }

  void doOnEvent(E event) {
    if (state == null) {
      throw new IllegalStateException("Engine must be started before receiving events.");
    }

    log(event.toString());

    // Guarded rules are tried first across the whole list; the first match wins and unguarded
    // rules are then skipped.
    boolean transitionFired = false;

    for (Rule<S, ? super E> rule : this.rules) {
      transitionFired = maybeMakeTransition(Rule.Phase.GUARDED, event, rule);
      if (transitionFired) {
        break;
      }
    }

    if (transitionFired) {
      return;
    }

    // Only reached when no guarded rule matched; again the first matching rule in list order wins,
    // and no match leaves the state unchanged.
    for (Rule<S, ? super E> rule : this.rules) {
      if (maybeMakeTransition(Rule.Phase.UNGUARDED, event, rule)) {
        break;
      }
    }
  }

  private void fireEntryActions() {
    for (Rule<S, ? super E> rule : this.rules) {
      rule.maybeFireEntryAction(state);
    }
  }

  private void fireExitActions() {
    for (Rule<S, ? super E> rule : this.rules) {
      rule.maybeFireExitAction(state);
    }
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder(this.getClass().getSimpleName());
    builder.append(String.format("(%s)", state));
    for (Rule<S, ? super E> rule : this.rules) {
      builder.append("\n  ");
      builder.append(rule.toString());
    }
    return builder.toString();
  }

  /**
   * Order matters: exit actions see the old state, the rule action runs after the state changes,
   * and entry actions see the new state. A transition to the same state fires both its exit and
   * entry actions.
   */
  private boolean maybeMakeTransition(Rule.Phase phase, E event, Rule<S, ? super E> rule) {
    if (!rule.matchesTransition(phase, state, event)) {
      return false;
    }

    log(rule.toString());

    fireExitActions();

    this.state = rule.toState;
    rule.fireAction(event);

    fireEntryActions();

    return true;
  }

  private static void log(String message) {
    log.log(logLevel, message);
  }
}
