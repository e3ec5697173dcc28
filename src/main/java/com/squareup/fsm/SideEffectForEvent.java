package com.squareup.fsm;

/** A side effect of a transition that reads the event that fired it. */
public interface SideEffectForEvent<E> {
  void call(E event);
}
