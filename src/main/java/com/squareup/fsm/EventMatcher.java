package com.squareup.fsm;

/** Says whether a rule applies to an event that arrives in a state. */
interface EventMatcher<S> {
  boolean matches(S state, Object event);
}
