package com.squareup.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.SystemClock;

import com.squareup.api.ApiActivityController;
import com.squareup.api.ApiErrorResult;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;

import javax.inject.Inject;

import shadow.mortar.MortarScope;

/**
 * The activity an outside app starts with a charge, store-card or reader-settings request. It
 * shows a spinner while {@link ApiActivityController} checks the request, then hands the request
 * on to the main activity or answers the caller with the error.
 */
public class ApiActivity extends SquareActivity {
  @Inject ApiActivityController apiActivityController;

  /** When this activity was made, for the request's start-up time when the app was running. */
  private final long activityStartUptime = SystemClock.uptimeMillis();

  public ApiActivity() {
    // Checking the request needs no login; the check itself answers USER_NOT_LOGGED_IN.
    super(Preconditions.NO_AUTH_NEEDED);
  }

  @Override protected void inject(MortarScope activityScope) {
    Components.component(activityScope, Component.class).inject(this);
  }

  @Override protected void doCreate(Bundle bundle) {
    super.doCreate(bundle);
    setContentView(R.layout.api_activity);
    apiActivityController.onCreate(this, findById(R.id.api_activity_progress),
        activityStartUptime, bundle);
  }

  @Override protected void doSaveInstanceState(Bundle outState) {
    apiActivityController.onSaveInstanceState(outState);
  }

  @Override protected void onResume() {
    super.onResume();
    apiActivityController.onResume();
  }

  @Override protected void onPause() {
    apiActivityController.onPause();
    super.onPause();
  }

  @Override protected void onDestroy() {
    // Not injected when onCreate aborted.
    if (apiActivityController != null) apiActivityController.onDestroy();
    super.onDestroy();
  }

  @Override protected void doBackPressed() {
    apiActivityController.doBackPressed();
  }

  /**
   * A request that can't be answered (no way back to its caller) is shown to the seller instead;
   * {@code onDismiss} runs when the dialog goes.
   */
  public void showInvalidStartDialog(ApiErrorResult errorResult, String errorDescription,
      Runnable onDismiss) {
    new AlertDialog.Builder(this)
        .setTitle(R.string.api_invalid_start_title)
        .setMessage(errorDescription)
        .setPositiveButton(android.R.string.ok, null)
        .setOnDismissListener(dialog -> onDismiss.run())
        .show();
  }

  public interface Component {
    void inject(ApiActivity activity);
  }
}
