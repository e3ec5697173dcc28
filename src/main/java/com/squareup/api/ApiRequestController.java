package com.squareup.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.pauses.PauseAndResumeRegistrar;
import com.squareup.pauses.PausesAndResumes;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.LocalSetting;
import com.squareup.util.Preconditions;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;

import shadow.com.squareup.mortar.BundlerAdapter;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.Bundler;

/**
 * Performs actions common to all client-initiated API requests, such as detecting stale
 * requests on resume or storing the sequence UUID provided by the client across a
 * process death.
 */
public class ApiRequestController {
  private final PublishRelay<Unit> onStaleApiRequest = PublishRelay.create();
  private final ApiSessionLogger apiSessionLogger;
  private final PauseAndResumeRegistrar pauseAndResumeRegistrar;
  private final LocalSetting<String> latestApiSequenceUuid;

  private static final String CLIENT_ID_KEY = "registerApiClientId";
  private static final String SEQUENCE_UUID_KEY = "SEQUENCE_UUID";
  private static final String REQUEST_START_TIME_KEY = "REQUEST_START_TIME_KEY";

  /**
   * Ensures the saved state is only restored on the first onLoad(savedInstanceState).
   */
  private boolean loaded;

  /**
   * Set when an API session starts; sequenceUuid is cleared again on finish.
   */
  private String clientId;
  private String sequenceUuid;

  /**
   * The [Activity] that holds this request's view.
   */
  private Activity activity;
  private long requestStartTime;

  @Inject ApiRequestController(
      ApiSessionLogger apiSessionLogger,
      PauseAndResumeRegistrar pauseAndResumeRegistrar,
      LocalSetting<String> latestApiSequenceUuid
  ) {
    this.apiSessionLogger = apiSessionLogger;
    this.pauseAndResumeRegistrar = pauseAndResumeRegistrar;
    this.latestApiSequenceUuid = latestApiSequenceUuid;
  }

  public void startApiSession(String clientId, String sequenceUuid, long requestStartTime) {
    // This only rejects a null sequenceUuid; a second call while a session is running is not
    // detected and overwrites the first.
    Preconditions.checkState(sequenceUuid != null, "API session already started");

    this.sequenceUuid = sequenceUuid;
    this.requestStartTime = requestStartTime;
    apiSessionLogger.setApiLogProperty(sequenceUuid);
    // Persisted as the newest sequence, so onResume can tell an older, still-open request is
    // stale.
    latestApiSequenceUuid.set(sequenceUuid);
    this.clientId = clientId;
  }

  public boolean isApiRequest() {
    // sequenceUuid is cleared by finish, so this turns false once a session ends.
    return sequenceUuid != null;
  }

  public Bundler getBundler() {
    return new BundlerAdapter(ApiRequestController.class.getName()) {
      @Override public void onLoad(Bundle savedInstanceState) {
        // Restore runs once per instance, so later loads cannot overwrite live session state.
        if (loaded) {
          return;
        }
        loaded = true;

        if (savedInstanceState != null) {
          clientId = savedInstanceState.getString(CLIENT_ID_KEY);
          sequenceUuid = savedInstanceState.getString(SEQUENCE_UUID_KEY);
          // Only a restored, unfinished session gets its log property set again.
          if (sequenceUuid != null) {
            apiSessionLogger.setApiLogProperty(sequenceUuid);
          }
          // Missing key reads as 0, the same value finish leaves behind.
          requestStartTime = savedInstanceState.getLong(REQUEST_START_TIME_KEY);
        }
      }

      @Override public void onSave(Bundle outState) {
        outState.putString(CLIENT_ID_KEY, clientId);
        outState.putString(SEQUENCE_UUID_KEY, sequenceUuid);
        outState.putLong(REQUEST_START_TIME_KEY, requestStartTime);
      }

      @Override public void onEnterScope(MortarScope scope) {
        pauseAndResumeRegistrar.register(scope, new PausesAndResumes.Adapter() {
          @Override public void onResume() {
            if (isApiRequest()) {
              // A newer API request has started since this one, so this one is stale.
              if (!latestApiSequenceUuid.get().equals(sequenceUuid)) {
                // Restores this request's UUID on the logger before listeners end the flow.
                apiSessionLogger.setApiLogProperty(sequenceUuid);

                onStaleApiRequest.call(Unit.INSTANCE);
              }
            }
          }
        });
      }

      @Override public void onExitScope() {

      }
    };
  }

  public Observable<Unit> onStaleApiRequest() {
    return onStaleApiRequest;
  }

  public void onActivityCreated(Activity activity) {
    this.activity = Preconditions.nonNull(activity, "activity");
  }

  /**
   * Forgets the saved activity if it is the one being destroyed.
   */
  public void onActivityDestroyed(Activity activity) {
    // Compared by identity so destroying an older activity after a newer one was created keeps the
    // newer one.
    if (this.activity == Preconditions.nonNull(activity, "activity")) {
      this.activity = null;
    }
  }

  public void finish() {
    apiSessionLogger.clearApiLogProperty();

    if (activity != null) {
      // Replaces the launching intent with an empty one so the request is not read again from it.
      activity.setIntent(new Intent());
      activity.finish();
      // Zero enter animation; the exit uses the tooltip dialog animation.
      activity.overridePendingTransition(0, R.anim.tooltip_dialog_exit);
    }

    // clientId is kept; only the sequence data is reset.
    this.sequenceUuid = null;
    this.requestStartTime = 0;
  }

  public long requestStartTime() {
    return requestStartTime;
  }

  public String sequenceUuid() {
    return sequenceUuid;
  }

  public String clientId() {
    return clientId;
  }

  public Activity getActivity() {
    return activity;
  }
}
