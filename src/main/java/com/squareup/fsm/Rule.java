package com.squareup.fsm;

/**
 * An instruction for {@link AbstractFiniteStateEngine} to match events and states
 * in order to move it into the correct state and take corresponding
 * {@link #doAction(SideEffectForEvent) side effects}.
 *
 * Rules can look like this:
 *
 * {@code
 *
 * Rule r = Rule.transition(PENDING_PAYMENT, PAYMENT_COMPLETED, DONE)
 *  .doAction(this::doNothing);
 * }
 *
 * Here we have a rule to match the {@linkplain AbstractFiniteStateEngine}'s {@code PENDING_PAYMENT}
 * state with the {@code PAYMENT_COMPLETED} event and move it to the {@code DONE} state.
 */
public final class Rule<S, E> {

  public static <S, E> Rule<S, E> transition(S fromState, E event, S toState) {
    // Matches only when the event equals the given event and the current state equals fromState.
    return new Rule<>(equalEvent(fromState, event), toState, noAction(), unguarded(), Phase.UNGUARDED);
  }

  public static <S, E> Rule<S, E> transition(S fromState, Class<? super E> eventType, S toState) {
    return new Rule<>(eventType(fromState, eventType), toState, noAction(), unguarded(), Phase.UNGUARDED);
  }

  public static <S, E> Rule<S, E> onEntry(S state, SideEffect sideEffect) {
    // Entry and exit rules have no matcher and are never picked by event matching; toState holds
    // the state whose entry or exit fires the side effect.
    return new Rule<>(null, state, e -> sideEffect.call(), unguarded(), Phase.ENTRY);
  }

  public static <S, E> Rule<S, E> onExit(S state, SideEffect sideEffect) {
    return new Rule<>(null, state, e -> sideEffect.call(), unguarded(), Phase.EXIT);
  }

  /**
   * Transforms the rule by registering a {@link SideEffectForEvent} to be executed when the machine takes a transition over this rule.
   */
  public Rule<S, E> doAction(SideEffectForEvent<E> sideEffect) {
    return new Rule<>(matcher, toState, sideEffect, guard, phase);
  }

  /**
   * Transforms the rule by registering a {@link SideEffect} to be executed when the machine takes a transition over this rule.
   */
  public Rule<S, E> doAction(SideEffect sideEffect) {
    return new Rule<>(matcher, toState, e -> sideEffect.call(), guard, phase);
  }

  /**
   * Transforms the rule so that its transition will be taken only when the guard returns {@code true} for the event that triggered the search.
   *
   * @return a modified {@link Rule rule} that will now match with respect to the additional requirement placed on its event.
   */
  public Rule<S, E> onlyIf(GuardForEvent<E> guard) {
    // Adding a guard moves the rule into the guarded phase, so the engine considers it before
    // every unguarded rule.
    return new Rule<>(matcher, toState, action, guard, Phase.GUARDED);
  }

  public Rule<S, E> onlyIf(Guard guard) {
    return new Rule<>(matcher, toState, action, e -> guard.call(), Phase.GUARDED);
  }

  @Override public String toString() {
    // A null matcher, used by entry and exit rules, prints as "*".
    return String.format("%s --> %s%s", matcher == null ? "*" : matcher, toState, phase == Phase.GUARDED ? " (conditional)" : "");
  }

  /*
   * Accessed directly by AbstractFiniteStateEngine
   */
  final S toState;

  enum Phase {
    GUARDED,
    UNGUARDED,
    ENTRY,
    EXIT
  }

  private final EventMatcher<S> matcher;
  private final SideEffectForEvent<E> action;
  private final GuardForEvent<E> guard;
  private final Phase phase;

  /*
   * Used by AbstractFiniteStateEngine.
   */

  boolean matchesTransition(Phase phase, S state, E event) {
    // The phase must match first, so entry and exit rules never count as transitions; the guard is
    // checked only after the matcher.
    return this.phase.equals(phase) && (matcher == null || matcher.matches(state, event))
        && guard.call(event);
  }

  void maybeFireEntryAction(S current) {
    if (phase.equals(Phase.ENTRY) && toState.equals(current)) {
      // Entry and exit actions always receive a null event.
      fireAction(null);
    }
  }

  void maybeFireExitAction(S current) {
    if (phase.equals(Phase.EXIT) && toState.equals(current)) {
      fireAction(null);
    }
  }

  void fireAction(E event) {
    action.call(event);
  }

  /** Not publicly constructible. */
  private Rule(EventMatcher<S> matcher, S toState, SideEffectForEvent<E> action,
      GuardForEvent<E> guard, Phase phase) {
    this.matcher = matcher;
    this.toState = toState;
    this.action = action;
    this.guard = guard;
    this.phase = phase;
  }

  /**
   * @return a guard that returns {@code true} for all events.
   */
  private static <E> GuardForEvent<E> unguarded() {
    return e -> true;
  }

  private static <E> SideEffectForEvent<E> noAction() {
    return p -> {
    };
  }

  /**
   * @return an {@link EventMatcher} that matches any event of the given type in the given state.
   */
  private static <S, E> EventMatcher<S> eventType(S fromState, Class<? super E> eventType) {
    return new EventMatcher<S>() {
      @Override public boolean matches(S state, Object event) {
        // isInstance also matches subclasses, and it is false for a null event.
        return fromState.equals(state) && eventType.isInstance(event);
      }

      @Override public String toString() {
        return fromState.toString() + " -- " + eventType.getSimpleName();
      }
    };
  }

  /**
   * @return an {@link EventMatcher} that matches a specific, singular event in the given state.
   */
  private static <S, E> EventMatcher<S> equalEvent(S fromState, E expectedEvent) {
    return new EventMatcher<S>() {
      @Override public boolean matches(S state, Object event) {
        // Calls equals on the expected event, so it must not be null; a null event just fails to
        // match.
        return fromState.equals(state) && expectedEvent.equals(event);
      }

      @Override public String toString() {
        return fromState.toString() + " -- " + expectedEvent.toString();
      }
    };
  }
}
