package com.squareup.analytics;

/** A action that analytics logs under the name it gives. */
public interface EventNamedAction {
  /** The name the action is reported under. */
  String getName();
}
