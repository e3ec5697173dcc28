package com.squareup.fsm;

/** A side effect of a transition that needs nothing from the event. */
public interface SideEffect {
  void call();
}
