package com.squareup.pauses;

/** Told when the activity that owns its scope pauses and resumes. */
public interface PausesAndResumes {
  void onPause();

  void onResume();

  /** Does nothing on either call; subclasses override the one they need. */
  class Adapter implements PausesAndResumes {
    @Override public void onPause() {
    }

    @Override public void onResume() {
    }
  }
}
