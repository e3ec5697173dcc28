package com.squareup.fsm;

/** A condition on the event that a guarded rule needs to hold before it fires. */
public interface GuardForEvent<E> {
  boolean call(E event);
}
