package com.squareup.ui;

import android.app.Activity;

/** What back does on the activity that asks to turn location on. */
public interface LocationActivityBackHandler {
  void onLocationActivityBackPressed(Activity activity);

  /** Closes the activity unanswered: the caller gets RESULT_CANCELED. */
  final class CancelActivityOnBackPressed implements LocationActivityBackHandler {
    @Override public void onLocationActivityBackPressed(Activity activity) {
      activity.setResult(Activity.RESULT_CANCELED);
      activity.finish();
    }
  }
}
