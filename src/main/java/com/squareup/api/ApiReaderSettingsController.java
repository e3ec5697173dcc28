/*
 * Tracks whether a reader settings request started through the API is still open, and ends it
 * through ApiRequestController. loadReaderSettingsController marks the request in flight, starts
 * the API session and logs a start event. Cancel, error or a stale-request signal then logs an
 * outcome, sets the activity result, finishes the request controller and clears the flag. Cancel
 * and error calls do nothing while no request is in flight. The flag is saved to the Bundle and
 * read back only on the first load.
 */
package com.squareup.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.squareup.analytics.Analytics;
import com.squareup.util.Clock;
import com.squareup.util.Preconditions;

import javax.inject.Inject;

import shadow.com.squareup.mortar.BundlerAdapter;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.Bundler;

public class ApiReaderSettingsController {
  /**
   * Bundle key under which the in-flight flag is saved and restored.
   */
  private static final String READER_SETTINGS_KEY = "readerSettingsApiRequestInFlight";

  private final Analytics analytics;
  private final Clock clock;
  private final ApiRequestController requestController;

  /**
   * readerSettingsRequestInFlight will only be true if ApiReaderSettingsController is attempting
   * to start Reader Settings
   */
  private boolean readerSettingsRequestInFlight;
  /**
   * Guards onLoad so saved state is read only once; later loads keep the in-memory flag.
   */
  private boolean loaded;

  @Inject
  ApiReaderSettingsController(
      Clock clock,
      Analytics analytics,
      ApiRequestController requestController) {
    this.clock = clock;
    this.analytics = analytics;
    this.requestController = requestController;
  }

  public void loadReaderSettingsController(String clientId, String sequenceUuid, long requestStartTime) {
    // Set before the session starts so the cancel, error and stale paths recognise this request.
    readerSettingsRequestInFlight = true;
    requestController.startApiSession(clientId, sequenceUuid, requestStartTime);

    analytics.logEvent(new ReaderSettingsFlowStartedEvent(clock, clientId, requestStartTime));
  }

  /**
   * Returns false when no reader settings request is in flight, leaving the caller to handle the
   * cancel; otherwise ends the request and returns true.
   */
  public boolean handleReaderSettingsCanceled() {
    if (!isApiReaderSettingsRequest()) {
      return false;
    }

    // Cancel is logged as an unsuccessful flow but still reports RESULT_OK to the calling app.
    finish(false);
    return true;
  }

  public void handleReaderSettingsError(ApiErrorResult apiError) {
    Preconditions.nonNull(apiError, "apiError");
    if (!isApiReaderSettingsRequest()) {
      return;
    }

    finishWithError(apiError);
  }

  public boolean isApiReaderSettingsRequest() {
    return readerSettingsRequestInFlight;
  }

  private void finish(boolean success) {
    // Logged before requestController.finish(), which clears sequenceUuid and resets
    // requestStartTime to 0.
    analytics.logEvent(new ReaderSettingsFlowSuccessEvent(
        clock,
        requestController.clientId(),
        requestController.requestStartTime(),
        success
    ));

    requestController.getActivity().setResult(Activity.RESULT_OK);
    requestController.finish();

    // Cleared so later cancel, error or stale signals are ignored until a new request loads.
    readerSettingsRequestInFlight = false;
  }

  private void finishWithError(ApiErrorResult apiError) {
    analytics.logEvent(
        new ReaderSettingsFlowFailureEvent(
            clock,
            requestController.sequenceUuid(),
            requestController.clientId(),
            apiError,
            requestController.requestStartTime()
        )
    );

    Activity activity = requestController.getActivity();
    activity.setResult(
        Activity.RESULT_CANCELED,
        createErrorResultIntent(apiError, activity.getString(apiError.errorDescriptionResourceId))
    );
    requestController.finish();

    readerSettingsRequestInFlight = false;
  }

  private Intent createErrorResultIntent(ApiErrorResult apiError, String errorDescription) {
    Intent errorIntent = new Intent();
    errorIntent.putExtra("com.squareup.pos.ERROR_CODE", apiError.name());
    errorIntent.putExtra("com.squareup.pos.ERROR_DESCRIPTION", errorDescription);
    return errorIntent;
  }

  public Bundler getBundler() {
    return new BundlerAdapter(getClass().getName()) {
      @Override public void onEnterScope(MortarScope scope) {
        // Fires when, on resume, the latest stored sequence UUID differs from this session's UUID.
        requestController.onStaleApiRequest().subscribe(unit -> {
          // A stale request ends the reader settings flow as a success.
          if (isApiReaderSettingsRequest()) {
            finish(true);
          }
        });
      }

      @Override public void onLoad(Bundle savedInstanceState) {
        if (loaded) {
          return;
        }
        loaded = true;

        if (savedInstanceState != null) {
          // getBoolean yields false if the key was never saved.
          readerSettingsRequestInFlight =
              savedInstanceState.getBoolean(READER_SETTINGS_KEY);
        }
      }

      @Override public void onSave(Bundle outState) {
        outState.putBoolean(READER_SETTINGS_KEY, readerSettingsRequestInFlight);
      }
    };
  }
}
