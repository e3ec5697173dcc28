package com.squareup.ui;

import android.app.Activity;
import javax.inject.Inject;

/** What the main activity does when back is pressed and its container can go back no further. */
public interface MainActivityBackHandler {
  void onMainActivityBackPressed(Activity activity);

  /** For a main activity whose root screen must handle every back press itself. */
  final class ThrowOnBack implements MainActivityBackHandler {
    @Inject public ThrowOnBack() {
    }

    @Override public void onMainActivityBackPressed(Activity activity) {
      throw new IllegalStateException("Back pressed with nothing to go back to in " + activity);
    }
  }
}
