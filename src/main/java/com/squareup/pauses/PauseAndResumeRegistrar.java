package com.squareup.pauses;

import io.reactivex.Observable;

import shadow.mortar.MortarScope;

/** Where a scope's objects sign up to hear of pauses and resumes while the scope lives. */
public interface PauseAndResumeRegistrar {
  /** Calls {@code listener} on each pause and resume until {@code scope} is destroyed. */
  void register(MortarScope scope, PausesAndResumes listener);

  /** Whether the activity is resumed now. */
  boolean isRunning();

  /** Whether the activity is resumed, now and at each change. */
  Observable<Boolean> isRunningState();
}
