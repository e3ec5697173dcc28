package com.squareup.fsm;

/** A condition that a guarded rule needs to hold before it fires. */
public interface Guard {
  boolean call();
}
