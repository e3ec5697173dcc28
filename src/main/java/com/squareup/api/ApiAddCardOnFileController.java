/*
 * Handles an API request to store a customer card once the main flow is running.
 * loadAddCustomerCardController records the HistoryFactory, starts the API session and logs the
 * start. The card flow later calls onSuccess, onCancel or handleAddCardOnFileError, and each of
 * these logs, sets a result on the ApiRequestController's activity and finishes it. The in-flight
 * flag is saved and restored through the Mortar Bundler from getBundler, which also cancels an
 * in-flight add-card request when a stale API request arrives. createHistory needs the
 * HistoryFactory from loadAddCustomerCardController, so it must be called after it.
 */
package com.squareup.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.squareup.analytics.Analytics;
import com.squareup.log.OhSnapLogger;
import com.squareup.sdk.reader.checkout.Card;
import com.squareup.sdk.reader.crm.StoreCardResultParcelable;
import com.squareup.ui.main.HistoryFactory;
import com.squareup.util.Clock;

import javax.inject.Inject;

import shadow.com.squareup.mortar.BundlerAdapter;
import shadow.flow.History;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.Bundler;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static com.squareup.api.ApiErrorResult.ADD_CARD_ON_FILE_CANCELED;

public class ApiAddCardOnFileController {
  /**
   * Bundle key under which the in-flight flag is saved and restored.
   */
  private static final String ADD_CUSTOMER_CARD_API_REQUEST_IN_FLIGHT = "AddCustomerCardApiRequestInFlight";

  private final Clock clock;
  private final Analytics analytics;
  private final Resources resources;
  private final ApiRequestController requestController;
  private final OhSnapLogger ohSnapLogger;

  // Set to true when an add-card request is loaded; reset when a stale request replaces it.
  private boolean requestInFlight;

  // Set when an add-card request is loaded.
  private HistoryFactory historyFactory;
  /**
   * Lets onLoad read the saved bundle only on the first load for this controller instance; later
   * loads keep the in-memory flag.
   */
  private boolean loaded;

  @Inject
  ApiAddCardOnFileController(Clock clock, Analytics analytics, Resources resources,
      ApiRequestController requestController, OhSnapLogger ohSnapLogger) {
    this.clock = clock;
    this.analytics = analytics;
    this.requestController = requestController;
    this.ohSnapLogger = ohSnapLogger;
    this.resources = resources;
  }

  /**
   * Must run before createHistory, since it is the only place historyFactory is set.
   */
  public void loadAddCustomerCardController(HistoryFactory historyFactory,
      String sequenceUuid, String clientId, long requestStartTime) {
    this.requestInFlight = true;
    this.historyFactory = historyFactory;
    // Start an API session for this request.
    requestController.startApiSession(clientId, sequenceUuid, requestStartTime);

    analytics.logEvent(
        new AddCustomerCardFlowStartedEvent(clock, sequenceUuid, requestStartTime));
  }

  public History createHistory() {
    return historyFactory.createHistory(null, null);
  }

  /**
   * Returns true if Register was launched to store a customer card
   * and the request is still marked as in flight.
   */
  public boolean isApiAddCustomerCardRequest() {
    return requestInFlight;
  }

  /**
   * Writes the stored card into the result intent and returns it with RESULT_OK before finishing.
   */
  public void onSuccess(Card card) {
    logSuccess();
    Activity apiActivity = requestController.getActivity();
    Intent intent = new Intent();
    StoreCardResultParcelable.writeStoredCardToIntent(card, intent);
    apiActivity.setResult(RESULT_OK, intent);
    requestController.finish();
  }

  public void onCancel() {
    // A user cancel takes the same path as any other error, with ADD_CARD_ON_FILE_CANCELED.
    handleAddCardOnFileError(ApiErrorResult.ADD_CARD_ON_FILE_CANCELED);
  }

  public void handleAddCardOnFileError(ApiErrorResult error) {
    logError(error);
    Activity apiActivity = requestController.getActivity();
    apiActivity.setResult(RESULT_CANCELED, makeFailureResponse(error));
    requestController.finish();
  }

  public Bundler getBundler() {
    return new BundlerAdapter(getClass().getName()) {
      @Override public void onEnterScope(MortarScope scope) {
        requestController.onStaleApiRequest().subscribe(__ -> {
          // If a new API request comes in while storing a customer card, cancel the request
          // and finish the in-flight activity.
          if (isApiAddCustomerCardRequest()) {
            // Logs the cancel using the session values held by the request controller, then
            // replies with ADD_CARD_ON_FILE_CANCELED the same way a user cancel does.
            analytics.logEvent(new StoreCardCancelledEvent(clock, requestController.sequenceUuid(),
                requestController.clientId(), requestController.requestStartTime()));
            Activity apiActivity = requestController.getActivity();
            apiActivity.setResult(RESULT_CANCELED, makeFailureResponse(ADD_CARD_ON_FILE_CANCELED));
            requestController.finish();
            requestInFlight = false;
          }
        });
      }

      @Override public void onLoad(Bundle savedInstanceState) {
        if (loaded) {
          return;
        }
        loaded = true;

        // The bundle is null on a fresh scope, which leaves the flag as set by
        // loadAddCustomerCardController.
        if (savedInstanceState != null) {
          requestInFlight =
              savedInstanceState.getBoolean(ADD_CUSTOMER_CARD_API_REQUEST_IN_FLIGHT);
        }
      }

      @Override public void onSave(Bundle outState) {
        outState.putBoolean(ADD_CUSTOMER_CARD_API_REQUEST_IN_FLIGHT, requestInFlight);
      }
    };
  }

  private void logSuccess() {
    String sequenceUuid = requestController.sequenceUuid();
    long requestStartTime = requestController.requestStartTime();
    ohSnapLogger.log(OhSnapLogger.EventType.API, "Register API success: store card on file");
    String clientId = requestController.clientId();
    analytics.logEvent(new StoreCardSuccessEvent(clock, sequenceUuid, clientId, requestStartTime));
  }

  /**
   * Every error, not only a cancel, is logged to analytics as StoreCardCancelledEvent; only the
   * local log line carries the error name.
   */
  private void logError(ApiErrorResult error) {
    String sequenceUuid = requestController.sequenceUuid();
    long requestStartTime = requestController.requestStartTime();
    String clientId = requestController.clientId();
    ohSnapLogger.log(OhSnapLogger.EventType.API,
        "Register API store card on file failed: " + error.name());
    analytics.logEvent(new StoreCardCancelledEvent(clock, sequenceUuid, clientId, requestStartTime));
  }

  /**
   * The reply carries the error name and its localized description under the com.squareup.pos
   * error extras.
   */
  private Intent makeFailureResponse(ApiErrorResult error) {
    Intent intent = new Intent();
    intent.putExtra("com.squareup.pos.ERROR_CODE", error.name());
    intent.putExtra("com.squareup.pos.ERROR_DESCRIPTION", resources.getString(error.errorDescriptionResourceId));
    return intent;
  }
}
